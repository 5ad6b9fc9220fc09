/*
 * Adapts a plain function or one of several callback types into a lifecycle Observer, casting the
 * target by an integer kind each time a value arrives. Equality and hashing follow only the
 * wrapped target, so wrappers around the same target are interchangeable.
 */
package app.ngram.rule

import androidx.lifecycle.Observer
import app.itemclick.ItemClickCallback
import app.receiver.ReceiverCallback
import app.suspendcallback.SuspendCallback
import app.valuecallback.ValueCallback
import app.valuechange.ValueChangeCallback
import kotlin.jvm.internal.FunctionAdapter

class CallbackWrapper(
    private val kind: Int,
    private val target: Function1<*, *>
) : Observer<Any?>,
    FunctionAdapter {

    /**
     * Kind 0 treats the target as a plain function, so a bare lambda needs no kind.
     */
    constructor(function: Function1<Any?, Unit>) : this(0, function)

    override fun getFunctionDelegate(): Function<*> {
        return target
    }

    /**
     * Kinds other than 0 to 4 use the SuspendCallback cast. A target whose type does not match its
     * kind throws ClassCastException on the first value.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as Function1<Any?, Unit>).invoke(value)
            1 -> (target as ReceiverCallback).invoke(value)
            2 -> (target as ValueCallback).invoke(value)
            3 -> (target as ValueChangeCallback).invoke(value)
            4 -> (target as ItemClickCallback).invoke(value)
            else -> (target as SuspendCallback).invoke(value)
        }
    }

    /**
     * Two wrappers with different kinds but the same target compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.target == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.target.hashCode()
    }
}
