/*
 * Holds the clipboard history list for the screen and builds the exported JSON. The repository's
 * tertiary flow becomes a StateFlow that starts empty. loadHistory hands the work to
 * LoadHistoryJob.
 */
package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard2.LoadHistoryJob
import app.clipboard3.ClipboardHistoryRepository
import app.database.dao.ClipboardFileStore
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ClipboardHistoryViewModel @Inject constructor(
    val appContainer: ClipboardHistoryRepository,
    fileStore: ClipboardFileStore
) : ViewModel() {

    /**
     * Lazily starts collecting tertiary at the first subscriber and keeps it running until the
     * view model is cleared. A recreated fragment therefore gets the latest list at once.
     */
    val itemsState: StateFlow<List<ClipboardHistoryItem>> =
        appContainer.tertiary.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            emptyList()
        )

    /**
     * The whole history as the export's JSON. LoadHistoryJob reads on the IO dispatcher, so
     * main-thread callers do not block.
     */
    suspend fun loadHistory(): String = LoadHistoryJob(this).load()
}
