/*
 * Shows the keyboard's shortcut list as reorderable cards and turns card actions into calls on
 * ShortcutSettingViewModel. Each uiState emission is cached in defaultUserSetting and submitted to
 * the adapter. The remove and add callbacks build the new list from that cache. Drags go through
 * an ItemTouchHelper, and the add button opens ShortcutAddDialog. The dialog's fragment result
 * makes the view model reload. The adapter is created first in onViewCreated because the later
 * setup steps and the state collector all use it.
 */
package com.obvino.markdownhelperkeyboard.short_cut.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import binding.ShortcutItemBinding
import kotlinx.coroutines.launch
import app.cards.CardAdapter
import reorder.ItemTouchCallback
import shortcutsetting.ShortcutState

@AndroidEntryPoint(Fragment::class)
class ShortcutSettingFragment : Hilt_ShortcutSettingFragment() {

    val viewModel: ShortcutSettingViewModel by viewModels()

    /** Set when a drag moved a card, so the order is saved once when the drag ends. */
    var pendingFlag = false

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window.
     */
    private var _binding: ShortcutItemBinding? = null
    private val binding get() = _binding!!

    // RecyclerViewのAdapterをプロパティとして保持します。
    private lateinit var adapter: CardAdapter

    /**
     * Latest state from the view model. The card callbacks and the add dialog read their lists
     * from here, not from the adapter.
     */
    private var defaultUserSetting = ShortcutState()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ShortcutItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        setupCardAdapter()
        setupTouchHelper()
        setupClicks()
        observeFragmentResult()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The helper and the adapter are released while binding is still valid, because _binding
        // is cleared right after.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        binding.cardRecyclerView.adapter = null
        _binding = null
    }

    /**
     * Created in setupTouchHelper. It is null outside the view's lifetime, so the drag callback's
     * startDrag does nothing then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * This field outlives the view, so a recreated view gets the earlier mode back in
     * setupCardAdapter.
     */
    private var isDeleteMode = false


    private fun setupCardAdapter() {
        // The callbacks are, in order: remove a card, append a card, start a drag from a handle,
        // and move by an offset.
        adapter = CardAdapter(
            { item ->
                viewModel.updateShortcuts(defaultUserSetting.shortcuts - item)
            },
            { item ->
                viewModel.updateShortcuts(defaultUserSetting.shortcuts + item)
            },
            { viewHolder ->
                itemTouchHelper?.startDrag(viewHolder)
            },
            // A step from the accessibility actions (kind 5 of SettingsCallbackFunction, not in the build)
            { item, offset ->
                val from = defaultUserSetting.shortcuts.indexOf(item)
                (from >= 0 && from + offset in defaultUserSetting.shortcuts.indices).also { movable ->
                    if (movable) viewModel.moveItem(from, from + offset)
                    // moveItem only updates the shown state, so saveOrder persists it. For
                    // example, with [A, B, C], moving C by -1 gives from 2 and to 1, which is
                    // movable. Moving A by -1 gives -1, so nothing happens and false is returned.
                    if (movable) viewModel.saveOrder()
                }
            }
        )

        adapter.isDeleteMode = isDeleteMode

        binding.cardRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ShortcutSettingFragment.adapter
        }
    }

    private fun setupTouchHelper() {
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(2, this)).also { helper ->
            helper.attachToRecyclerView(binding.cardRecyclerView)
        }
    }

    private fun setupClicks() {
        binding.addButton.setOnClickListener {
            // "multi" is chosen only when more than one shortcut is currently shown.
            val type = if (viewModel.uiState.value.isMultiSelectable) "multi"
            else "single"
            ShortcutAddDialog.show(
                supportFragmentManager = parentFragmentManager,
                defaultItemList = defaultUserSetting.availableItems,
                endItemList = defaultUserSetting.shortcuts,
                type = type
            )
        }
        binding.deleteButton.setOnClickListener {
            // The mode is toggled here and pushed into the existing adapter; no new list is
            // submitted.
            isDeleteMode = !isDeleteMode
            adapter.isDeleteMode = isDeleteMode
        }
    }

    /** 追加ダイアログの結果を受け取る */
    private fun observeFragmentResult() {
        // The result bundle is ignored. The view model re-reads the shortcuts from the repository,
        // and the listener is removed with the view's lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "request_key_add_shortcut",
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.reload()
        }
    }

    /** ViewModelの状態を画面に反映する */
    private fun observeViewModel() {
        // Collection stops at onDestroyView. Because uiState is a StateFlow, a recreated view
        // immediately gets the current list again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                defaultUserSetting = state
                adapter.submitList(state.shortcuts)
            }
        }
    }
}
