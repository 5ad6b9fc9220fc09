package app.dictionary.importer

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormat
import dictionary.ValidationStatus

/**
 * Lets the importer detect the format from the zip contents.
 */
internal fun importDictionary(fragment: ExternalDictionarySettingsFragment, context: Context, uri: Uri) =
    fragment.importer().importZip(uri)

/**
 * Passes the format the user picked before the file picker opened, tells how the import went and
 * shows the screen with the new file.
 */
internal fun importDictionaryWithFormat(
    fragment: ExternalDictionarySettingsFragment,
    format: DictionaryFormat,
    uri: Uri
) {
    val result = fragment.importer().importZipAs(format, uri)
    val message = if (result.status == ValidationStatus.VALID) fragment.getString(R.string.txt_external_dictionary_import_complete) else "${format.name} / ${result.message}"
    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    fragment.reloadDictionaries()
    fragment.refreshUi()
}
