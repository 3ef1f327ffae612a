/*
 * Resolves its counterpart through k.a and routes one-argument calls to b(receiver).
 */
package b.b.b;

public abstract class i extends h implements b.c.f {

    @Override
    protected b.c.a_2 a() {
        return k.a(this);
    }

    @Override
    public Object a(Object receiver) {
        return b(receiver);
    }

    @Override
    public b.c.f.a_2 i() {
        return ((b.c.f) h()).i();
    }
}
