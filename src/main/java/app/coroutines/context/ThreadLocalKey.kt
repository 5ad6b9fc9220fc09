/*
 * Keys a context element by its ThreadLocal; data-class equality compares that wrapped instance.
 */
package app.coroutines.context

data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : ContextKey<ContextElement>
