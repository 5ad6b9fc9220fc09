/*
 * Serves two settings screens from one class whose four untyped slots change meaning with the
 * constructor and kind. With kind 0, a change to a word-scope switch stores the scope flag and
 * then enables the scope's external dictionary only when all its formats are enabled and no
 * duplicate keys exist. Other kinds from the general constructor pass the Boolean on to four
 * preferences. The theme constructor fills the slots for s, which opens the theme dialog.
 */
package app.dictionary.importer

import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import dictionary.FormatInfo
import dictionary.WordScope
import prefkeys.scopeEnabledKey
import settings.theme.ThemeSettingLambda
import java.io.Serializable

internal class KeyboardThemePreferenceListener : v1.l_2, v1.m_2 {
    /**
     * This picks the branch in a, and each branch casts the slots to the types it expects, so they
     * must be filled to match.
     */
    private val kind: Int
    private val target: Any?
    private val key: Any?
    private val keys: Any?
    private val specs: Any?

    constructor(
        target: Any?,
        key: Comparable<*>?,
        keys: Any?,
        specs: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.key = key
        this.keys = keys
        this.specs = specs
    }

    constructor(
        fragment: KeyboardThemeFragment,
        source: () -> Int,
        key: String,
        preference: Preference
    ) {
        // The slots hold the fragment, the title supplier, the preference key and the summary
        // preference, which is the layout s reads.
        this.kind = 2
        this.target = fragment
        this.key = source
        this.keys = key
        this.specs = preference
    }

    override fun a(preference: Preference, newValue: Serializable?): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as ExternalDictionarySettingsFragment
                val format = key as WordScope
                val items = keys as List<Any?>
                val formats = specs as ArrayList<FormatInfo>
                val value = newValue == true
                val importer = fragment.importer()
                // The flag is written and the revision bumped only when the stored value actually
                // changes, so setting the same value again leaves the revision alone.
                if (importer.isEnabled(format) != value) {
                    synchronized(importer) {
                        var editor = importer.prefs.edit()
                        editor.putBoolean(scopeEnabledKey(format), value)
                        editor.putLong("dictionary_override_revision", importer.revision() + 1L)
                        editor.apply()
                    }
                }
                // Turning a scope on while duplicate keys exist switches its external dictionary
                // off and shows the conflicts. The check below then also gives false.
                if (value && items.isNotEmpty()) {
                    fragment.importer().setExternalEnabled(format, false)
                    fragment.showDuplicateKeys(items)
                }
                val targetImporter = fragment.importer()
                // Stays enabled only while every format of the scope is enabled and no duplicate keys exist.
                val enabled = if (value) {
                    val value = if (formats.isEmpty()) {
                        true
                    } else {
                        var shouldDisable = true
                        val iterator = formats.iterator()
                        // shouldDisable stays true only if every listed format is enabled. The
                        // first disabled format sets it to false and ends the loop.
                        while (iterator.hasNext()) {
                            val format = iterator.next() as FormatInfo
                            if (!fragment.importer().isFormatEnabled(format.key)) {
                                shouldDisable = false
                                break
                            }
                        }
                        shouldDisable
                    }
                    // When value is true the expression comes down to "all formats enabled and no
                    // duplicates". For example, two formats with one of them disabled give false,
                    // and an empty format list with no duplicates gives true.
                    val conflictsUnavailable = items.isEmpty()
                    (if (value || conflictsUnavailable) value else false) && conflictsUnavailable
                } else {
                    false
                }
                targetImporter.setExternalEnabled(format, enabled)
                fragment.refreshPreferences()
                fragment.updateSummary()
                return true
            }
            else -> {
                val primaryThemePreference = target as Preference
                val secondaryThemePreference = key as Preference
                val currentTheme = keys as Preference
                val secondaryCurrentTheme = specs as Preference
                // newValue must be a Boolean here, and it is passed unchanged to u on each of the
                // four preferences.
                val request = newValue as Boolean
                primaryThemePreference.u(request)
                secondaryThemePreference.u(request)
                currentTheme.u(request)
                secondaryCurrentTheme.u(request)
                return true
            }
        }
    }

    override fun s(preference: Preference) {
        val fragment = target as KeyboardThemeFragment
        val source = key as () -> Any?
        val key = keys as String
        val currentSummary = specs as Preference
        // The supplier's result is read as a Number and narrowed to Int for the dialog title.
        val title = (source() as Number).toInt()
        fragment.showThemeDialog(title, ThemeSettingLambda(fragment, key, currentSummary, 1))
    }
}
