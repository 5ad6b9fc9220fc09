/*
 * Saves what the user typed or picked in a SettingsHelper dialog under the preference's key and
 * then runs the caller's refresh callback. The two secondary constructors fix the type and fill
 * the untyped slots, so each branch casts them back the same way.
 */
package app.preference

import android.content.DialogInterface
import android.widget.EditText
import app.back.SettingsHelper

/**
 * 設定ダイアログ（SettingsHelper 用 AlertDialog）のボタン押下処理。[type] で処理を切り替える
 * (types 0 and 1 of SettingsDialogClickListener, split off).
 */
internal class PreferenceDialogClickListener(
    private val type: Int,
    private val owner: Any,
    private val target: Any,
    private val input: Any,
    private val callback: Any,
) : DialogInterface.OnClickListener {

    /**
     * Type 0: the text field's value is stored as a string.
     */
    constructor(owner: SettingsHelper, target: EditTextPreference, input: EditText, callback: () -> Unit) : this(0, owner, target, input, callback)
    /**
     * Type 1 puts the choices in the target slot and the preference in the input slot.
     */
    constructor(items: Array<String>, owner: SettingsHelper, target: ListPreferenceDestination, callback: () -> Unit) : this(1, owner, items, target, callback)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val owner = owner as SettingsHelper
                val preference = target as EditTextPreference
                val input = input as EditText
                val callback = callback as () -> Unit
                // Null text is saved as an empty string.
                val value = input.text?.toString().orEmpty()
                owner.saveString(preference.preferenceKey, value)
                callback.invoke()
            }
            else -> {
                val items = target as Array<String>
                val owner = owner as SettingsHelper
                val preference = input as ListPreferenceDestination
                val callback = callback as () -> Unit
                // An index outside the choices, such as a button's negative constant, saves
                // nothing and skips the callback, but the dialog is still dismissed.
                val newValue = items.getOrNull(which)
                if (newValue != null) {
                    owner.saveString(preference.preferenceKey, newValue)
                    callback.invoke()
                }
                // Only type 1 dismisses the dialog here.
                dialog!!.dismiss()
            }
        }
    }
}
