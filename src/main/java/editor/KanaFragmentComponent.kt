package editor

import com.obvino.custom_keyboard.data.KeyboardLayout

/** A template a new user-made keyboard starts from: its name (a string resource) and its layout. */
data class KanaFragmentComponent(val nameRes: Int, val layout: KeyboardLayout)
