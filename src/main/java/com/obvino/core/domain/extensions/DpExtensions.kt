package com.obvino.core.domain.extensions

import android.content.Context
import kotlin.math.roundToInt

/** [dp] in pixels of this context's display. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
