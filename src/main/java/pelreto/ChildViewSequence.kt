/*
 * Yields a view and then each of its descendants depth first, so a parent always comes before its
 * whole subtree.
 */
package pelreto

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** ルートViewとその子孫（多階層）を辿る Sequence<View> */
class ChildViewSequence(
    private val root: View
) {
    fun views(): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) {
            // children は ViewGroup の「直下の子」だけ返す便利関数
            for (child in root.children) {
                // Each level gets its own nested lazy sequence.
                yieldAll(ChildViewSequence(child).views())
            }
        }
    }
}
