/*
 * Loads a custom keyboard layout by id from the keyboard repository and normalizes it. It then
 * resolves the romaji and direct-mode flags on the service and clears both mode toggles. Finally
 * it applies the layout on the main dispatcher.
 */
package app.ime.async

import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

class KeyboardLayoutApplyTask(
    private val layout: CustomKeyboardLayout,
    private val service: IMEService,
) {

    suspend fun run() {
        val layoutId = layout.layoutId
        val stableId = layout.stableId
        val rawLayout: KeyboardLayout = runCatching {
            // first() takes only the flow's first emission; a failure, or a flow that ends without
            // a value, is logged and returns before any service state changes.
            service.keyboardRepository().getLayout(layoutId).first()
        }.getOrElse {
            Timber.e(it, "custom layout %d not loaded", layoutId)
            return
        }
        Timber.d("custom layout %d loaded", layoutId)
        val normalized = service.keyboardRepository().normalize(rawLayout)
        Timber.d("custom layout %d normalized", layoutId)
        service.customLayoutRomaji = service.resolveRomajiMode(layoutId, stableId, normalized.isRomaji)
        service.customLayoutDirectMode = service.resolveDirectMode(layoutId, stableId, normalized.isDirectMode)
        service.romajiModeToggled = false
        service.directModeToggled = false
        // Only the final apply moves to the main thread; loading and flag updates run on the
        // caller's dispatcher.
        withContext(Dispatchers.Main) {
            service.applyCustomLayout(layoutId, stableId, normalized)
        }
    }
}
