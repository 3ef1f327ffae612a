package errors

/**
 * Unchecked exception with an optional detail message.
 */
public class StubException : RuntimeException {
    /**
     * Constructs an instance of [StubException] with no detail message.
     */
    public constructor() : super() {}
    /**
     * Constructs an instance of [StubException] with the detail message [message].
     */
    public constructor(message: String) : super(message) {}
}
