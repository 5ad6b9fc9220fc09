package com.obvino.markdownhelperkeyboard.ime_service

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import app.cards.ManagementItem
import com.obvino.core.domain.extensions.dpToPx
import views.ShortcutIconView

/**
 * The keyboard's shortcut toolbar above the candidate strip: the buttons that the shortcut settings
 * keep, in their order, at the toolbar and icon sizes of the toolbar size screen (slots as its
 * preview draws them); a tap hands the button's item to [onClick].
 */
@SuppressLint("ViewConstructor")
class ShortcutToolbar(context: Context, private val onClick: (ManagementItem) -> Unit) : HorizontalScrollView(context) {
    private val row = LinearLayout(context).also { addView(it) }

    fun show(items: List<ManagementItem>, toolbarDp: Int, iconDp: Int) {
        fun px(dp: Int) = context.dpToPx(dp)
        layoutParams = layoutParams.apply { height = px(toolbarDp) }
        row.removeAllViews()
        items.forEach { item ->
            val slot = FrameLayout(context).apply {
                contentDescription = item.description
                setOnClickListener { onClick(item) }
            }
            val icon = ShortcutIconView(context).apply {
                setImageResource(item.iconRes)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            slot.addView(icon, FrameLayout.LayoutParams(px(iconDp), px(iconDp), Gravity.CENTER))
            row.addView(slot, LinearLayout.LayoutParams(maxOf(px(64), px(iconDp) + px(36)), px(toolbarDp)))
        }
    }
}
