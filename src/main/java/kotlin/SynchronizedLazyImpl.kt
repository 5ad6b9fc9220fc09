/*
 * Computes a value once on first read, using double-checked locking on the instance so concurrent
 * first readers share one result.
 */
package kotlin

import java.io.Serializable

class SynchronizedLazyImpl<out T>(initializer: () -> T) : LazyValue<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = Uninitialized
    // Monitor guarding the one-time initialization
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Rechecks under the lock, since another thread may have finished initializing between
            // the volatile read and entering the monitor.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== Uninitialized) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, _value stays Uninitialized and the initializer is
                    // kept, so the next read retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun toString(): String = if (_value !== Uninitialized) value.toString() else "Lazy value not initialized yet."
}
