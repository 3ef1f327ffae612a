/*
 * Forwards each static call to one factory chosen when the class loads: an instance of the Kotlin
 * reflection factory class if it can be found, instantiated and cast to l, otherwise a plain l.
 */
package b.b.b;

public class k {
    private static final l a;

    private static final b.c.b_2[] b;

    static {
        l factoryImpl = null;
        try {
            Class<?> aClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            factoryImpl = (l) aClass.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            // ignore
        }
        // Any of the caught failures leaves factoryImpl null, which selects the fallback.
        a = factoryImpl != null ? factoryImpl : new l();
        b = new b.c.b_2[0];
    }

    /**
     * Returns a {@link b.c.b_2} instance corresponding to the given Java {@link Class} instance.
     */
    public static b.c.b_2 a(Class javaClass) {
        return a.a(javaClass);
    }

    public static String a(g lambda) {
        return a.a(lambda);
    }

    public static b.c.f a(i p) {
        return a.a(p);
    }
}
