package b;

/**
 * An exception that is thrown when one type is cast to another type unsuccessfully.
 */
public class g extends ClassCastException {
    /**
     * Carries no state of its own; both constructors defer to ClassCastException.
     */
    public g() {
        super();
    }

    public g(String s) {
        super(s);
    }
}
