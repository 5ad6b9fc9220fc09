package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.back.SettingsHelper
import app.di.AppPreferences
import app.preference.ResultLabelFormatter
import app.preference.RgbaColor
import app.preference.SettingResultAdapter
import app.preference.SettingScope
import com.obvino.markdownhelperkeyboard.databinding.FragmentSettingSearchBinding
import settingsui.SettingClickHandler

/**
 * The main pager's search: the settings that hold every word of the query, each with its value.
 * A click edits a value in place (switch, list, slider, text, duration) or opens the screen.
 */
class SettingSearchFragment : Fragment() {

    private var binding: FragmentSettingSearchBinding? = null
    private lateinit var adapter: SettingResultAdapter

    // LazyFragmentProvider kind 27, whose merged class is not in the build: a missing argument or
    // a name that is no SettingScope gives NEW_HOME.
    private val scope: SettingScope by lazy {
        arguments?.getString("setting_search_scope")
            ?.let { runCatching { SettingScope.valueOf(it) }.getOrNull() }
            ?: SettingScope.NEW_HOME
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingSearchBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val helper = SettingsHelper(requireContext(), AppPreferences)
        adapter = SettingResultAdapter(helper, SettingClickHandler(this, helper) { updateResults() })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.searchText.addTextChangedListener(afterTextChanged = { updateResults() })
        updateResults()
    }

    /** Shows the settings that the query finds, with their current values. */
    fun updateResults() {
        val binding = binding ?: return
        val settings = ResultLabelFormatter.getAllDestinations(requireContext()).filter { it.searchScope == scope }
        val results = RgbaColor.filterByQuery(requireContext(), settings,
            RgbaColor.parseQuery(binding.searchText.text?.toString().orEmpty()))
        binding.emptyText.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        // Equal settings are not bound again by the diff, so a changed value needs a full rebind.
        adapter.submitList(results) { adapter.notifyDataSetChanged() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
