/*
 * A skin is read through its id and palette, and it is asked for drawables as they are needed: key
 * backgrounds by role and orientation, popups and guides by direction, a variation background and
 * the keyboard's own background. showPopup, clearPopup and the configure methods act on views the
 * caller already holds, and keyPreview returns a preview's size, offset and drawable together.
 */
package com.obvino.core.ui.skin

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.obvino.core.domain.skin.KeyboardSkinId

/** How a keyboard is drawn: its colours, key and popup backgrounds, flick guides and key preview. */
interface KeyboardSkin {
    val id: KeyboardSkinId
    val palette: SkinPalette
    fun keyDrawable(resources: Resources, portraitLike: Boolean, role: SkinKeyRole): Drawable
    fun popupDrawable(resources: Resources, direction: PopupDirection, portraitLike: Boolean): Drawable
    fun guideDrawable(resources: Resources, direction: PopupDirection, selected: Boolean): Drawable
    fun variationDrawable(resources: Resources): Drawable
    fun keyboardDrawable(resources: Resources, portraitLike: Boolean): Drawable
    fun showPopup(view: View)
    fun clearPopup(view: View)
    fun configurePopupText(tv: TextView, adjust: Boolean)
    fun configurePreviewText(tv: TextView)
    fun keyPreview(resources: Resources, keyWidth: Int, keyHeight: Int, keyX: Int, parentWidth: Int, allowOverflowLeft: Boolean): SkinKeyPreview
}
