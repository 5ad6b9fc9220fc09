package com.obvino.markdownhelperkeyboard.short_cut.ui

/** One-off events of the toolbar editor for its screen; ShortcutSettingViewModel sends none yet. */
sealed interface ShortcutEvent
