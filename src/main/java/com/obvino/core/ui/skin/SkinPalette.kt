/*
 * Holds the colors a skin draws with; special and space keys fall back to the plain key and text
 * colors unless set.
 */
package com.obvino.core.ui.skin

import androidx.annotation.ColorInt

data class SkinPalette(
    @ColorInt val background: Int,
    @ColorInt val key: Int,
    @ColorInt val text: Int,
    @ColorInt val pressed: Int,
    @ColorInt val selection: Int,
    @ColorInt val selectionText: Int,
    @ColorInt val specialKey: Int = key,
    @ColorInt val specialText: Int = text,
    @ColorInt val spaceKey: Int = key,
    @ColorInt val spaceText: Int = text,
)
