/*
 * Keeps a fixed owner, name and signature for e(), f() and g(), and b(receiver) passes the
 * receiver as a one-element argument array to the object that i() returns.
 */
package b.b.b;

public class j extends i {

    private final b.c.c c;
    private final String d;
    private final String e;

    public j(b.c.c owner, String name, String signature) {
        this.c = owner;
        this.d = name;
        this.e = signature;
    }

    @Override
    public b.c.c e() {
        return c;
    }

    @Override
    public String f() {
        return d;
    }

    @Override
    public String g() {
        return e;
    }

    @Override
    public Object b(Object receiver) {
        return i().a(new Object[]{receiver});
    }
}
