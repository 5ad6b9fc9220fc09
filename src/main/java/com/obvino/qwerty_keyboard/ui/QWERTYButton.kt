package com.obvino.qwerty_keyboard.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A character key of the QWERTY keyboard: it types its label, which follows the shift state and the mode. */
class QWERTYButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {
    /** What the key types; the label unless the key shows a word (space). */
    var keyText: String? = null
}
