package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection

/** One keyboard of the keyboard switch's order: its id (an app.inputtype.KeyboardType name) and the label shown. */
data class KeyboardSelectionUiModel(val id: String, val label: String)
