/*
 * Compares, hashes and prints property objects. Another h is equal when e(), f() and g() match and
 * f.a passes both receivers, while any other b.c.e is asked to compare itself with this one's
 * resolved counterpart. The hash mixes the three values with the receiver left out, and toString
 * falls back to a fixed message when resolution yields this object.
 */
package b.b.b;

public abstract class h extends b.b.b.a_2 implements b.c.e {
    @Override
    protected b.c.a_2 d() {
        return h();
    }

    protected b.c.e h() {
        return (b.c.e) super.d();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof h) {
            h kProperty = (h) other;
            return e().equals(kProperty.e())
                    && f().equals(kProperty.f())
                    && g().equals(kProperty.g())
                    && f.a(b(), kProperty.b());
        } else if (other instanceof b.c.e) {
            return other.equals(c());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (e().hashCode() * 31 + f().hashCode()) * 31 +
                g().hashCode();
    }

    @Override
    public String toString() {
        b.c.a_2 reflected = c();
        return reflected != this
                ? reflected.toString()
                : "property " + f() + " (Kotlin reflection is not available)";
    }
}
