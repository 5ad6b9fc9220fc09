/*
 * Settings screen where the user sets the shortcut toolbar height and icon size, in dp, with
 * paired seek bars and text fields. Each value is saved to AppPreferences and shown at once in a
 * preview row of shortcut icons. Every input path ends in setToolbarSize or setIconSize, which
 * clamp, optionally save, then call refreshControls and updateShortcutIcons. refreshControls
 * raises isUpdatingUi while it writes values back into the widgets, so the listeners ignore those
 * echoes. binding is non-null only between onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.shortcut_toolbar_size

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import app.di.AppPreferences
import app.cards.ManagementItem
import com.obvino.markdownhelperkeyboard.databinding.FragmentShortcutToolbarSizeSettingBinding
import views.ShortcutIconView

@AndroidEntryPoint(Fragment::class)
class ShortcutToolbarSizeSettingFragment : Hilt_ShortcutToolbarSizeSettingFragment() {

    @Inject
    lateinit var appPreference: AppPreferences

    private var binding: FragmentShortcutToolbarSizeSettingBinding? = null
    /**
     * True only while refreshControls is writing to the widgets; text and seek bar listeners
     * return early while it is set, so they do not feed back into the setters.
     */
    private var isUpdatingUi = false

    /**
     * These defaults equal the reset values; onViewCreated replaces both with the stored
     * preferences.
     */
    private var toolbarSizeDp: Int = 36
    private var iconSizeDp: Int = 28

    /**
     * Order of the icons in the preview row.
     */
    private val shortcutCategories = listOf(
        ManagementItem.SETTINGS,
        ManagementItem.EMOJI,
        ManagementItem.TEMPLATE,
        ManagementItem.KEYBOARD_PICKER,
        ManagementItem.PASTE
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShortcutToolbarSizeSettingBinding.inflate(inflater, container, false)
        // Safe to dereference here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.hide()

        (binding!!.toolbar).setNavigationIcon(R.drawable.baseline_arrow_back_24)
        (binding!!.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        (binding!!.toolbarSizeSeekBar).max = 72 - 32

        (binding!!.iconSizeSeekBar).max = 56 - 18

        (binding!!.toolbarSizeSeekBar).setOnSeekBarChangeListener(
            onSeekBarChanged { progress, fromUser ->
                if (!fromUser || isUpdatingUi) return@onSeekBarChanged
                // Progress runs 0..40 and is offset by the minimum, so progress 4 becomes 36 dp.
                setToolbarSize(
                    value = 32 + progress,
                    save = true
                )
            }
        )

        (binding!!.iconSizeSeekBar).setOnSeekBarChangeListener(
            onSeekBarChanged { progress, fromUser ->
                if (!fromUser || isUpdatingUi) return@onSeekBarChanged
                // Progress runs 0..38, so progress 10 becomes 28 dp.
                setIconSize(
                    value = 18 + progress,
                    save = true
                )
            }
        )

        (binding!!.toolbarSizeInput).addTextChangedListener { editable ->
            if (isUpdatingUi) return@addTextChangedListener
            // While the user types, a partial entry such as "4" is not applied, because it is
            // below 32 and shorter than "72". Typing "40" is applied.
            applyNumberFilter(
                text = editable?.toString().orEmpty(),
                min = 32,
                max = 72,
            ) { number ->
                setToolbarSize(number, save = true)
            }
        }

        (binding!!.iconSizeInput).addTextChangedListener { editable ->
            if (isUpdatingUi) return@addTextChangedListener
            applyNumberFilter(
                text = editable?.toString().orEmpty(),
                min = 18,
                max = 56,
            ) { number ->
                setIconSize(number, save = true)
            }
        }

        (binding!!.toolbarSizeInput).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !isUpdatingUi) {
                // When focus leaves the field, unparsable or out-of-range text falls back to the
                // current size. Saving it then rewrites the field with a valid number.
                val number = binding!!.toolbarSizeInput.text?.toString()
                    ?.trim()
                    ?.toIntOrNull()
                    ?.takeIf { it in 32..72 }
                    ?: toolbarSizeDp
                setToolbarSize(number, save = true)
            }
        }

        (binding!!.iconSizeInput).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !isUpdatingUi) {
                val number = binding!!.iconSizeInput.text?.toString()
                    ?.trim()
                    ?.toIntOrNull()
                    ?.takeIf { it in 18..56 }
                    ?: iconSizeDp
                setIconSize(number, save = true)
            }
        }

        (binding!!.resetButton).setOnClickListener {
            // Restores the same defaults the fields start with and saves both values.
            setToolbarSize(36, save = true)
            setIconSize(28, save = true)
        }

        // Stored values are loaded after the listeners are attached. refreshControls sets
        // isUpdatingUi, so the text it writes here is not saved back.
        toolbarSizeDp = appPreference.shortcutToolbarSize
        iconSizeDp = appPreference.shortcutToolbarIconSize

        refreshControls()
        updateShortcutIcons()
    }

    /**
     * Adapts the three-method listener to one lambda; the tracking start and stop events are
     * ignored.
     */
    private fun onSeekBarChanged(
        onChanged: (progress: Int, fromUser: Boolean) -> Unit,
    ): SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            onChanged(progress, fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
    }

    // Values below the minimum are only taken once enough digits have been typed.
    private fun applyNumberFilter(
        text: String,
        min: Int,
        max: Int,
        callback: (Int) -> Unit,
    ) {
        if (text.isBlank()) return

        val number = text.toIntOrNull() ?: return
        // Blank or non-numeric text has already returned. With max 72: "5" is ignored (below the
        // range and shorter than two digits), "500" passes because it is above max and is later
        // clamped to 72, and "05" passes because it has two characters and is then clamped up to
        // 32.
        if (number in min..max || number > max || text.length >= max.toString().length) {
            callback(number)
        }
    }

    private fun setToolbarSize(value: Int, save: Boolean) {
        // Clamps to the same bounds as the seek bar and text filter, so values from any input stay
        // in range.
        toolbarSizeDp = value.coerceIn(
            32,
            72
        )
        if (save) {
            appPreference.shortcutToolbarSize = toolbarSizeDp
        }

        // Writes the clamped value back to both widgets. An entry of "500" is shown as "72" right
        // away.
        refreshControls()
        updateShortcutIcons()
    }

    private fun setIconSize(value: Int, save: Boolean) {
        iconSizeDp = value.coerceIn(
            18,
            56
        )
        if (save) {
            appPreference.shortcutToolbarIconSize = iconSizeDp
        }

        refreshControls()
        updateShortcutIcons()
    }

    private fun refreshControls() {
        // Widgets changed below fire their listeners synchronously, and the listeners skip their
        // work while this flag is set.
        isUpdatingUi = true

        (binding!!.toolbarSizeSeekBar).progress =
            toolbarSizeDp - 32

        (binding!!.iconSizeSeekBar).progress =
            iconSizeDp - 18

        // Text is replaced only when it differs, so the value being typed is not overwritten and
        // the cursor stays where it is.
        setIntTextIfChanged(binding!!.toolbarSizeInput, toolbarSizeDp)
        setIntTextIfChanged(binding!!.iconSizeInput, iconSizeDp)

        isUpdatingUi = false
    }

    private fun updateShortcutIcons() {
        val toolbarHeightPx = dpToPx(toolbarSizeDp)
        // The icon size is resolved by the preferences from both values, not taken from iconSizeDp
        // alone.
        val iconSizePx = dpToPx(
            appPreference.resolveShortcutIconSize(
                toolbarDp = toolbarSizeDp,
                iconDp = iconSizeDp,
            )
        )
        // Each slot is at least 64 dp wide, or the icon size plus 36 dp. A 28 dp icon gets 64 dp,
        // and a 56 dp icon gets 92 dp, before rounding to pixels.
        val itemWidthPx = maxOf(
            dpToPx(64),
            iconSizePx + dpToPx(36)
        )

        // Reads the theme accent colour for the icon tint and falls back to transparent if the
        // attribute is missing.
        val accentColor = requireContext().obtainStyledAttributes(
            intArrayOf(
                androidx.appcompat.R.attr.colorAccent
            )
        ).use {
            it.getColor(0, Color.TRANSPARENT)
        }

        val iconTint = ColorStateList.valueOf(accentColor)

        (binding!!.shortcutContainer).updateLayoutParams {
            height = toolbarHeightPx
        }
        (binding!!.shortcutContainer).removeAllViews()

        // The preview is rebuilt from scratch on every call, after the container was emptied and
        // given the new height.
        shortcutCategories.forEach { item ->
            val itemContainer = FrameLayout(requireContext()).apply {
                // Slots are for display only, so they take no touches or focus.
                isClickable = false
                isFocusable = false
            }

            val iconView = ShortcutIconView(requireContext()).apply {
                setImageResource(item.iconRes)
                imageTintList = iconTint
                // CENTER_INSIDE scales the drawable down to fit the square bounds but never scales
                // it up.
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                contentDescription = item.description
            }

            val iconLayoutParams = FrameLayout.LayoutParams(
                iconSizePx,
                iconSizePx,
                Gravity.CENTER
            )

            itemContainer.addView(iconView, iconLayoutParams)

            val itemLayoutParams = LinearLayout.LayoutParams(
                itemWidthPx,
                toolbarHeightPx
            )

            (binding!!.shortcutContainer).addView(itemContainer, itemLayoutParams)
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel. At density 2.75, 36 dp becomes 99 px.
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    private fun setIntTextIfChanged(editText: TextInputEditText, value: Int) {
        val newText = value.toString()
        // Leaving the text unchanged avoids another text-changed event and keeps the cursor in
        // place.
        if (editText.text?.toString() == newText) return

        editText.setText(newText)
        // Puts the cursor at the end of the newly written number.
        editText.setSelection(newText.length)
    }

    /**
     * Recycles the TypedArray even if the block throws, and returns the block's result.
     */
    private inline fun <T> TypedArray.use(block: (TypedArray) -> T): T {
        return try {
            block(this)
        } finally {
            recycle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        // Drops the binding because the views are destroyed. Any later binding!! access would
        // throw.
        binding = null
    }
}
