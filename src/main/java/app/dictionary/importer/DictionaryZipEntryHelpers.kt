package app.dictionary.importer

import android.content.Context
import android.net.Uri
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormat

/**
 * Lets the importer detect the format from the zip contents.
 */
internal fun importDictionary(fragment: ExternalDictionarySettingsFragment, context: Context, uri: Uri) =
    fragment.importer().importZip(uri)

/**
 * Passes the format the user picked before the file picker opened.
 */
internal fun importDictionaryWithFormat(
    fragment: ExternalDictionarySettingsFragment,
    format: DictionaryFormat,
    uri: Uri
) {
    fragment.importer().importZipAs(format, uri)
}
