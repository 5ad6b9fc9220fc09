package com.obvino.core.domain.extensions

import android.content.Context
import android.graphics.Color
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

/** The colour that [attr] of the context's theme holds (black when the theme has none). */
fun getThemeColor(context: Context, @AttrRes attr: Int): Int = MaterialColors.getColor(context, attr, Color.BLACK)
