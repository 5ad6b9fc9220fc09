/*
 * Holds the shortcut screen's state in a StateFlow and persists it through ShortcutRepository.
 * Every list passes through show, which removes duplicates, substitutes SETTINGS for an empty
 * list, and derives availableItems and isMultiSelectable. updateShortcuts shows a list and then
 * saves it, while moveItem only shows the new order. Callers therefore follow a move with
 * saveOrder. Loading at creation and reload both read the repository and then save the normalised
 * result back.
 */
package com.obvino.markdownhelperkeyboard.short_cut.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.clipboard3.ShortcutRepository
import app.cards.ManagementItem
import shortcutsetting.ShortcutState
import java.util.Collections
import javax.inject.Inject

@HiltViewModel
class ShortcutSettingViewModel @Inject constructor(
    private val repository: ShortcutRepository
) : ViewModel() {
    /**
     * Holds the default ShortcutState until the initial repository load finishes.
     */
    private val _uiState = MutableStateFlow(ShortcutState())
    val uiState: StateFlow<ShortcutState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<ShortcutEvent>()
    val events: SharedFlow<ShortcutEvent> = _events

    init {
        viewModelScope.launch {
            updateShortcuts(repository.getShortcuts())
        }
    }

    /** Shows [endItemList] and saves it, so the keyboard's toolbar shows it too. */
    fun updateShortcuts(endItemList: List<ManagementItem>) {
        show(endItemList)
        // saveOrder reads the state after show has updated it, so the normalised list is saved.
        // For example, [A, A] is saved as [A].
        saveOrder()
    }

    /** Saves the order shown; a drag saves once, when it ends. */
    fun saveOrder() {
        viewModelScope.launch { repository.saveShortcuts(_uiState.value.shortcuts) }
    }

    private fun show(endItemList: List<ManagementItem>) {
        // For example, [A, B, A] becomes [A, B], and [] becomes [SETTINGS].
        val finalList = endItemList.distinct().ifEmpty { listOf(ManagementItem.SETTINGS) }
        _uiState.update {
            ShortcutState(
                shortcuts = finalList,
                availableItems = ManagementItem.entries.filterNot { it in finalList },
                isMultiSelectable = finalList.size > 1
            )
        }
    }

    fun moveItem(fromPos: Int, toPos: Int) {
        val currentItems = _uiState.value.shortcuts.toMutableList()
        // Out-of-range positions and a move onto the same position leave the state unchanged.
        if (fromPos !in currentItems.indices || toPos !in currentItems.indices || fromPos == toPos) return

        if (fromPos < toPos) {
            // Adjacent swaps carry the item forward. For example, [A, B, C, D] from 0 to 2 gives
            // [B, A, C, D], then [B, C, A, D].
            for (i in fromPos until toPos) Collections.swap(currentItems, i, i + 1)
        } else {
            // Moving backward works the same way. For example, [A, B, C, D] from 3 to 1 gives [A,
            // B, D, C], then [A, D, B, C].
            for (i in fromPos downTo toPos + 1) Collections.swap(currentItems, i, i - 1)
        }

        // Goes through show so availableItems and isMultiSelectable are recomputed; saveOrder saves.
        show(currentItems)
    }

    /**
     * Goes through updateShortcuts, so the reloaded list is also written back.
     */
    fun reload() {
        viewModelScope.launch {
            updateShortcuts(repository.getShortcuts())
        }
    }
}
