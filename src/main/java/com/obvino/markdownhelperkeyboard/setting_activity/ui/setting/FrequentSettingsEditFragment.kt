package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPreferences
import app.preference.FrequentKeysClickListener
import app.preference.SettingsAdapter
import app.preference.ResultLabelFormatter
import app.preference.SettingDestination
import com.obvino.markdownhelperkeyboard.databinding.FragmentFrequentSettingsEditBinding

/**
 * Edits the home page's frequent settings: drag a card (or use its move actions) to reorder it,
 * delete it, add one through KeySelectionDialogFragment, or reset to the defaults. Each change is
 * stored at once.
 */
class FrequentSettingsEditFragment : Fragment() {

    private var binding: FragmentFrequentSettingsEditBinding? = null
    private lateinit var adapter: SettingsAdapter

    /** The frequent settings' keys, in their order. */
    var selectedKeys: List<String> = emptyList()

    /** Every setting of the index by its key. */
    var settingDestinations: Map<String, SettingDestination> = emptyMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFrequentSettingsEditBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        settingDestinations = ResultLabelFormatter.getAllDestinations(requireContext()).associateBy { it.key }
        selectedKeys = loadKeys(requireContext())
        val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val shownKeys = shownKeys()
                moveKey(selectedKeys.indexOf(shownKeys[viewHolder.bindingAdapterPosition]), selectedKeys.indexOf(shownKeys[target.bindingAdapterPosition]))
                updateSelectedList()
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            // The order is stored once, when the card is dropped.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                saveSelectedKeys()
            }
        })
        adapter = SettingsAdapter(
            { setting ->
                selectedKeys = selectedKeys - setting.key
                updateSelectedList()
                saveSelectedKeys()
            },
            { holder -> touchHelper.startDrag(holder) },
            // SettingsCallbackFunction kind 1, whose merged class is not in the build: an unknown
            // key or a step past either end moves nothing and returns false.
            { key, offset ->
                val shownKeys = shownKeys()
                val from = shownKeys.indexOf(key)
                val to = offset + from
                if (from >= 0 && from < shownKeys.size && to >= 0 && to < shownKeys.size) {
                    moveKey(selectedKeys.indexOf(key), selectedKeys.indexOf(shownKeys[to]))
                    updateSelectedList()
                    saveSelectedKeys()
                    true
                } else {
                    false
                }
            },
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        touchHelper.attachToRecyclerView(binding.recyclerView)
        binding.addButton.setOnClickListener(FrequentKeysClickListener(this, 0))
        binding.resetButton.setOnClickListener(FrequentKeysClickListener(this, 1))
        // DispatchingListener type 12, whose merged class is not in the build: the key that the
        // picker sends is appended unless it is unknown or already there.
        childFragmentManager.setFragmentResultListener("request_key_add_frequent_setting", viewLifecycleOwner) { _, result ->
            val key = result.getString("key_setting_destination_key")
            if (key != null && settingDestinations.containsKey(key) && !selectedKeys.contains(key)) {
                selectedKeys = (selectedKeys + key).distinct()
                updateSelectedList()
                saveSelectedKeys()
            }
        }
        updateSelectedList()
    }

    fun moveKey(from: Int, to: Int) {
        selectedKeys = selectedKeys.toMutableList().apply { add(to, removeAt(from)) }
    }

    /** The stored keys that have a card (a key with no known setting shows none), in card order. */
    private fun shownKeys() = selectedKeys.filter { settingDestinations.containsKey(it) }

    /** Shows the cards of selectedKeys. */
    fun updateSelectedList() {
        adapter.submitList(selectedKeys.mapNotNull { settingDestinations[it] })
    }

    fun saveSelectedKeys() {
        AppPreferences.preferences.edit { putString(KEY, selectedKeys.joinToString(",")) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        private const val KEY = "frequent_setting_keys"

        /** The stored frequent settings' keys; before any is stored, the quick-editable settings. */
        fun loadKeys(context: Context): List<String> =
            AppPreferences.preferences.getString(KEY, null)?.split(",")?.filter { it.isNotEmpty() }
                ?: ResultLabelFormatter.getSelectableDestinations(context).map { it.key }
    }
}
