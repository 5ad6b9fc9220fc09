/*
 * Folds context elements in one of three ways chosen by kind: counting Color2 elements, finding
 * the first one, or recording each one with its updated state. The companion's shared instances
 * serve as fold functions that take the accumulator first and the element second.
 */
package app.coroutines.context

import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
 class ContextFolder(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity),
    Function2<Any?, ContextElement, Any?> {

    override fun invoke(p1: Any?, p2: ContextElement): Any? =
        when (kind) {
            0 ->
                // Count elements
                if (p2 is Color2) {
                    // Starting from 0, the first Color2 returns itself. The next sees a non-Int
                    // accumulator, uses 1 and returns 2. So the result is 0, the lone element, or
                    // a count.
                    val accumulator = p1 as? Int ?: 1
                    if (accumulator == 0)
                        p2
                    else
                        accumulator + 1
                } else p1

            1 ->
                // Find the first matching element
                (p1 as Color2?) ?: (p2 as? Color2)

            else -> {
                // Collect the elements together with their updated states
                val b = p1 as ContextState
                if (p2 is Color2)
                    b.also {
                        // The state's arrays must already have room for every Color2; the same
                        // state object is returned.
                        val index = b.size
                        b.values[index] = p2.updateContext(b.context)
                        b.size = index + 1
                        b.elements[index] = p2
                    }
                else
                    b
            }
        }

    companion object {
        @JvmField
        val COUNTER = ContextFolder(2, 0)

        @JvmField
        val FINDER = ContextFolder(2, 1)

        @JvmField
        val COLLECTOR = ContextFolder(2, 2)
    }
}
