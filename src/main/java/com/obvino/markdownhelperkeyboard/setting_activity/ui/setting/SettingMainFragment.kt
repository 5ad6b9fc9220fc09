/*
 * Hosts a ViewPager2 whose pages come from SettingMainPagerAdapter and links it to the tab strip,
 * so each tab's label is the string resource of the page at that position. The view binding is
 * held only between onCreateView and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.preference.SettingMainPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.obvino.markdownhelperkeyboard.databinding.FragmentSettingMainBinding

/** The settings tab: a pager over the home page and the search, with a tab for each. */
class SettingMainFragment : Fragment() {

    /**
     * Non-null only while the view exists. It is cleared in onDestroyView so the fragment does not
     * keep the destroyed view tree.
     */
    private var binding: FragmentSettingMainBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingMainBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView has just set the binding, so the assertion holds here.
        val binding = binding!!
        val adapter = SettingMainPagerAdapter(this)
        binding.pager.adapter = adapter
        // attach() creates one tab per adapter item and keeps the selected tab and the pager
        // position in step. The title lookup indexes adapter.pages, so that list must cover every
        // position the adapter reports.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = getString(adapter.pages[position].titleRes)
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
