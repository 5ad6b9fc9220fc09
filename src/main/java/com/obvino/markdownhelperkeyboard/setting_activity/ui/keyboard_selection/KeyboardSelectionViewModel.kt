package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection

import androidx.lifecycle.ViewModel
import app.di.AppPreferences
import app.inputtype.KeyboardType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The keyboards that the keyboard switch goes through, in order; each change is saved at once. */
@HiltViewModel
class KeyboardSelectionViewModel @Inject constructor(
    private val appPreferences: AppPreferences
) : ViewModel() {

    data class State(val keyboards: List<KeyboardSelectionUiModel> = emptyList()) {
        /** The order as the row drag (ItemTouchCallback) reads it. */
        val items get() = keyboards
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    val stateHolder get() = this

    fun initialize(keyboards: List<KeyboardSelectionUiModel>) {
        _state.value = State(keyboards)
    }

    /** Adds the first keyboard that the order does not hold yet; nothing when it holds them all. */
    fun addNewLayout() {
        val ids = state.value.keyboards.map { it.id }
        val type = KeyboardType.entries.firstOrNull { it.name !in ids } ?: return
        update(state.value.keyboards + AppPreferences.keyboardSelection(type))
    }

    fun updateOrder(keyboards: List<KeyboardSelectionUiModel>) = update(keyboards)

    /** The keyboards of an add dialog's pick (MultiActionClickListener kind 3), in order. */
    fun setItems(types: List<KeyboardType>) = update(types.map(AppPreferences::keyboardSelection))

    fun deleteLayout(id: String) = update(state.value.keyboards.filterNot { it.id == id })

    private fun update(keyboards: List<KeyboardSelectionUiModel>) {
        _state.value = State(keyboards)
        appPreferences.saveKeyboardLayouts(keyboards)
    }
}
