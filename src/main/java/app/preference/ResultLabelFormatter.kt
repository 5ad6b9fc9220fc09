package app.preference

import android.content.Context
import android.content.res.XmlResourceParser
import app.back.SettingsHelper
import app.navigation.CandidateAction
import com.obvino.markdownhelperkeyboard.R
import org.xmlpull.v1.XmlPullParser

/**
 * The settings index: every preference of the category screens' XMLs, each category screen itself
 * and the management screens, as SettingDestinations for the search, the home page and the
 * frequent-settings picker.
 */
object ResultLabelFormatter {

    private val sources = listOf(
        PreferenceXmlSource(R.xml.pref_keyboard_display, R.id.keyboardDisplayPreferenceFragment, PreferenceCategory.KEYBOARD_DISPLAY),
        PreferenceXmlSource(R.xml.pref_input_method, R.id.inputMethodPreferenceFragment, PreferenceCategory.INPUT_METHOD),
        PreferenceXmlSource(R.xml.pref_candidate_conversion, R.id.candidateConversionPreferenceFragment, PreferenceCategory.CANDIDATE_CONVERSION),
        PreferenceXmlSource(R.xml.pref_dictionary, R.id.dictionaryPreferenceFragment, PreferenceCategory.DICTIONARY),
        PreferenceXmlSource(R.xml.pref_ai_conversion, R.id.aiConversionPreferenceFragment, PreferenceCategory.AI_CONVERSION),
        PreferenceXmlSource(R.xml.pref_clipboard_shortcut, R.id.clipboardShortcutPreferenceFragment, PreferenceCategory.CLIPBOARD_SHORTCUT),
        PreferenceXmlSource(R.xml.pref_operation_feedback, R.id.operationFeedbackPreferenceFragment, PreferenceCategory.OPERATION_FEEDBACK),
        PreferenceXmlSource(R.xml.pref_advanced, R.id.advancedSettingFragment, PreferenceCategory.OPERATION_FEEDBACK),
        PreferenceXmlSource(R.xml.pref_general_info, R.id.generalInfoPreferenceFragment, PreferenceCategory.MANAGEMENT),
    )

    /** The screens of the management category: their destination and title. */
    private val managementScreens = listOf(
        R.id.settingKeyboardSelectionFragment to R.string.title_keyboard_selection,
        R.id.clipboardHistoryFragment to R.string.title_clipboard_history,
        R.id.romajiMapFragment to R.string.title_romaji_map,
    )

    private var index: List<SettingDestination>? = null

    @JvmStatic
    fun getAllDestinations(context: Context): ArrayList<SettingDestination> =
        ArrayList(index ?: buildIndex(context).also { index = it })

    /** The settings that the quick edit changes in place; the frequent settings start as these. */
    @JvmStatic
    fun getSelectableDestinations(context: Context): List<SettingDestination> =
        getAllDestinations(context).filter { SettingsHelper.isEditable(it) }

    @JvmStatic
    fun getCategoryLabel(context: Context, category: PreferenceCategory): String = context.getString(category.labelRes)

    /** Where a result lives: the label of its entry's category. */
    @JvmStatic
    fun format(context: Context, destination: CandidateAction): String =
        getAllDestinations(context).firstOrNull { it.destination == destination }
            ?.let { getCategoryLabel(context, it.category) }.orEmpty()

    private fun buildIndex(context: Context): List<SettingDestination> {
        val entries = ArrayList<SettingDestination>()
        for (source in sources) {
            // The advanced screen stands as a category of its own; its settings are filed under operation feedback.
            val advanced = source.destinationId == R.id.advancedSettingFragment
            val label = if (advanced) context.getString(R.string.pref_advanced) else getCategoryLabel(context, source.category)
            entries += entry("category_" + if (advanced) "advanced" else source.category.name.lowercase(), label, "", source.category,
                if (source.category == PreferenceCategory.MANAGEMENT) ManagementDestination(source.destinationId, null)
                else NavDestination(source.destinationId, null))
            context.resources.getXml(source.xmlRes).use { parser ->
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    val key = parser.text("key") ?: continue
                    val title = parser.text("title", context) ?: continue
                    val type = typeOf(parser, key, source.destinationId) ?: continue
                    entries += entry(key, title, parser.text("summary", context).orEmpty(), source.category, type)
                }
            }
        }
        for ((destinationId, title) in managementScreens) {
            entries += entry("management_$destinationId", context.getString(title), "", PreferenceCategory.MANAGEMENT,
                ManagementDestination(destinationId, null))
        }
        // A key that two screens show is indexed once, under the first.
        return entries.distinctBy { it.key }
    }

    private fun entry(key: String, title: String, summary: String, category: PreferenceCategory, type: CandidateAction) =
        SettingDestination(key, title, summary, category, emptyList(), type, R.drawable.setting_item_24, null, SettingScope.NEW_HOME, null)

    /** The quick edit that a preference's element gets; other preferences open their screen. */
    private fun typeOf(parser: XmlResourceParser, key: String, destinationId: Int): CandidateAction? =
        when (parser.name.substringAfterLast('.')) {
            "SwitchPreferenceCompat", "SwitchPreference", "CheckBoxPreference" ->
                ResultAnnotation(key, parser.attr("defaultValue")?.let { parser.getAttributeBooleanValue(it, false) } ?: false)
            "ListPreference" -> ListPreferenceDestination(key, parser.resource("entries"), parser.resource("entryValues"),
                parser.text("defaultValue").orEmpty(), destinationId, key)
            "SeekBarPreference" -> {
                val min = parser.int("min", 0)
                val max = parser.int("max", 100)
                val defaultValue = parser.int("defaultValue", min)
                // The long-press time (100..2000 ms, 300 at first) has its own duration dialog.
                if (min == 100 && max == 2000 && defaultValue == 300) IntPreferenceDialogArgs(key, destinationId, key)
                else IntPrefItem(key, defaultValue, min, max, parser.int("seekBarIncrement", 1))
            }
            "EditTextPreference" -> EditTextPreference(key, parser.text("defaultValue").orEmpty(),
                parser.int("inputType", 0) and 0xfff == 129, destinationId, key)
            "Preference" -> NavDestination(destinationId, key)
            else -> null
        }

    // Attributes by their name alone: aapt may write app: attributes under the package's namespace.
    private fun XmlResourceParser.attr(name: String): Int? =
        (0 until attributeCount).firstOrNull { getAttributeName(it) == name }

    private fun XmlResourceParser.text(name: String, context: Context? = null): String? {
        val i = attr(name) ?: return null
        val resource = getAttributeResourceValue(i, 0)
        return if (resource != 0 && context != null) context.getString(resource) else getAttributeValue(i)
    }

    private fun XmlResourceParser.resource(name: String): Int = attr(name)?.let { getAttributeResourceValue(it, 0) } ?: 0

    private fun XmlResourceParser.int(name: String, default: Int): Int = attr(name)?.let { getAttributeIntValue(it, default) } ?: default
}
