package app.specialkey

import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection

/** What a special key's direction does: its default, or the key action stored as [value] (KeyActionMapper ids). */
enum class SpecialKeyActionType { DEFAULT, KEY_ACTION }

/** One direction's action as the action editor holds it; the default when nothing is saved. */
data class SpecialKeyAction(val actionType: SpecialKeyActionType = SpecialKeyActionType.DEFAULT, val value: String? = null)

typealias SpecialKeyActionDraft = SpecialKeyAction

/** The layout type and input mode whose special keys are edited. */
typealias SpecialKeyTarget = Pair<String, KeyboardInputMode>

/** A saved action of one special key's direction, as the placement editor lists them. */
data class SumireSpecialKeyAction(val keyId: String, val direction: SumireSpecialKeyDirection, val action: KeyAction?)
