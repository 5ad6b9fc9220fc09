package com.obvino.core.domain.state

/** The character set the 12-key keyboard types: kana, latin letters or numbers. */
enum class InputMode { ModeJapanese, ModeEnglish, ModeNumber }
