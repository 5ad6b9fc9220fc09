/*
 * Shows the stored keyboard layouts as a reorderable list backed by KeyboardSelectionViewModel. On
 * first creation the ViewModel is seeded from preferences; after that, the list renders whatever
 * the state flow emits. Row actions open the layout editor with the item's label or delete the
 * item by id. The button adds a layout, and drag gestures reorder rows. Each onResume writes the
 * ViewModel's current layouts back to preferences.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import binding.ButtonListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.di.AppPreferences
import reorder.ItemTouchCallback
import selection.KeyboardSelectionAdapter

@AndroidEntryPoint(Fragment::class)
class KeyboardSelectionFragment : Hilt_KeyboardSelectionFragment() {

    val viewModel: KeyboardSelectionViewModel by viewModels()
    /**
     * Returns the same instance as viewModel.
     */
    val keyboardSelectionViewModel get() = viewModel

    private var binding: ButtonListBinding? = null

    @Inject
    lateinit var appPreferences: AppPreferences

    private lateinit var keyboardSelectionAdapter: KeyboardSelectionAdapter

    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ButtonListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Requires the host to be an AppCompatActivity, since the cast throws otherwise. It shows the
     * action bar with an up arrow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as AppCompatActivity).apply {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                show()
            }
        }
    }

    /**
     * This runs after onViewCreated, so on the first visit it saves the list that was seeded
     * there. Every later resume saves again, for example on returning from the layout editor.
     */
    override fun onResume() {
        super.onResume()
        // Save keyboard layouts to preferences when fragment is resumed
        appPreferences.saveKeyboardLayouts(viewModel.state.value.keyboards)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })

        // The label, not the id, is passed as the navigation argument.
        val onEditClick: (KeyboardSelectionUiModel) -> Unit = { item ->
            val dest = KeyboardSelectionFragmentDirections
                .actionSettingKeyboardSelectionFragmentToSettingKeyboardLayoutFragment(item.label)
            findNavController().navigate(dest)
        }

        val onDeleteClick: (KeyboardSelectionUiModel) -> Unit = { item ->
            viewModel.deleteLayout(item.id)
        }

        keyboardSelectionAdapter = KeyboardSelectionAdapter(
            onEditClick, onDeleteClick
        )

        binding!!.itemList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = keyboardSelectionAdapter
            addItemDecoration(
                DividerItemDecoration(
                    this.context, DividerItemDecoration.VERTICAL
                )
            )
        }

        // Drag to reorder the layouts
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(1, this)).also {
            it.attachToRecyclerView(binding!!.itemList)
        }

        binding!!.button.setOnClickListener {
            viewModel.addNewLayout()
        }

        // Collection runs only while the view is at least STARTED and restarts after each stop.
        // distinctUntilChanged skips emissions with an unchanged layout list, and collectLatest
        // cancels an unfinished submit when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { it.keyboards }.distinctUntilChanged()
                    .collectLatest { layouts ->
                        keyboardSelectionAdapter.submit(layouts)
                    }
            }
        }

        // Seeds only on first creation. When saved state exists, the ViewModel's current list is
        // kept instead of being replaced from preferences.
        if (savedInstanceState == null) {
            val savedLayouts = appPreferences.getKeyboardSelections()
            viewModel.initialize(savedLayouts)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
