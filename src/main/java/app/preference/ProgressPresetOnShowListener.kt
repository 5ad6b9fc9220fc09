/*
 * Once the dialog is shown, wires its neutral button to a SeekBarProgressClickListener built from
 * the same items, owner, index and seek bar, so pressing it moves the bar to a preset position.
 */
package app.preference

import android.content.DialogInterface
import android.widget.SeekBar
import app.back.SettingsHelper
import androidx.appcompat.app.AlertDialog

/**
 * AlertDialog が表示されたときに中立ボタン（BUTTON_NEUTRAL）を取得して
 * シークバーのプログレスを最も近いプリセットに設定する OnClickListener をセットする。
 */
internal class ProgressPresetOnShowListener(
    private val dialog: AlertDialog,
    private val items: List<Int>,
    private val owner: SettingsHelper,
    private val index: Int,
    private val seekBar: SeekBar,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // The di argument is ignored in favour of the stored dialog, and the safe call wires
        // nothing when there is no neutral button.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener(
            SeekBarProgressClickListener(items, owner, index, seekBar)
        )
    }
}
