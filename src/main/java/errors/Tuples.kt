/*
 * Infix builder: a to b makes a Tuple of the two.
 */
package errors

public infix fun <A, B> A.to(that: B): Tuple<A, B> = Tuple(this, that)
