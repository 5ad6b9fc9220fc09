/*
 * Computes a value on its first read with no locking, so reads from several threads are not
 * coordinated.
 */
package kotlin

import java.io.Serializable

class UnsafeLazyImpl<T> : LazyValue<T>, Serializable {
    /**
     * Must be assigned before the first read, or the non-null assertion throws.
     */
    var initializer: (() -> T)? = null
    var _value: Any? = Uninitialized

    override val value: T
        get() {
            if (_value === Uninitialized) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun toString(): String = if (_value !== Uninitialized) value.toString() else "Lazy value not initialized yet."
}
