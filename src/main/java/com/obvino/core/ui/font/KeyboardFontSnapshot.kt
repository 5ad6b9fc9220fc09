package com.obvino.core.ui.font

import android.graphics.Typeface

/** The font that a keyboard's keys are drawn in: its typeface (null for the default). */
data class KeyboardFontSnapshot(val typeface: Typeface?)
