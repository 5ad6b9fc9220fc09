/*
 * Receives the candidate buttons and the current toolbar as id lists in its arguments. They are
 * turned back into ManagementItem values on each read, so ids that do not resolve drop out. show
 * packs the arguments, and onCreateDialog builds either a tap list or a checkbox list with OK and
 * Cancel. add saves the new toolbar in the activity's scope, so the save finishes even after the
 * dialog is gone, and then posts the fragment result.
 */
package com.obvino.markdownhelperkeyboard.short_cut.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.cards.ManagementItem
import app.clipboard3.ShortcutRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Adds toolbar buttons: lists the ones not on the toolbar; "single" adds the one tapped, "multi"
 * the ones checked. The toolbar is saved with them at its end, then "request_key_add_shortcut"
 * tells the editor to reload it.
 */
@AndroidEntryPoint(DialogFragment::class)
class ShortcutAddDialog : Hilt_ShortcutAddDialog() {

    @Inject
    lateinit var repository: ShortcutRepository

    /**
     * Ids for which findById gives null are dropped, and a missing list reads as empty.
     */
    private fun items(key: String) =
        requireArguments().getStringArrayList(key).orEmpty().mapNotNull { ManagementItem.findById(it) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val available = items(KEY_DEFAULT)
        val labels = available.map { it.title }.toTypedArray()
        val builder = MaterialAlertDialogBuilder(requireContext()).setTitle(R.string.shortcut_add_title)
        if (requireArguments().getString(KEY_TYPE) == "multi") {
            // One flag per listed item, flipped by the checkbox callback and read when OK is
            // pressed. The indexes follow the order of available.
            val checked = BooleanArray(available.size)
            builder.setMultiChoiceItems(labels, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton(android.R.string.ok) { _, _ -> add(available.filterIndexed { i, _ -> checked[i] }) }
                .setNegativeButton(android.R.string.cancel, null)
        } else {
            // Any type other than "multi" gives the tap list, where one tap adds that item and
            // dismisses the dialog.
            builder.setItems(labels) { _, which -> add(listOf(available[which])) }
        }
        return builder.create()
    }

    private fun add(picked: List<ManagementItem>) {
        // Nothing picked means no save and no fragment result.
        if (picked.isEmpty()) return
        // Captured before the launch, because the dialog may be detached by the time the save
        // returns, and parentFragmentManager then throws.
        val fragmentManager = parentFragmentManager
        // The dialog closes at once; the save outlives it.
        requireActivity().lifecycleScope.launch {
            // The picked items go after the current toolbar, in list order. For example, toolbar
            // [A, B] with [C] picked saves [A, B, C].
            repository.saveShortcuts(items(KEY_END) + picked)
            // The result bundle is empty; only the request key carries the signal.
            fragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
        }
    }

    companion object {
        const val REQUEST_KEY = "request_key_add_shortcut"
        private const val KEY_DEFAULT = "default_items"
        private const val KEY_END = "end_items"
        private const val KEY_TYPE = "type"

        fun show(
            supportFragmentManager: FragmentManager,
            defaultItemList: List<ManagementItem>,
            endItemList: List<ManagementItem>,
            type: String,
        ) {
            ShortcutAddDialog().apply {
                arguments = Bundle().apply {
                    // Only ids travel in the bundle, so the lists survive recreation and are
                    // resolved again by items().
                    putStringArrayList(KEY_DEFAULT, ArrayList(defaultItemList.map { it.id }))
                    putStringArrayList(KEY_END, ArrayList(endItemList.map { it.id }))
                    putString(KEY_TYPE, type)
                }
            }.show(supportFragmentManager, "shortcut_add")
        }
    }
}
