/*
 * Serves the stored physical-keyboard shortcuts to the list screen as a state flow and writes
 * enabled-state changes back to the repository. Creating the view model starts seeding the default
 * shortcuts. The list starts empty and fills once the repository flow emits.
 */
package com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shortcut.PhysicalKeyboardShortcutItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.clipboard3.PhysicalKeyboardShortcutRepository

@HiltViewModel
class PhysicalKeyboardShortcutViewModel @Inject constructor(
    val repository: PhysicalKeyboardShortcutRepository
) : ViewModel() {

    /**
     * Collection of the repository stops five seconds after the last collector leaves, so a quick
     * configuration change keeps the same upstream subscription.
     */
    val items: StateFlow<List<PhysicalKeyboardShortcutItem>> =
        repository.getAll().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = emptyList()
        )

    init {
        viewModelScope.launch {
            repository.ensureDefaultShortcuts()
        }
    }

    /**
     * Stores a copy of the item with only enabled changed; the new list then arrives through
     * items.
     */
    fun toggle(item: PhysicalKeyboardShortcutItem, selected: Boolean) {
        viewModelScope.launch {
            repository.update(item.copy(enabled = selected))
        }
    }
}
