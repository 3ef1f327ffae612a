/*
 * Builds a Lazy that computes its value once, under a lock.
 */
package errors

public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
