/*
 * Builds a preference screen in code, not from XML. It has an import row, a switch per word scope,
 * and a row per dictionary format showing its installed file; an installed format also gets a use
 * switch and a reset row. refreshPreferences clears and rebuilds every row from the importer's
 * current state. Handlers holding this fragment can call refreshUi after an import or reset to
 * show the new state.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.dictionary.importer.DictionaryResetClickListener
import app.dictionary.importer.ExternalDictionaryHandler
import app.dictionary.importer.ExternalDictionaryTypes
import app.dictionary.importer.PreferenceChangeListener
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import dictionary.DictionaryFormat
import dictionary.DictionaryFormats
import dictionary.DictionaryImporter
import dictionary.DictionaryManager
import dictionary.WordScope
import javax.inject.Inject
import prefkeys.externalEnabledKey
import prefkeys.scopeEnabledKey

/**
 * The external dictionaries: import a zip of dictionary files (or one file for a format), switch
 * each part of the system dictionary and each installed file on or off, and reset a file.
 */
@AndroidEntryPoint(PreferenceFragmentCompat::class)
class ExternalDictionarySettingsFragment : Hilt_ExternalDictionarySettingsFragment() {

    @Inject
    lateinit var dictionaryImporter: DictionaryImporter

    @Inject
    lateinit var dictionaryManager: DictionaryManager

    /** The format a picked file is imported as. */
    var pendingFormat: DictionaryFormat? = null

    /**
     * Registered at construction. Kind 0 of ExternalDictionaryHandler is the zip picker and is
     * also the import row's click handler; kind 1 picks a single file.
     */
    val zipPicker = registerForActivityResult(ActivityResultContracts.OpenDocument(), ExternalDictionaryHandler(this, 0))
    val filePicker = registerForActivityResult(ActivityResultContracts.OpenDocument(), ExternalDictionaryHandler(this, 1))

    fun importer() = dictionaryImporter

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // An empty screen; refreshPreferences fills it.
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        refreshPreferences()
    }

    /** The import row, a switch per scope, and per format its file, and when installed its switch and reset. */
    fun refreshPreferences() {
        val screen = preferenceScreen
        val context = requireContext()
        // Rows are removed first so that a rebuild does not add duplicates.
        screen.removeAll()
        screen.addPreference(Preference(context).apply {
            key = IMPORT_KEY
            setTitle(R.string.external_dictionary_import_title)
            onPreferenceClickListener = ExternalDictionaryHandler(this@ExternalDictionarySettingsFragment, 0)
        })
        // Only the WordScope elements of wordScopes get a switch.
        for (scope in ExternalDictionaryTypes.wordScopes.filterIsInstance<WordScope>()) {
            screen.addPreference(SwitchPreferenceCompat(context).apply {
                key = scopeEnabledKey(scope)
                // Not persisted: the checked state is read from the importer and changes go
                // through the listener, never into SharedPreferences.
                isPersistent = false
                title = scopeDisplayName(scope)
                isChecked = importer().isEnabled(scope)
                onPreferenceChangeListener = PreferenceChangeListener(emptyList(), this@ExternalDictionarySettingsFragment, scope, 1)
            })
        }
        for (format in DictionaryFormats.allFormats) {
            val spec = DictionaryFormats.specFor(format)
            // A non-null lookup means the format is installed, and its value becomes the summary.
            val installed = importer().lookup(format)
            screen.addPreference(Preference(context).apply {
                // Keys include the format name, so each format's rows have distinct keys.
                key = "external_dictionary_file_${format.name}"
                title = format.name
                summary = installed ?: getString(R.string.external_dictionary_not_installed)
                onPreferenceClickListener = DictionaryResetClickListener(this@ExternalDictionarySettingsFragment, spec, 0)
            })
            // A format that is not installed gets only its file row, with no switch or reset.
            if (installed == null) continue
            screen.addPreference(SwitchPreferenceCompat(context).apply {
                key = externalEnabledKey(format)
                isPersistent = false
                title = getString(R.string.external_dictionary_use, format.name)
                isChecked = importer().isFormatEnabled(format)
                onPreferenceChangeListener = PreferenceChangeListener(emptyList(), this@ExternalDictionarySettingsFragment, format, 0)
            })
            screen.addPreference(Preference(context).apply {
                key = "external_dictionary_reset_${format.name}"
                title = getString(R.string.external_dictionary_reset, format.name)
                onPreferenceClickListener = DictionaryResetClickListener(this@ExternalDictionarySettingsFragment, spec, 1)
            })
        }
        // Runs after the rows are added because it finds the import row by key.
        updateSummary()
    }

    /** The import row tells how many files are installed. */
    fun updateSummary() {
        // Counts the formats whose lookup is non-null; with 2 of 3 installed, 2 is formatted into
        // the summary.
        findPreference<Preference>(IMPORT_KEY)?.summary =
            getString(R.string.external_dictionary_installed, DictionaryFormats.allFormats.count { importer().lookup(it) != null })
    }

    /**
     * Each item is printed with toString, one per line; a null item prints as "null".
     */
    fun showDuplicateKeys(items: List<Any?>) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.txt_external_dictionary_import_duplicate_section)
            .setMessage(items.joinToString("\n"))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The array's order must match the WordScope ordinals.
     */
    fun scopeDisplayName(scope: WordScope): String = resources.getStringArray(R.array.external_dictionary_scopes)[scope.ordinal]

    /** Adds a titled list of entries to lines, or nothing when there are none. */
    fun appendBulletedSection(lines: MutableList<String>, titleRes: Int, entries: () -> List<String>) {
        // The lambda runs once. An empty result adds nothing, not even the blank separator line.
        val list = entries()
        if (list.isEmpty()) return
        lines.add("")
        lines.add(getString(titleRes))
        // For example, title "X" with entries ["a", "b"] appends "", "X", "・a" and "・b".
        list.forEach { lines.add("・$it") }
    }

    fun reloadDictionaries() = dictionaryManager.reload()

    fun refreshUi() = refreshPreferences()

    private companion object {
        // Used both by the rebuild and by updateSummary to find the import row.
        const val IMPORT_KEY = "external_dictionary_import"
    }
}
