package app.dictionary.importer

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dialogs.DialogClickActions
import kotlinx.coroutines.launch

internal class ExternalDictionaryHandler(
    private val fragment: ExternalDictionarySettingsFragment,
    private val kind: Int
) : v1.m_2, e.b_2 {

    override fun s(preference: Preference) {
        val fragment = fragment
        val builder = v2.b_2(fragment.a0())
        builder.s(R.string.external_dictionary_import_title)
        builder.l()
        builder.o(DialogClickActions(4, fragment)).m(null).j()
    }

    /**
     * The picker result arrives as a nullable Uri; null means nothing was chosen and no import
     * starts.
     */
    override fun c(result: Any?) {
        val uri = result as Uri?
        when (kind) {
            1 -> {
                val fragment = fragment
                val nextFormat = fragment.pendingFormat
                // The pending format is cleared before the null checks, so a cancelled pick cannot
                // carry it into the next pick.
                fragment.pendingFormat = null
                if (uri != null && nextFormat != null) {
                    // Imports run in the fragment's lifecycle scope, so they are cancelled
                    // together with the fragment.
                    fragment.lifecycleScope.launch {
                        importDictionaryWithFormat(fragment, nextFormat, uri)
                    }
                }
            }
            else -> {
                val fragment = fragment
                if (uri != null) {
                    fragment.lifecycleScope.launch {
                        importDictionary(fragment, uri)
                    }
                }
            }
        }
    }
}
