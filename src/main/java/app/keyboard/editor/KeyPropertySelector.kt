/*
 * Enum whose entries serve as extractor functions over untyped items. ROW and COLUMN read a
 * KeyData's coordinates, and LABEL formats a MoveToCustomKeyboardReference as a bulleted line.
 * Each entry casts its argument to the type it expects.
 */
package app.keyboard.editor

import app.clipboard3.MoveToCustomKeyboardReference
import com.obvino.custom_keyboard.data.KeyData

internal enum class KeyPropertySelector : (Any?) -> Any? {
    ROW, COLUMN, LABEL;

    override fun invoke(item: Any?): Any? = when (this) {
        ROW -> (item as KeyData)
            .row

        COLUMN -> (item as KeyData)
            .column

        LABEL -> {
            val reference =
                item as MoveToCustomKeyboardReference

            // A null or blank label falls back to the identifier; layout "Main", label " " and
            // identifier "k1" give "・Main / k1".
            val label =
                reference
                    .sourceKeyLabel
                    ?.takeIf(String::isNotBlank)
                    ?: reference.sourceKeyIdentifier

            "・${reference.sourceLayoutName} / $label"
        }
    }
}
