/*
 * Packs service operations into one callable chosen by an integer mode, with five numbered modes
 * and a fallback, so each can be passed where a no-argument function is expected. Every result
 * comes back as Any?, so callers must cast it to the type their mode returns.
 */
package app.ime.async

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.keyboard.layout.Enabled as EnabledState
import app.keyboard.layout.FloatingLayout
import app.keyboard.layout.Surface as KeyboardSurface
import app.keyboard.layout.NormalLayout
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

/**
 * Zero-argument actions bound to an [IMEService]; [mode] selects which one runs.
 */
class ImeServiceAction(
    private val service: IMEService,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> service.refreshKeyboardSettings()
        1 -> {
            // Only an Enabled layout-edit state carries a surface; any other state makes the as?
            // cast null, and the empty branch runs.
            when ((service.layoutEditState.value as? EnabledState)?.surface) {
                KeyboardSurface.Normal -> {
                    // The fixed layout is saved through the service and also pushed to the live
                    // view, which then lays itself out again; a missing holder or empty holder
                    // skips the view update.
                    val data = NormalLayout(220, 100, 0, 0, 0, true)
                    service.applyNormalLayout(data, save = true)
                    service.keyboardViewHolder?.let {
                        it.value?.applyLayout(data)
                        it.value?.requestLayout()
                    }
                }
                KeyboardSurface.Floating -> {
                    val data = FloatingLayout(220, 100)
                    service.applyFloatingLayout(data, save = true)
                    service.keyboardViewHolder?.let {
                        it.value?.applyLayout(data)
                        it.value?.requestLayout()
                    }
                }
                else -> {}
            }
            Unit
        }
        2 -> service.reloadKeyboard(true)
        // Mode 3 returns the current display width in pixels as an Int.
        3 -> service.resources.displayMetrics.widthPixels
        // Below API level 31 (S), mode 4 gives the legacy Vibrator and the fallback gives null;
        // from S on, it is the other way round, so each of these modes is non-null on one side of
        // that version only.
        4 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                service.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            } else null
        else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                service.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            } else null
    }
}
