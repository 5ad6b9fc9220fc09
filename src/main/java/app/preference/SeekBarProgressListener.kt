/*
 * Adapts a SeekBar to one of two consumers chosen by which public constructor is used, keeping the
 * kind as a private mode and the target and callback as untyped values that onProgressChanged
 * casts back. The TextView form rewrites a font-size label on every progress change; the shortcut
 * toolbar form forwards changes to a callback.
 */
package app.preference

import android.widget.SeekBar
import android.widget.TextView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.shortcut_toolbar_size.ShortcutToolbarSizeSettingFragment

class SeekBarProgressListener private constructor(
    private val mode: Int,
    private val target: Any,
    private val callback: Any,
) : SeekBar.OnSeekBarChangeListener {
    constructor(target: TextView, callback: CommonPreferenceFragment) : this(0, target, callback)

    /**
     * Changes reach the callback only when made by the user while the fragment is not updating its
     * own UI, so programmatic progress updates do not loop back into it.
     */
    constructor(
        target: ShortcutToolbarSizeSettingFragment,
        callback: (Int) -> Unit,
    ) : this(1, target, callback)

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            // The label shows progress plus 100, so progress 0 reads 100 and 50 reads 150; the
            // fragment is used only to look up the string.
            0 -> (target as TextView).text = (callback as CommonPreferenceFragment).getString(R.string.common_preference_screen_font_size_seekBar_summary, progress + 100)
            else -> if (fromUser && !(target as ShortcutToolbarSizeSettingFragment).isUpdatingUi) {
                (callback as (Int) -> Unit).invoke(progress)
            }
        }
    }

    /**
     * Touch start and stop need no action; only progress changes matter.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
