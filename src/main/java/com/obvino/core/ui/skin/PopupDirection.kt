package com.obvino.core.ui.skin

/** Where a key's popup or flick guide sits: over the key (CENTER), beside it, or as the key preview. */
enum class PopupDirection { CENTER, TOP, BOTTOM, LEFT, RIGHT, PREVIEW }
