package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.back.SettingsHelper
import app.di.AppPreferences
import app.preference.ManagementDestination
import app.preference.NavDestination
import app.preference.ResultLabelFormatter
import app.preference.SettingResultAdapter
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentSettingHomeBinding
import settingsui.SettingClickHandler

/**
 * The main pager's home page: the frequent settings with their values (a click edits them in
 * place), then the categories (a click opens their screen).
 */
class SettingHomeFragment : Fragment() {

    private var binding: FragmentSettingHomeBinding? = null
    private lateinit var adapter: SettingResultAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingHomeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val helper = SettingsHelper(requireContext(), AppPreferences)
        // LazyFragmentProvider kind 26 (refreshSettings), whose merged class is not in the build.
        adapter = SettingResultAdapter(helper, SettingClickHandler(this, helper) { refreshSettings() })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.editButton.setOnClickListener {
            UiHelpers.performAction(R.id.action_selectEnableKb_to_frequentSettingsEditFragment, this)
        }
        refreshSettings()
    }

    /** Shows the frequent settings as stored now with their current values, then the screens. */
    fun refreshSettings() {
        val all = ResultLabelFormatter.getAllDestinations(requireContext())
        val byKey = all.associateBy { it.key }
        val screens = all.filter {
            val type = it.destination
            type is NavDestination && type.highlightPreferenceKey == null || type is ManagementDestination
        }
        val list = FrequentSettingsEditFragment.loadKeys(requireContext()).mapNotNull { byKey[it] } + screens
        // Equal settings are not bound again by the diff, so a changed value needs a full rebind.
        adapter.submitList(list) { adapter.notifyDataSetChanged() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
