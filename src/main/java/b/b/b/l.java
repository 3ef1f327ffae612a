package b.b.b;

public class l {
    /**
     * Returns a {@link b.c.b_2} instance corresponding to the given Java {@link Class} instance.
     */
    public b.c.b_2 a(Class javaClass) {
        return new c(javaClass);
    }

    public String a(g lambda) {
        // The lambda's class must implement an interface, else index 0 throws; a
        // kotlin.jvm.functions.Function1 type yields Function1.
        String string = lambda.getClass().getGenericInterfaces()[0].toString();
        if(string.startsWith("kotlin.jvm.functions.")){
            string = string.substring(("kotlin.jvm.functions.".length()));
        }
        return string;
    }

    public b.c.f a(i p) {
        // The property serves as its own reflected form.
        return p;
    }
}
