/*
 * True for Java whitespace or Unicode space separators, including non-breaking space, which
 * isWhitespace alone rejects.
 */
package errors.factory

public fun Char.isWhitespaceOrSpace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
