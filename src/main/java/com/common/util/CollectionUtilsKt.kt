/*
 * In-place list helpers: one appends and returns the receiver for chaining, and the other keeps
 * only the first element for each selector key, in order.
 */
package com.common.util

fun <E> ArrayList<E>.addAllCollection(collection: Collection<E>): ArrayList<E> {
    this.addAll(collection)
    return this
}

fun <T, K> ArrayList<T>.distinctBy(selector: (T) -> K) {
    val set = HashSet<K>()
    val list = ArrayList<T>()

    for(e in this) {
        if(set.add(selector(e))) {
            list.add(e)
        }
    }

    clear()
    addAll(list)
}
