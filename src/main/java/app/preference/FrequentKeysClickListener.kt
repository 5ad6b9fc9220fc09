/*
 * Lets the frequent-settings editor pick keys or reset them. With PICK_KEYS it opens
 * KeySelectionDialogFragment seeded with the current selection. Any other action type replaces the
 * selection with every selectable destination key, then refreshes the list and saves it.
 */
package app.preference

import android.view.View

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.FrequentSettingsEditFragment

import androidx.core.os.bundleOf

class FrequentKeysClickListener(
    private val fragment: FrequentSettingsEditFragment,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            PICK_KEYS -> {
                // The dialog is shown on the editor's childFragmentManager, so that manager is the
                // dialog's parentFragmentManager and receives its
                // "request_key_add_frequent_setting" result.
                KeySelectionDialogFragment().apply {
                    // The dialog reads this key in onViewCreated; the ArrayList gives the bundle
                    // its own list.
                    arguments = bundleOf("arg_selected_keys" to ArrayList(fragment.selectedKeys))
                }
                    .show(
                        fragment.childFragmentManager,
                        KeySelectionDialogFragment::class.java.simpleName,
                    )
            }

            else -> {
                val defaultKeys = ResultLabelFormatter.getSelectableDestinations(
                    fragment.requireContext()
                ).map { it.key }
                // The selection is assigned first, then the list is redrawn and saved from it.
                fragment.selectedKeys = ArrayList(defaultKeys)
                fragment.updateSelectedList()
                fragment.saveSelectedKeys()
            }
        }
    }

    companion object {
        private const val PICK_KEYS = 0
    }
}
