package com.obvino.custom_keyboard.data

/** What one flick direction of a key gives: a character to type, or a key action. */
sealed class FlickAction {
    data class Input(val char: String, val label: String? = null, val drawableResId: Int? = null) : FlickAction()
    data class Action(val action: KeyAction, val label: String? = null, val drawableResId: Int? = null) : FlickAction()
}
