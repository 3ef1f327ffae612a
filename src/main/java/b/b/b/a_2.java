/*
 * Holds a receiver and lazily resolves a counterpart through the subclass's a(), caching it in a
 * transient field that serialization drops and the next c() call rebuilds. The no-argument
 * constructor uses a shared private sentinel as receiver. Calls with arguments forward to the
 * counterpart, which d() rejects with an exception when it is this object itself.
 */
package b.b.b;

import java.io.Serializable;

public abstract class a_2 implements b.c.a_2, Serializable {
    public static final Object b_4 = a_3.a;

    protected final Object a;

    private transient b.c.a_2 c;

    public a_2() {
        this(b_4);
    }

    protected a_2(Object receiver) {
        this.a = receiver;
    }

    public Object b() {
        return a;
    }

    public b.c.a_2 c() {
        b.c.a_2 reflected = this.c;
        if (reflected == null) {
            reflected = a();
            this.c = reflected;
        }
        return reflected;
    }

    protected abstract b.c.a_2 a();

    protected b.c.a_2 d() {
        b.c.a_2 reflected = c();
        if (reflected == this) {
            throw new b.b.b_2();
        }
        return reflected;
    }

    @Override
    public Object a(Object... args) {
        return d().a(args);
    }

    private static class a_3 implements Serializable {
        private static final a_3 a = new a_3();
    }
}
