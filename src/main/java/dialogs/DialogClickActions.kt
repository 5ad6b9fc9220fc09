package dialogs

import android.content.DialogInterface
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment

/** A dialog button's action; kind 4 opens the external dictionary zip picker. */
class DialogClickActions(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        (target as ExternalDictionarySettingsFragment).zipPicker.launch(arrayOf("application/zip", "application/octet-stream"))
    }
}
