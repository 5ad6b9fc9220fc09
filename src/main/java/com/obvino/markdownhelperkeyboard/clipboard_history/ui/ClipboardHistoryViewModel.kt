package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l6.L_2
import l6.Q_2
import l6.Y_2
import app.clipboard3.ClipboardHistoryRepository
import app.database.dao.ClipboardFileStore

class ClipboardHistoryViewModel(
    private val appContainer: ClipboardHistoryRepository,
    fileStore: ClipboardFileStore
) : ViewModel() {

    /**
     * Built in viewModelScope, so the state outlives fragment view recreation and lasts as long as
     * the ViewModel.
     */
    val itemsState: L_2 =
        Q_2.n(
            appContainer.tertiary,
            viewModelScope,
            Y_2()
        )

    /**
     * Runs the read on the IO dispatcher so main-thread callers do not block.
     */
    suspend fun loadHistory() = withContext(Dispatchers.IO) {
        appContainer.getAllItems()
    }
}
