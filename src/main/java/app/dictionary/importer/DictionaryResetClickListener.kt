/*
 * Handles a click on a dictionary format's preference: kind 0 starts a file pick for that format,
 * and any other kind removes the installed dictionary and its settings. Kind 0 leaves the format
 * in the fragment's pendingFormat so the picker callback knows where to import. The removal path
 * deletes the file, clears prefs while holding the importer's lock and then redraws the fragment.
 */
package app.dictionary.importer

import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormats
import dictionary.FormatInfo
import prefkeys.externalEnabledCategoryKey
import prefkeys.externalEnabledKey
import prefkeys.metadataKey

internal class DictionaryResetClickListener(
    private val fragment: ExternalDictionarySettingsFragment,
    private val spec: FormatInfo,
    private val kind: Int
) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                val fragment = fragment
                // This must be set before the picker launches, because the result callback reads
                // it and then clears it.
                fragment.pendingFormat = spec.key
                fragment.filePicker.launch(arrayOf("*/*"))
            }
            else -> {
                val fragment = fragment
                val importer = fragment.importer()
                val format = spec.key
                val deletedInstalledFile = importer.fileFor(format).delete()
                // This is checked before the prefs edit, because the metadata key is removed
                // below.
                val hadInstalledMetadata = importer.lookup(format) != null
                val category = DictionaryFormats.specFor(format).category
                synchronized(importer) {
                    var editor = importer.prefs.edit()
                    editor.remove(metadataKey(format))
                    editor.remove(externalEnabledKey(format))
                    // The category key is cleared only when every spec of the category allows it.
                    val shouldClearCategory = DictionaryFormats.specsIn(category).all { it.clearsCategory }
                    if (shouldClearCategory) {
                        editor.remove(externalEnabledCategoryKey(category))
                    }
                    // The editor's removals stay invisible until apply, so these contains checks
                    // still see the old values. The revision goes up, for example from 4 to 5,
                    // only when there was something to remove; && binds tighter than ||.
                    if (deletedInstalledFile || hadInstalledMetadata || importer.prefs.contains(externalEnabledKey(format)) || shouldClearCategory && importer.prefs.contains(
                            externalEnabledCategoryKey(category)
                        )
                    ) {
                        editor.putLong("dictionary_override_revision", importer.revision() + 1L)
                    }
                    editor.apply()
                }
                fragment.refreshPreferences()
                fragment.updateSummary()
            }
        }
        return true
    }
}
