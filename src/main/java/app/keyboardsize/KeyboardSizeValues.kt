package app.keyboardsize

/** One keyboard size as the direct-input screen edits it: height in dp, width in percent, margins. */
data class KeyboardSizeValues(
    val height: Int,
    val width: Int,
    val bottomMargin: Int,
    val sideMargin: Int,
    val extraMargin: Int,
)

enum class Orientation { PORTRAIT, LANDSCAPE }

enum class KeyboardType { GODAN_KEYBOARD, QWERTY }
