/*
 * Copies an array into a given collection or a new ArrayList; for example, arrayOf(1, null,
 * 2).toList() gives [1, 2].
 */
package errors.collections

public fun <T, C : MutableCollection<in T>> Array<out T>.toCollection(destination: C): C {
    for (item in this) // null elements are skipped
        if (item != null)
            destination.add(item)
    return destination
}
public fun <T> Array<out T>.toList(): List<T> = this.toCollection(ArrayList<T>())
