package app.ime.async

import app.fluid.AppLogger
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class SurroundingTextLoader(
    private val imeService: IMEService,
    private val composingText: String,
    private val precedingText: String?
) {
    fun load(): SurroundingText {
        // In henkan mode the length comes from henkanText, or 0 when it is null. Otherwise it is
        // the composing text length.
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
                // Asks for the composing length plus 8, capped at 64. For example, a composing
                // length of 60 requests 64.
                val preceding = ic.getTextBeforeCursor(
                    (composingLen + 8).coerceAtMost(maxLen),
                    0
                )?.toString() ?: ""
                AppLogger.debug()
                h6.k_2.K0(preceding, '\n')
            }
            h6.k_2.q0(composingLen, currentLine)
        }

        // Fetch succeeding text if any
        val fetchedSucceeding = (if (imeService.useTextAfterCursor == true) {
            // With no input connection, the succeeding text is empty.
            imeService.currentInputConnection?.let { ic ->
                val succeeding = ic.getTextAfterCursor(
                    (composingLen + 8).coerceAtMost(maxLen),
                    0
                )?.toString() ?: ""
                AppLogger.debug()
                h6.k_2.L0(succeeding, '\n')
            } ?: ""
        } else {
            ""
        }).let { if (imeService.useTextAfterCursor == true) it else "" }

        return SurroundingText(fetchedPreceding, fetchedSucceeding)
    }
}
