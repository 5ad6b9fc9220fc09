package com.obvino.markdownhelperkeyboard.ime_service

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.di.AppPreferences
import com.obvino.core.domain.skin.KeyboardSkinId
import com.obvino.core.ui.skin.CupertinoClassicSkin
import com.obvino.core.ui.skin.KeyboardSkin
import com.obvino.custom_keyboard.view.FlickKeyboardView
import com.obvino.qwerty_keyboard.ui.QWERTYButton
import databinding.MainLayoutBinding

/**
 * The look settings on the keyboards of the input view: the key letter size of the flick keyboards
 * (key_font_size_preference, sp), the custom keyboard theme's colours (KeyboardThemeFragment) and the skin
 * (CustomSkinPreferenceFragment), which the keyboards are drawn with over the theme.
 */
class KeyboardLook(private val prefs: AppPreferences) {
    private val custom = prefs.themeMode() == "custom"
    private val skin: KeyboardSkin? = when (prefs.keyboardSkin()) {
        KeyboardSkinId.CUPERTINO_CLASSIC -> CupertinoClassicSkin()
        null -> null
    }

    /** What the input view was made with: when it changes, the input view is made again. */
    val settings: List<Any?> = listOf(prefs.fontSize, prefs.themeMode(), prefs.keyboardSkin(), prefs.preferences.all.filterKeys { it.startsWith("theme_custom_") })

    fun apply(binding: MainLayoutBinding) {
        val letters = binding.keyboardView.keyViews(special = false)
        letters.forEach { (it as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.fontSize.toFloat()) }
        if (custom) {
            binding.root.setBackgroundColor(prefs.readInt(prefs.bgColor))
            paint(letters, special = false)
            paint(binding.keyboardView.keyViews(special = true), special = true)
            val qwertyKeys = (0 until binding.qwertyView.childCount).map(binding.qwertyView::getChildAt).filter { it is TextView || it is ImageView }
            paint(qwertyKeys.filter { it is QWERTYButton }, special = false)
            paint(qwertyKeys.filter { it !is QWERTYButton }, special = true)
        }
        binding.keyboardView.keyboardSkin = skin
        binding.qwertyView.keyboardSkin = skin
        binding.customKeyboardView.keyboardSkin = skin
    }

    /** A user-made keyboard's keys, made anew for each layout. */
    fun apply(keyboard: FlickKeyboardView) = keyboard.keys.forEach { (view, key) ->
        if (!key.isSpecialKey) (view as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.fontSize.toFloat())
        if (custom && skin == null) paint(listOf(view), key.isSpecialKey)
    }

    private fun paint(keys: List<View>, special: Boolean) {
        val fill = prefs.readInt(if (special) prefs.specialKeyColor else prefs.keyColor)
        val text = prefs.readInt(if (special) prefs.specialKeyTextColor else prefs.keyTextColor)
        keys.forEach { key ->
            val density = key.resources.displayMetrics.density
            key.background = GradientDrawable().apply {
                setColor(fill)
                cornerRadius = 4 * density
                setStroke(density.toInt().coerceAtLeast(1), prefs.readInt(prefs.borderColor))
            }
            (key as? TextView)?.setTextColor(text)
            (key as? ImageView ?: (key as? ViewGroup)?.getChildAt(0) as? ImageView)?.imageTintList = ColorStateList.valueOf(text) // the symbol key holds its image
        }
    }
}
