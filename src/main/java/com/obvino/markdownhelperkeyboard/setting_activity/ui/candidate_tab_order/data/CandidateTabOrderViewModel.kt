package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.data

import androidx.lifecycle.ViewModel
import app.inputtype.ImeNode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The candidate tabs in the order being edited; CandidateTabOrderFragment saves each change. */
@HiltViewModel
class CandidateTabOrderViewModel @Inject constructor() : ViewModel() {

    /** The tabs in their order; a drag starts only while there are two or more to order. */
    data class State(val tabOrderList: List<ImeNode> = emptyList()) {
        val isDragAndDropEnabled: Boolean get() = tabOrderList.size > 1
    }

    class StateHolder {
        internal val mutableState = MutableStateFlow(State())
        val state: StateFlow<State> = mutableState.asStateFlow()
    }

    val stateHolder = StateHolder()

    /** The saved order on opening, or the order with a tab added. */
    fun setItems(items: List<ImeNode>) {
        stateHolder.mutableState.value = State(items)
    }

    /** The order after a drag or a removal. */
    fun updateOrder(items: List<ImeNode>) = setItems(items)
}
