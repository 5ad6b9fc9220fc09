/*
 * Keeps the screen's state in one MutableStateFlow that the fragment and the suspend helper
 * classes both update. The saved orders start being collected in init and stay collected for the
 * life of viewModelScope. deleteOrder and clearOrders each launch their own coroutine in that
 * scope, so any work still running stops when the view model is cleared.
 */
package com.obvino.markdownhelperkeyboard.candidate_order.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard3.CandidateOrderRepository
import app.clipboard3.LearnRepository
import app.clipboard3.UserWordRepository
import app.di.AppPreferences
import candidate.order.ui.CandidateOrderOverrideUiState
import candidate.order.ui.ClearOrdersSuspend
import candidate.order.ui.CollectSavedOrdersSuspend
import candidate.order.ui.DeleteOrderSuspend
import dagger.hilt.android.lifecycle.HiltViewModel
import engine.KanaKanjiEngine
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The candidate order screen: the reading being ordered with its candidates, and the saved orders.
 * The candidates come from the conversion ([candidateRepository]), the orders from [repository].
 */
@HiltViewModel
class CandidateOrderOverrideViewModel @Inject constructor(
    application: Application,
    val appPreferences: AppPreferences,
    val candidateRepository: KanaKanjiEngine,
    val userWordRepository: UserWordRepository,
    val learnRepository: LearnRepository,
    val repository: CandidateOrderRepository,
) : AndroidViewModel(application) {

    /**
     * The Application context is safe to hold for the whole life of the view model, unlike an
     * activity's context.
     */
    val context: Context get() = getApplication()

    /**
     * The state starts with an empty reading, empty lists, no load running and no message.
     */
    val uiState = MutableStateFlow(CandidateOrderOverrideUiState("", emptyList(), emptyList(), false, null))

    init {
        viewModelScope.launch { CollectSavedOrdersSuspend(this@CandidateOrderOverrideViewModel) }
    }

    fun deleteOrder(reading: String) {
        viewModelScope.launch { DeleteOrderSuspend(this@CandidateOrderOverrideViewModel, reading) }
    }

    fun clearOrders() {
        viewModelScope.launch { ClearOrdersSuspend(this@CandidateOrderOverrideViewModel) }
    }
}
