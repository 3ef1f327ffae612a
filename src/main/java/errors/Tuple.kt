/*
 * Serializable pair of two values, printed as (first, second).
 */
package errors

import java.io.Serializable

public data class Tuple<out A, out B>(
        val first: A,
        val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
}
