package dialogs

import android.content.DialogInterface
import android.widget.SeekBar

/** The slider dialog's OK: hands on the value at the bar's position. */
class SliderConfirmListener(
    private val onSelected: (Int) -> Unit,
    private val values: List<Any?>,
    private val bar: SeekBar,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onSelected((values[bar.progress] as Number).toInt())
    }
}
