package app.keyboard.editor

import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment

/** Checks a cross-flick key's directions before the key editor saves it. */
object CrossFlickValidator {
    /** The cross's directions, in the order the key editor lists them. */
    val cross = listOf(FlickDirection.TAP, FlickDirection.UP_LEFT, FlickDirection.UP, FlickDirection.UP_RIGHT, FlickDirection.DOWN)

    /** Each direction once and only the cross's directions; [strict] also wants an action on every one. */
    fun isValid(items: List<KeyEditorFragment.CrossFlickItem>, strict: Boolean): Boolean =
        items.map { it.direction }.let { it.distinct().size == it.size && it.all(cross::contains) } &&
            (!strict || cross.all { d -> items.any { it.direction == d && it.action != null } })
}
