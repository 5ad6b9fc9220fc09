package com.obvino.core.ui.skin

import android.graphics.drawable.Drawable

/** A key preview's size and offset from the key's top-left corner, with its background. */
data class SkinKeyPreview(val width: Int, val height: Int, val x: Int, val y: Int, val drawable: Drawable)
