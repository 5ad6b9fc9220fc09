package com.obvino.markdownhelperkeyboard.ime_service

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The floating keyboard's root: each touch it receives goes to [touchObserver] (the touch effect's
 * InkEffectTouchHandler), in its own coordinates, before the keys get it.
 */
class FloatingKeyboardFrame(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var touchObserver: ((MotionEvent) -> Unit)? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        touchObserver?.invoke(event)
        return super.dispatchTouchEvent(event)
    }
}
