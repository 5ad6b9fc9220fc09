/*
 * Every setting is read straight from SharedPreferences at call time, so a value written anywhere
 * is seen on the next read; the only thing held here is the preferences handle. Settings come in
 * three shapes: getter and setter functions with the key and default inline, key-and-default pairs
 * read through readInt, and delegated var properties built by int and boolean. Several delegated
 * properties share one key, so the drag-size screens, the landscape size screen and the
 * KeyboardSizeSaver names read and write the same stored values. Lists are stored as single
 * strings, either comma-joined or as a JSON array, and decoded on each read.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.inputtype.ImeNode
import app.inputtype.KeyboardType
import com.obvino.core.domain.skin.KeyboardSkinId
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionUiModel
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import org.json.JSONArray
import javax.inject.Singleton
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings on the default SharedPreferences, shared by the settings screens and the IME.
 * Callers reach it both as `AppPreferences.x` and through an injected reference; [init] must have
 * run first (the Hilt provider below does it). A pair holds a key and its default value.
 */
object AppPreferences {

    /**
     * Assigned only by init; any getter here, including the delegated properties, throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Uses the application context, so the stored handle outlives whatever activity or service
     * calls it; calling init again just replaces the handle. It returns the object itself so the
     * Hilt provider can return the call's result.
     */
    fun init(context: Context): AppPreferences {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        return this
    }

    /**
     * Builds an Int delegate from getInt and putInt; with no key, the property name becomes the
     * key, so keyboard_width_godan is stored under "keyboard_width_godan".
     */
    private fun int(default: Int, key: String? = null) = Pref(key, default, SharedPreferences::getInt) { k, v -> putInt(k, v) }
    /**
     * Same as int, for Boolean values; used by the alignment switches.
     */
    private fun boolean(default: Boolean, key: String? = null) = Pref(key, default, SharedPreferences::getBoolean) { k, v -> putBoolean(k, v) }

    /** A stored value under [key], or under the property's own name when no key is given. */
    private class Pref<T>(
        val key: String?,
        val default: T,
        val read: SharedPreferences.(String, T) -> T,
        val write: SharedPreferences.Editor.(String, T) -> Unit,
    ) : ReadWriteProperty<Any, T> {
        /**
         * Reads on every access, using the explicit key or the property's name and returning
         * default when the key is absent; if a value of another type is stored under that key, the
         * typed getter throws ClassCastException.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): T = preferences.read(key ?: property.name, default)
        /**
         * The edit block without a commit argument applies asynchronously, so later reads see the
         * write at once but it reaches disk later.
         */
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = preferences.edit { write(key ?: property.name, value) }
    }

    fun readInt(default: Int, key: String): Int = preferences.getInt(key, default)

    /**
     * The pair's first is the key and its second the default: themeKeyPair reads
     * "keyboard_theme_preference" and gives 0 when that key is unset.
     */
    fun readInt(pair: Pair<String, Int>): Int = readInt(pair.second, pair.first)

    // Keyboard theme
    val themeKeyPair = "keyboard_theme_preference" to 0
    fun themeValue(): Int = readInt(themeKeyPair)
    /**
     * Writes under themeKeyPair.first, the key that themeValue reads, so the two stay in step.
     */
    fun setKeyboardTheme(theme: Int) = preferences.edit { putInt(themeKeyPair.first, theme) }
    fun themeMode(): String = preferences.getString("theme_mode_preference", "default")!!
    fun isCustomKeyStyleEnabled(): Boolean = preferences.getBoolean("custom_key_style_preference", false)
    fun isKeyBorderEnabled(): Boolean = preferences.getBoolean("key_border_preference", false)
    /** The skin the keyboards are drawn with (CustomSkinPreferenceFragment); null for none. */
    fun keyboardSkin(): KeyboardSkinId? = KeyboardSkinId.entries.firstOrNull { it.name == preferences.getString(KEYBOARD_SKIN, null) }
    /**
     * The key that keyboardSkin reads; a stored name that matches no KeyboardSkinId entry reads as
     * null, the same as no value.
     */
    const val KEYBOARD_SKIN = "keyboard_skin_preference"

    /**
     * Each colour pair is a key and its default; the hex literals exceed Int's range, so they are
     * Long, and toInt keeps their low 32 bits, the form that getInt and putInt store.
     */
    val bgColor = "theme_custom_bg_color" to 0xFFECEFF1.toInt()
    val keyColor = "theme_custom_key_color" to 0xFFFFFFFF.toInt()
    val keyTextColor = "theme_custom_key_text_color" to 0xFF212121.toInt()
    val specialKeyColor = "theme_custom_special_key_color" to 0xFFB0BEC5.toInt()
    val specialKeyTextColor = "theme_custom_special_key_text_color" to 0xFF212121.toInt()
    val borderColor = "theme_custom_border_color" to 0xFF90A4AE.toInt()
    val candidateTextColor = "theme_custom_candidate_text_color" to 0xFF212121.toInt()
    val candidateItemBgColor = "theme_custom_candidate_item_bg_color" to 0xFFF5F5F5.toInt()
    val candidateItemPressedBgColor = "theme_custom_candidate_item_pressed_bg_color" to 0xFFBBDEFB.toInt()
    val candidateEmptyPopupBgColor = "theme_custom_candidate_empty_popup_bg_color" to 0xFFFFFFFF.toInt()
    val candidateEmptyPopupTextColor = "theme_custom_candidate_empty_popup_text_color" to 0xFF616161.toInt()
    val preEditBgColor = "theme_custom_pre_edit_bg_color" to 0xFFFFF59D.toInt()
    val preEditTextColor = "theme_custom_pre_edit_text_color" to 0xFF212121.toInt()
    val postEditBgColor = "theme_custom_post_edit_bg_color" to 0xFFC8E6C9.toInt()
    val postEditTextColor = "theme_custom_post_edit_text_color" to 0xFF212121.toInt()
    val keyPopupBackgroundColor = "key_popup_background_color_preference" to 0xFF455A64.toInt()
    val keyPopupTextColor = "key_popup_text_color_preference" to 0xFFFFFFFF.toInt()
    val shortcutIconColor = "theme_custom_shortcut_icon_color" to 0xFF455A64.toInt()
    val highlightKeyTextColorPreference = "theme_custom_highlight_key_text_color" to 0xFF1565C0.toInt()
    val highlightKeyPressedTextColorPreference = "theme_custom_highlight_key_pressed_text_color" to 0xFF0D47A1.toInt()
    val asciiKeyTextColorPreference = "theme_custom_ascii_key_text_color" to 0xFF212121.toInt()
    val asciiKeyPressedTextColorPreference = "theme_custom_ascii_key_pressed_text_color" to 0xFF000000.toInt()

    // Common screen: theme, background image, touch effects, seek bars
    fun saveStringSetting(value: String, restart: Boolean) = preferences.edit(commit = restart) { putString("app_theme_preference", value) }
    /**
     * saveThemeIndex and savedThemeIndex use the same key, with 0 when nothing was saved.
     */
    fun saveThemeIndex(index: Int) = preferences.edit { putInt("theme_color_index_preference", index) }
    fun savedThemeIndex(): Int = preferences.getInt("theme_color_index_preference", 0)
    fun saveImageUri(uri: String) = preferences.edit { putString("background_image_uri_preference", uri) }
    fun savedImageUri(): String? = preferences.getString("background_image_uri_preference", null)
    fun getTouchEffectStyle(): String = preferences.getString("keyboard_touch_effect_preference", "none")!!
    /**
     * Delegated Int settings are read from and written to their named key on each access, with the
     * first argument as the default.
     */
    var touchEffectColor by int(0, "keyboard_touch_effect_color_preference")
    var cinematicWaveColor1 by int(0xFF00BCD4.toInt(), "keyboard_touch_effect_cinematic_wave_color_1_preference")
    var cinematicWaveColor2 by int(0xFFE040FB.toInt(), "keyboard_touch_effect_cinematic_wave_color_2_preference")
    fun saveCinematicWaveColorMode(mode: String) = preferences.edit { putString("keyboard_touch_effect_cinematic_wave_color_mode_preference", mode) }
    fun cinematicWaveColorMode(): String = preferences.getString("keyboard_touch_effect_cinematic_wave_color_mode_preference", "cinematic_random")!!
    fun appTheme(): String = preferences.getString("app_theme_preference", "system")!!
    var portraitKeyHeight by int(100, "portrait_key_height_preference")
    var landscapeKeyHeight by int(100, "landscape_key_height_preference")
    var fontSize by int(28, "key_font_size_preference")
    var cursorSize by int(100, "cursor_size_preference")
    var flickSensitivity by int(100, "flick_sensitivity_preference")
    var liquidInkDensity by int(50, "keyboard_touch_effect_liquid_ink_density_preference")
    var auroraInkDensity by int(50, "keyboard_touch_effect_aurora_ink_density_preference")

    // Preference screens: input, candidates, AI conversion, clipboard, feedback, dictionaries, keyboards
    fun symbolMode(): String = preferences.getString("symbol_mode_preference", "emoji")!!
    /**
     * Stored as a string and parsed on each read: "100" gives 100, and a non-numeric value makes
     * toInt throw NumberFormatException.
     */
    fun suggestionSpeed(): Int = preferences.getString("suggestion_speed_preference", "100")!!.toInt()
    fun candidateViewHeight(): Int = preferences.getString("candidate_view_height_preference", "50")!!.toInt()
    fun isZenzEnabled(): Boolean = preferences.getBoolean("zenz_enabled_preference", false)
    var zenzDebounceTime by int(300, "zenz_debounce_time_preference")
    var zenzContextLength by int(20, "zenz_context_length_preference")
    fun isGemmaEnabled(): Boolean = preferences.getBoolean("gemma_enabled_preference", false)
    /**
     * The default "cpu" equals ProcessorType.Cpu's value, and ProcessorType.fromValue also turns
     * any unknown string into Cpu.
     */
    fun gemmaModelId(): String = preferences.getString("gemma_model_id_preference", "cpu")!!
    var clipboardRetentionHours by int(24, "clipboard_retention_hours_preference")
    fun vibrationMode(): String = preferences.getString("vibration_preference", "weak")!!
    var keySoundVolumePercent by int(0, "key_sound_volume_percent_preference")
    var longPressTimeout by int(300, "long_press_timeout_preference")
    fun isAppLanguageJapanese(): Boolean = preferences.getBoolean("app_setting_language_preference", false)
    var cacheSize by int(100, "cache_size_preference")
    var rollbackDuration by int(5, "rollback_duration_preference")
    /** Seconds without a key after which the IME commits what is composed (0: never). */
    var autoCommitSeconds by int(0, "auto_commit_seconds_preference")
    fun sumireInputMethod(): String = preferences.getString("sumire_input_method_preference", "flick")!!
    fun sumireKeyboardStyle(): String = preferences.getString("sumire_keyboard_style_preference", "standard")!!
    fun isSumireFlickGuideEnabled(): Boolean = preferences.getBoolean("sumire_flick_guide_preference", true)
    fun isSumireLongPressInputEnabled(): Boolean = preferences.getBoolean("sumire_long_press_input_preference", false)
    fun isTabletSplitKeyboard(): Boolean = preferences.getBoolean("tablet_split_keyboard_preference", false)

    // Keyboard size by direct input (KeyboardSizeSaver): one key per orientation and keyboard type
    var keyboard_height_godan by int(220)
    /**
     * These KeyboardSizeSaver settings pass no key, so each is stored under its own property name;
     * renaming one of these properties moves it to a new key and its stored value is no longer
     * read.
     */
    var keyboard_width_godan by int(100)
    var bottom_margin_percent_godan by int(0)
    var side_margin_percent_godan by int(0)
    var custom_left_margin_parcent_godan by int(0)
    var keyboard_height_qwerty by int(220)
    var keyboard_width_qwerty by int(100)
    var bottom_margin_percent_qwerty by int(0)
    var side_margin_percent_qwerty by int(0)
    var custom_left_margin_parcent_qwerty by int(0)
    var keyboard_height_godan_landscape by int(220)
    var keyboard_width_godan_landscape by int(100)
    var bottom_margin_percent_godan_landscape by int(0)
    var side_margin_percent_left_godan_landscape by int(0)
    var side_margin_percent_right_godan_landscape by int(0)
    var keyboard_height_qwerty_landscape by int(220)
    var keyboard_width_qwerty_landscape by int(100)
    var bottom_margin_percent_qwerty_landscape by int(0)
    var side_margin_percent_left_qwerty_landscape by int(0)
    var side_margin_percent_right_qwerty_landscape by int(0)

    // Keyboard size by dragging: portrait and landscape pages. The size screens keep the 12-key keyboard's size
    // (and the landscape screen's second tab QWERTY's) under KeyboardSizeSaver's keys, which the keyboard reads.
    var keyboardHeightPortrait by int(220, "keyboard_height_godan")
    /**
     * The drag-size properties reuse KeyboardSizeSaver keys with the same defaults, so
     * keyboardHeightLandscape and keyboard_height_godan_landscape are one value: writing 260
     * through either reads back 260 through both.
     */
    var keyboardHeightLandscape by int(220, "keyboard_height_godan_landscape")
    var keyboardWidthPercentPortrait by int(100, "keyboard_width_godan")
    var keyboardWidthPercentLandscape by int(100, "keyboard_width_godan_landscape")
    var bottomMarginPortrait by int(0, "bottom_margin_percent_godan")
    var bottomMarginLandscape by int(0, "bottom_margin_percent_godan_landscape")
    /**
     * The portrait start margin maps to custom_left_margin_parcent_godan and the end margin to
     * side_margin_percent_godan, while landscape uses the separate left and right keys.
     */
    var marginStartPortrait by int(0, "custom_left_margin_parcent_godan")
    var marginStartLandscape by int(0, "side_margin_percent_left_godan_landscape")
    var marginEndPortrait by int(0, "side_margin_percent_godan")
    var marginEndLandscape by int(0, "side_margin_percent_right_godan_landscape")
    /**
     * Alignment has keys of its own, both defaulting to true.
     */
    var isEndAlignedPortrait by boolean(true, "is_end_aligned_portrait_preference")
    var isEndAlignedLandscape by boolean(true, "landscape_keyboard_align_end_preference")

    // Landscape keyboard size screen: first tab the 12-key keyboard (its margins and alignment are the size screen's landscape ones), second tab QWERTY
    var landscapeKeyboardHeight by int(220, "keyboard_height_godan_landscape")
    /**
     * Shares its key with keyboardWidthPercentLandscape, just as landscapeKeyboardHeight shares
     * keyboard_height_godan_landscape.
     */
    var landscapeKeyboardWidth by int(100, "keyboard_width_godan_landscape")
    /**
     * Delegating to a property reference forwards get and set to that property, so these four have
     * no keys of their own and always match the drag-size landscape values.
     */
    var landscapeKeyboardBottomMargin by this::bottomMarginLandscape
    var landscapeKeyboardMarginStart by this::marginStartLandscape
    var landscapeKeyboardMarginEnd by this::marginEndLandscape
    var landscapeKeyboardAlignEnd by this::isEndAlignedLandscape
    /**
     * The second tab uses the QWERTY landscape keys of KeyboardSizeSaver, so it sizes QWERTY apart
     * from the 12-key keyboard.
     */
    var secondaryLandscapeKeyboardHeight by int(220, "keyboard_height_qwerty_landscape")
    var secondaryLandscapeKeyboardWidth by int(100, "keyboard_width_qwerty_landscape")
    var secondaryLandscapeKeyboardBottomMargin by int(0, "bottom_margin_percent_qwerty_landscape")
    var secondaryLandscapeKeyboardMarginStart by int(0, "side_margin_percent_left_qwerty_landscape")
    var secondaryLandscapeKeyboardMarginEnd by int(0, "side_margin_percent_right_qwerty_landscape")
    /**
     * The only second-tab value stored outside the KeyboardSizeSaver keys.
     */
    var secondaryLandscapeKeyboardAlignEnd by boolean(true, "secondary_landscape_keyboard_align_end_preference")

    // Keys
    fun getKeyHeightDp(): Float = preferences.getFloat("key_height_dp_preference", 0f)
    /**
     * The scale factors default to 1f when unset, while key height in dp defaults to 0f.
     */
    fun getKeySizeScaleX(): Float = preferences.getFloat("key_size_scale_x_preference", 1f)
    fun getKeySizeScaleY(): Float = preferences.getFloat("key_size_scale_y_preference", 1f)
    fun isThreeStateKeyboardEnabled(): Boolean = preferences.getBoolean("three_state_keyboard_preference", false)
    fun isQwertyNumberWhenThreeStateOff(): Boolean = preferences.getBoolean("qwerty_number_when_three_state_off_preference", false)
    fun isDeleteKeyFlickLeftEnabled(): Boolean = preferences.getBoolean("delete_key_flick_left_preference", true)
    fun isDeleteKeyFlickUpEnabled(): Boolean = preferences.getBoolean("delete_key_flick_up_preference", true)
    fun isDeleteKeyFlickRightEnabled(): Boolean = preferences.getBoolean("delete_key_flick_right_preference", true)
    fun getDeleteKeyFlickType(): String = preferences.getString("delete_key_flick_type_preference", "delete")!!

    // QWERTY key margins, in steps of 0.1
    private fun keyMargin(n: Int): Float = preferences.getFloat("qwerty_key_margin_${n}_preference", 2f)
    /**
     * Margins for n from 1 to 8 are stored under qwerty_key_margin_n_preference, each reading 2f
     * when unset; the numbered wrappers below fix n.
     */
    private fun setKeyMargin(n: Int, value: Float) = preferences.edit { putFloat("qwerty_key_margin_${n}_preference", value) }
    /**
     * Removing the eight keys, rather than writing 2f, makes each margin fall back to the default
     * in keyMargin.
     */
    fun resetKeyMargins() = preferences.edit { (1..8).forEach { remove("qwerty_key_margin_${it}_preference") } }
    fun keyMargin1() = keyMargin(1)
    fun keyMargin2() = keyMargin(2)
    fun keyMargin3() = keyMargin(3)
    fun keyMargin4() = keyMargin(4)
    fun keyMargin5() = keyMargin(5)
    fun keyMargin6() = keyMargin(6)
    fun keyMargin7() = keyMargin(7)
    fun keyMargin8() = keyMargin(8)
    fun setKeyMargin1(value: Float) = setKeyMargin(1, value)
    fun setKeyMargin2(value: Float) = setKeyMargin(2, value)
    fun setKeyMargin3(value: Float) = setKeyMargin(3, value)
    fun setKeyMargin4(value: Float) = setKeyMargin(4, value)
    fun setKeyMargin5(value: Float) = setKeyMargin(5, value)
    fun setKeyMargin6(value: Float) = setKeyMargin(6, value)
    fun setKeyMargin7(value: Float) = setKeyMargin(7, value)
    fun setKeyMargin8(value: Float) = setKeyMargin(8, value)

    // Candidate area: rows ("1".."3"), one height per row count, text size, toolbar row
    private fun columnKey(landscape: Boolean) = if (landscape) "candidate_column_landscape_preference" else "candidate_column_preference"
    /**
     * Span and orientation form the key: span "2" gives "candidate_height_2_landscape_preference"
     * in landscape and "candidate_height_2_preference" in portrait.
     */
    private fun heightKey(span: String, landscape: Boolean) = "candidate_height_${span}${if (landscape) "_landscape" else ""}_preference"
    /**
     * Fifty per row: "3" gives 150, and a span that is not a number counts as one row, giving 50.
     */
    private fun defaultHeight(span: String) = 50 * (span.toIntOrNull() ?: 1)
    /**
     * The row count stays a string, "1" when unset, and that same string picks the height key.
     */
    fun candidateSpanCount(landscape: Boolean): String = preferences.getString(columnKey(landscape), "1")!!
    fun saveCandidateColumn(value: String, landscape: Boolean) = preferences.edit { putString(columnKey(landscape), value) }
    /**
     * An unsaved height falls back to defaultHeight, so two rows in portrait read 100 until a
     * height is saved.
     */
    fun candidateHeight(span: String, landscape: Boolean): Int = readInt(defaultHeight(span), heightKey(span, landscape))
    fun saveCandidateHeight(height: Int, span: String, landscape: Boolean) = preferences.edit { putInt(heightKey(span, landscape), height) }
    val resetModeCandidateHeightPreference = "candidate_height_reset_mode_preference" to 50
    fun resetModeCandidateHeight(): Int = readInt(resetModeCandidateHeightPreference)
    /**
     * Writes the default for each of the six span and orientation keys that is absent, leaving
     * saved heights alone; contains checks the stored state rather than puts pending in this edit,
     * which is enough because the six keys differ.
     */
    fun ensureCandidateHeightDefaults() = preferences.edit {
        for (span in listOf("1", "2", "3")) for (landscape in listOf(false, true)) {
            if (!preferences.contains(heightKey(span, landscape))) putInt(heightKey(span, landscape), defaultHeight(span))
        }
    }
    fun setCandidateHeightLinked(linked: Boolean) = preferences.edit { putBoolean("candidate_height_linked_preference", linked) }
    fun candidateTextSize(): Float = preferences.getFloat("candidate_text_size_preference", 14f)
    fun setCandidateTextSize(size: Float) = preferences.edit { putFloat("candidate_text_size_preference", size) }
    fun isCandidateTabEnabled(): Boolean = preferences.getBoolean("candidate_tab_preference", true)
    /** The candidate tabs in their order, stored as their names joined by commas. */
    fun candidateTabOrder(): List<ImeNode> =
        preferences.getString("candidate_tab_order_preference", null)?.split(',')
            ?.mapNotNull { name -> ImeNode.entries.firstOrNull { it.name == name } }?.takeIf { it.isNotEmpty() } ?: ImeNode.entries
    /**
     * Stored as enum names joined by commas; candidateTabOrder drops names that no ImeNode has,
     * and returns every ImeNode in declaration order when nothing is left or nothing is stored.
     */
    fun saveCandidateTabOrder(order: List<ImeNode>) = preferences.edit { putString("candidate_tab_order_preference", order.joinToString(",")) }
    fun isToolbarRowEnabled(): Boolean = preferences.getBoolean("toolbar_row_preference", true)
    fun isToolbarRowSpaceKept(): Boolean = preferences.getBoolean("toolbar_row_space_kept_preference", false)
    var shortcutToolbarSize by int(36, "shortcut_toolbar_size_preference")
    var shortcutToolbarIconSize by int(28, "shortcut_toolbar_icon_size_preference")
    /**
     * The icon never exceeds the toolbar: a toolbar of 36 with an icon of 40 gives 36, and a
     * toolbar of 36 with an icon of 28 gives 28.
     */
    fun resolveShortcutIconSize(toolbarDp: Int, iconDp: Int): Int = minOf(iconDp, toolbarDp)

    // Keyboard selection: the keyboards that the keyboard switch goes through, stored as their ids joined by commas
    fun keyboardSelection(type: KeyboardType) = KeyboardSelectionUiModel(
        type.name, when (type) {
            // The id passed is type.name, the form that getKeyboardSelections matches and
            // saveKeyboardLayouts stores.
            KeyboardType.TENKEY -> "テンキー"
            KeyboardType.QWERTY -> "QWERTY"
            KeyboardType.CUSTOM -> "カスタムキーボード"
        }
    )
    /**
     * Empty pieces and unknown ids are dropped; an absent key gives all KeyboardType entries, but
     * saving an empty list stores "", which reads back as an empty list rather than the default.
     */
    fun getKeyboardSelections(): List<KeyboardSelectionUiModel> =
        preferences.getString("keyboard_selections_preference", null)?.split(',')?.filter { it.isNotEmpty() }
            ?.mapNotNull { id -> KeyboardType.entries.firstOrNull { it.name == id } }?.map(::keyboardSelection)
            ?: KeyboardType.entries.map(::keyboardSelection)
    fun saveKeyboardLayouts(keyboards: List<KeyboardSelectionUiModel>) =
        preferences.edit { putString("keyboard_selections_preference", keyboards.joinToString(",") { it.id }) }

    // Candidate order override
    fun maxCandidates(): Int = preferences.getInt("candidate_order_max_candidates_preference", 100)
    fun learningEnabled(): Boolean = preferences.getBoolean("learning_enabled_preference", true)
    fun autoSort(): Boolean = preferences.getBoolean("candidate_order_auto_sort_preference", true)
    fun showSuggestions(): Boolean = preferences.getBoolean("show_suggestions_preference", true)
    fun useSavedOrder(): Boolean = preferences.getBoolean("candidate_order_use_saved_preference", true)
    fun keepHistory(): Boolean = preferences.getBoolean("candidate_order_keep_history_preference", true)
    fun displayCount(): Int = preferences.getInt("candidate_order_display_count_preference", 20)
    fun maxHistory(): Int = preferences.getInt("candidate_order_max_history_preference", 100)

    // Cursor move targets: two-character pairs, stored as a JSON array
    val targetsPair = "cursor_move_targets_preference" to emptyList<String>()
    val targetsSerializer = TargetsSerializer

    object TargetsSerializer {
        /**
         * Encodes the strings as a JSON array of strings, which decode turns back into the list.
         */
        fun encode(targets: List<String>): String = JSONArray(targets).toString()
        /**
         * Reads every element as a string; text that is not a JSON array makes the JSONArray
         * constructor throw JSONException.
         */
        fun decode(text: String): List<String> = JSONArray(text).let { array -> List(array.length()) { array.getString(it) } }
    }

    /**
     * An absent key gives the pair's empty default; a stored value is decoded on every call.
     */
    fun loadTargets(): List<String> = preferences.getString(targetsPair.first, null)?.let(targetsSerializer::decode) ?: targetsPair.second
}

/** Hands the settings object to Hilt, so screens, view models and the IME can inject it. */
@Module
@InstallIn(SingletonComponent::class)
object AppPreferencesModule {
    /**
     * Calling init here means any injected AppPreferences already has its handle set; code that
     * uses the object directly still needs this provider or init to have run.
     */
    @Provides
    @Singleton
    fun appPreferences(@ApplicationContext context: Context): AppPreferences = AppPreferences.init(context)
}
