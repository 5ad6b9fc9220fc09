/*
 * A shared one-argument function that refreshes a DialogRecyclerView through s0 and then picks its
 * over-scroll mode.
 */
package dialog

import com.afollestad.materialdialogs.internal.list.DialogRecyclerView
import functions.OneArgFunction
import kotlin.jvm.internal.Lambda

class DialogRecyclerViewScrollSetter : Lambda<Any>, OneArgFunction {
    constructor(arity: Int) : super(arity) {
    }

    override fun invoke(obj: Any?): Any {
        val dialogRecyclerView = obj as DialogRecyclerView
        dialogRecyclerView.s0()
        // Mode 2 when the list has no children, has zero measured height, or has t0 and u0 both
        // returning true; mode 1 otherwise.
        dialogRecyclerView.setOverScrollMode(if (dialogRecyclerView.getChildCount() == 0 || dialogRecyclerView.getMeasuredHeight() == 0 || (dialogRecyclerView.t0() && dialogRecyclerView.u0())) 2 else 1)
        return Unit
    }

    companion object {
        @JvmField
        val OVER_SCROLL_SETTER: DialogRecyclerViewScrollSetter = DialogRecyclerViewScrollSetter(1)
    }
}
