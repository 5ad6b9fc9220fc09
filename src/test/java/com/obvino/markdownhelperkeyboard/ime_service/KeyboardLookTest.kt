/*
 * Checks that look and size settings reach the input view that IMEService builds. Each test writes
 * its settings first, either straight into AppPreferences or through a settings screen, and then
 * calls start(). start() returns the MainLayoutBinding whose views the assertions read. Sizes are
 * saved in dp and compared in pixels: the dp value is multiplied by the display density and
 * truncated. The theme test changes a setting after start and runs onStartInputView again before
 * checking the result.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.content.edit
import androidx.preference.ListPreference
import app.di.AppPreferences
import app.inputtype.KeyboardType as InputKeyboardType
import app.keyboardsize.KeyboardSizeSaver
import app.keyboardsize.KeyboardSizeValues
import app.keyboardsize.KeyboardType
import app.keyboardsize.Orientation
import com.obvino.core.ui.skin.CupertinoClassicSkin
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CustomSkinPreferenceFragment
import databinding.MainLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The look and size settings, as their screens save them, on the input view that IMEService starts. */
@RunWith(RobolectricTestRunner::class)
class KeyboardLookTest {
    /**
     * Shared preferences of the Robolectric application; every setting a test needs is written
     * here before start().
     */
    private val prefs = AppPreferences.init(RuntimeEnvironment.getApplication())
    /**
     * Turns saved dp sizes into the pixel values the layout params hold; at a density of 1.5, for
     * example, 260 dp would give 390 px.
     */
    private val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
    private lateinit var service: IMEService
    private lateinit var input: View
    /**
     * The same EditorInfo goes to startKeyboard and to the later onStartInputView call, so the
     * restart sees the same field as the first start.
     */
    private val info = EditorInfo()

    /**
     * idle() lets the work posted while the service starts finish before the binding is read.
     */
    private fun start(): MainLayoutBinding {
        service = startKeyboard(focusedEditText(), info)
        // The parent of the layout root is kept as input, so a test can measure the whole input
        // view again.
        input = service.mainLayoutBinding!!.root.parent as View
        idle()
        return service.mainLayoutBinding!!
    }

    @Test
    @Config(qualifiers = "land")
    fun eachKeyboardTakesTheSizeSavedForItAndTheOrientation() {
        // The 12-key keyboard takes the landscape height of 260 dp, while QWERTY takes 300 dp from
        // the per-orientation, per-type size, so the two keyboards must end up with different
        // heights.
        prefs.landscapeKeyboardHeight = 260 // the landscape screen's first tab
        // The first value, 300, is the height that the QWERTY assertion below expects.
        KeyboardSizeSaver(prefs).saveSize(Orientation.LANDSCAPE, KeyboardType.QWERTY, KeyboardSizeValues(300, 100, 0, 0, 0)) // by numbers
        val binding = start()
        // The expected pixel value is truncated rather than rounded, so it matches only if the
        // keyboard also drops the fraction.
        assertEquals((260 * density).toInt(), binding.keyboardView.layoutParams.height)
        // The QWERTY height is checked only after QWERTY is shown, and on qwertyView rather than
        // keyboardView.
        service.showKeyboard(InputKeyboardType.QWERTY)
        assertEquals((300 * density).toInt(), binding.qwertyView.layoutParams.height)
    }

    @Test
    fun theTwelveKeyRowsFillTheKeyboardHeight() {
        prefs.keyboardHeightPortrait = 300
        val keys = start().keyboardView
        // The input view is given exactly 2000 px of height, so the keyboard must keep its saved
        // 300 dp and not grow into the space on offer.
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        input.layout(0, 0, input.measuredWidth, input.measuredHeight)
        assertEquals((300 * density).toInt(), keys.height)
        // The last row's bottom must equal the keyboard height, which means the rows stretch to
        // fill it with no gap below.
        assertEquals(keys.height, keys.getChildAt(keys.childCount - 1).bottom)
    }

    @Test
    fun theKeyLetterSizeIsTheSavedOne() {
        prefs.fontSize = 44
        val key = start().keyboardView.binding.key1
        // The font size is saved in sp, so the expected size in pixels is 44 times scaledDensity;
        // the 0.5 delta allows for rounding to a whole pixel.
        assertEquals(44 * service.resources.displayMetrics.scaledDensity, key.textSize, 0.5f)
    }

    /**
     * Native graphics mode is needed so that drawing the icons into a Bitmap below yields real
     * pixels to inspect.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCustomThemeColoursTheKeysUntilTheDefaultThemeIsChosen() {
        // Each of the four colours is distinct, so every assertion can tell which setting reached
        // which view.
        prefs.preferences.edit { putString("theme_mode_preference", "custom"); putInt(prefs.keyColor.first, 0xFF112233.toInt()); putInt(prefs.bgColor.first, 0xFF445566.toInt()); putInt(prefs.keyTextColor.first, 0xFF778899.toInt()); putInt(prefs.specialKeyTextColor.first, 0xFFAABBCC.toInt()) }
        val binding = start()
        // The key background is expected to be a GradientDrawable filled with the key colour, and
        // the root background a ColorDrawable in the background colour.
        assertEquals(0xFF112233.toInt(), (binding.keyboardView.binding.key1.background as GradientDrawable).color!!.defaultColor)
        assertEquals(0xFF445566.toInt(), (binding.root.background as ColorDrawable).color)
        assertEquals(0xFF778899.toInt(), binding.keyboardView.binding.key1.currentTextColor)
        // the icon keys of both keyboards take the special key text colour, their word cut out of it so that the key shows through
        val icons = (binding.keyboardView.keyViews(special = true) + (0 until binding.qwertyView.childCount).map(binding.qwertyView::getChildAt))
            .mapNotNull { it as? ImageView ?: (it as? ViewGroup)?.getChildAt(0) as? ImageView }
        // Thirteen icons across both keyboards; adding or removing an icon key in either layout
        // changes this count.
        assertEquals(13, icons.size)
        icons.forEach { icon ->
            val image = Bitmap.createBitmap(icon.drawable.intrinsicWidth, icon.drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            icon.drawable.apply { setBounds(0, 0, image.width, image.height) }.draw(Canvas(image))
            // Samples the middle half across and the middle third down, the area the check below
            // inspects.
            val centre = (image.width / 4 until image.width * 3 / 4).flatMap { x -> (image.height / 3 until image.height * 2 / 3).map { y -> image.getPixel(x, y) } }
            // The centre must hold some mostly transparent pixels, the cut-out word, and every
            // mostly opaque pixel must have red within 4 of 0xAA and blue within 4 of 0xCC, which
            // are the red and blue of the special key text colour set above.
            assertTrue(centre.any { Color.alpha(it) < 128 } && centre.filter { Color.alpha(it) > 128 }.all { Color.red(it) in 0xA6..0xAE && Color.blue(it) in 0xC8..0xD0 })
        }

        // The new theme is checked only after onStartInputView runs again; after that, the key
        // text must no longer carry the custom colour.
        prefs.preferences.edit { putString("theme_mode_preference", "default") }
        service.onStartInputView(info, false)
        assertNotEquals(0xFF778899.toInt(), service.mainLayoutBinding!!.keyboardView.binding.key1.currentTextColor)
    }

    @Test
    fun theSkinPickedOnTheCustomSkinScreenDrawsTheKeyboards() {
        // Reaches the skin screen through the display settings, so the real ListPreference saves
        // the value.
        val screen = openThrough<CustomSkinPreferenceFragment>(R.id.keyboardDisplayPreferenceFragment, "custom_skin_preference")
        val skin = screen.findPreference<ListPreference>(AppPreferences.KEYBOARD_SKIN)!!
        // Only two choices are offered; setting the value persists it, and start() comes after
        // that.
        assertEquals(listOf("none", "CUPERTINO_CLASSIC"), skin.entryValues.map { it.toString() })
        skin.value = "CUPERTINO_CLASSIC"
        val binding = start()
        // All three keyboard views must draw with the same chosen skin.
        assertTrue(binding.keyboardView.keyboardSkin is CupertinoClassicSkin)
        assertTrue(binding.qwertyView.keyboardSkin is CupertinoClassicSkin)
        assertTrue(binding.customKeyboardView.keyboardSkin is CupertinoClassicSkin)
    }
}
