/*
 * Relays flick-keyboard gestures to the service unless the keyboard is locked. A Down gesture
 * dispatches the key's resolved action at once, Null does nothing, and Tap and all other gestures
 * go to the shared key-gesture handler with the current conversion flag, a new empty text buffer
 * and the adapter's suggestions.
 */
package app.ime.async

import databinding.MainLayoutBinding as ConverterTable
import timber.log.Timber
import com.obvino.core.domain.key.Key
import com.obvino.core.domain.listener.FlickListener
import com.obvino.core.domain.state.GestureType
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

class FlickGestureListener(
    private val service: IMEService,
    private val keyboardStore: ConverterTable,
) : FlickListener {

    override fun onFlick(gestureType: GestureType, key: Key, character: Char?) {
        if (service.isKeyboardLocked()) return
        Timber.d("onFlick %s %s %s", gestureType, key, character)
        val isHenkan = service.inputTextState.value
        val convertedText = StringBuilder()
        val candidateText = service.candidateAdapter?.suggestions ?: emptyList()
        when (gestureType) {
            GestureType.Null -> {}
            GestureType.Down -> service.dispatchKeyAction(service.resolveKeyAction(key))
            // The boolean argument is the only difference: false for Tap, true for the remaining
            // gesture types.
            GestureType.Tap -> service.handleKeyGesture(key, character, isHenkan, convertedText, false, gestureType, candidateText, keyboardStore)
            else -> service.handleKeyGesture(key, character, isHenkan, convertedText, true, gestureType, candidateText, keyboardStore)
        }
    }
}
