/*
 * Passes a tapped target on to the fragment and, when invoked, asks for confirmation before the
 * fragment deletes that target.
 */
package quanonex

import androidx.appcompat.app.AlertDialog
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.cursor_move_targets.ui.CursorMoveTargetPairsFragment

class TargetActionHandler(
    private val fragment: CursorMoveTargetPairsFragment
) {
    /**
     * ターゲット選択時の処理
     */
    fun select(target: String) {
        fragment.onTargetClick(target)
    }

    /**
     * 削除確認ダイアログ
     */
    operator fun invoke(target: String) {
        AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle(R.string.delete)
            setMessage(fragment.getString(R.string.delete_history_word, target))
            // Only the OK button deletes; cancel has a null listener, so it just closes the
            // dialog.
            setPositiveButton(R.string.ok) { _, _ -> fragment.deleteTarget(target) }
            setNegativeButton(R.string.cancel, null)
            show()
        }
    }
}
