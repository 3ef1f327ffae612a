/*
 * Subclass of l that adds nothing, so it keeps all of l's methods.
 */
package b.d;

public final class d extends l {
}
