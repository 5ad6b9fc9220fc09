/*
 * On click, sets the seek bar's progress to the position in items of the value
 * SettingsHelper.closestValue picks for index.
 */
package app.preference

import android.view.View
import android.widget.SeekBar
import app.back.SettingsHelper

/**
 * 中立ボタンを押したときにシークバーのプログレスを最も近いプリセットに設定するリスナー。
 */
internal class SeekBarProgressClickListener(
    private val items: List<Int>,
    private val owner: SettingsHelper,
    private val index: Int,
    private val seekBar: SeekBar,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val closestValue = SettingsHelper.closestValue(index, items)
        val position = items.indexOf(closestValue)
        // indexOf gives -1 when that value is absent from items, so progress falls back to 0; with
        // items [10, 20, 30] and a result of 20, progress becomes 1.
        seekBar.progress = if (position < 0) 0 else position
    }
}
