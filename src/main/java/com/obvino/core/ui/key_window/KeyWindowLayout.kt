package com.obvino.core.ui.key_window

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The bubble that a key popup shows its character in. */
class KeyWindowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
