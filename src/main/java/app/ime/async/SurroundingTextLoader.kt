/*
 * Collects the text on the current line around the cursor, excluding the text being composed, and
 * returns it as a SurroundingText pair. Text before the cursor comes from the given preceding text
 * when there is one. Text after the cursor is read only when useTextAfterCursor is true.
 */
package app.ime.async

import timber.log.Timber
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class SurroundingTextLoader(
    private val imeService: IMEService,
    private val composingText: String,
    private val precedingText: String?
) {
    fun load(): SurroundingText {
        // In henkan mode, the composing length is the length of the henkan text (0 if there is
        // none). Otherwise it is the length of the composing string.
        var composingLen = if (imeService.isHenkanMode == true) {
            imeService.henkanText?.length ?: 0
        } else {
            composingText.length
        }
        
        val maxLen = 64
        
        // Fetch preceding text
        val fetchedPreceding = precedingText ?: run {
            val ic = imeService.currentInputConnection
            val currentLine = if (ic == null) {
                ""
            } else {
                // The read length is the composing length plus 8, capped at 64: 3 gives 11, and 60
                // gives 64.
                val preceding = ic.getTextBeforeCursor(
                    (composingLen + 8).coerceAtMost(maxLen),
                    0
                )?.toString() ?: ""
                Timber.d("text before the cursor: %s", preceding)
                preceding.substringAfterLast('\n')
            }
            // The composing characters are dropped from the end of the current line. If the line
            // is shorter than the composing text, the result is empty.
            currentLine.dropLast(composingLen)
        }

        // Fetch succeeding text if any
        val fetchedSucceeding = (if (imeService.useTextAfterCursor == true) {
            imeService.currentInputConnection?.let { ic ->
                val succeeding = ic.getTextAfterCursor(
                    (composingLen + 8).coerceAtMost(maxLen),
                    0
                )?.toString() ?: ""
                Timber.d("text after the cursor: %s", succeeding)
                // Only the text up to the first newline is kept. Without an input connection, the
                // result is empty.
                succeeding.substringBefore('\n')
            } ?: ""
        } else {
            ""
        }).let { if (imeService.useTextAfterCursor == true) it else "" }

        return SurroundingText(fetchedPreceding, fetchedSucceeding)
    }
}
