package com.obvino.core.ui.skin

/** What a key is to a skin: a character key, a function key or the space key (SkinPalette's three key colours). */
enum class SkinKeyRole { NORMAL, SPECIAL, SPACE }
