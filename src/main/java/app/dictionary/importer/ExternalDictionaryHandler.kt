/*
 * Starts and finishes dictionary imports: a click shows a confirm dialog whose OK action goes to
 * DialogClickActions, and the picked file's Uri comes back through onActivityResult. Kind 1
 * imports into the format left earlier in the fragment's pendingFormat, and any other kind runs a
 * plain import.
 */
package app.dictionary.importer

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultCallback
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dialogs.DialogClickActions
import kotlinx.coroutines.launch

internal class ExternalDictionaryHandler(
    private val fragment: ExternalDictionarySettingsFragment,
    private val kind: Int
) : Preference.OnPreferenceClickListener, ActivityResultCallback<Uri?> {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = fragment
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setTitle(R.string.external_dictionary_import_title)
        builder.setMessage(R.string.external_dictionary_import_message)
        // Cancel has no listener, so it only closes the dialog.
        builder.setPositiveButton(R.string.ok, DialogClickActions(4, fragment)).setNegativeButton(R.string.cancel, null).show()
        return true
    }

    override fun onActivityResult(result: Uri?) {
        val uri = result
        when (kind) {
            1 -> {
                val fragment = fragment
                val nextFormat = fragment.pendingFormat
                // It is cleared before the null check, so a cancelled pick does not leave an old
                // format behind for the next pick.
                fragment.pendingFormat = null
                if (uri != null && nextFormat != null) {
                    // lifecycleScope runs the import on the main thread, where the Toast and UI
                    // refresh need to run, and cancels it if the fragment is destroyed.
                    fragment.lifecycleScope.launch {
                        importDictionaryWithFormat(fragment, nextFormat, uri)
                    }
                }
            }
            else -> {
                val fragment = fragment
                if (uri != null) {
                    fragment.lifecycleScope.launch {
                        fragment.importDictionary(uri)
                    }
                }
            }
        }
    }
}
