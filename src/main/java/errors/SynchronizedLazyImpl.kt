/*
 * Computes a value on first read using double-checked locking. After the value is set, a volatile
 * read skips the lock. The initializer runs inside synchronized and is dropped once it succeeds.
 */
package errors

import java.io.Serializable

internal class SynchronizedLazyImpl<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * UninitializedValue marks the value as not yet computed, so a computed null is still told
     * apart from unset.
     */
    @Volatile private var _value: Any? = UninitializedValue
    // monitor for initialization; this instance when no lock is given
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Rechecked under the lock because another thread may have stored the value while
                // this one waited.
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                }
                else {
                    // If the initializer throws, _value stays unset and the next read runs it
                    // again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
