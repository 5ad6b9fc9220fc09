package com.obvino.tenkey.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.obvino.tenkey.CachedSymbolDrawable

/** The side key that opens the symbol keyboard: a container showing the symbol icon. */
class SideKeySymbolModeContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    init {
        isClickable = true
        addView(
            ImageView(context).apply { setImageDrawable(CachedSymbolDrawable(context).invoke()) },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}
