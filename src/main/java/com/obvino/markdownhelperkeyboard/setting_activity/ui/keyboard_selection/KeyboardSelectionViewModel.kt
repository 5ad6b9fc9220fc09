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

    data class State(val keyboards: List<KeyboardSelectionUiModel> = emptyList())

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun initialize(keyboards: List<KeyboardSelectionUiModel>) {
        _state.value = State(keyboards)
    }

    /** Adds the first keyboard that the order does not hold yet; nothing when it holds them all. */
    fun addNewLayout() {
        val ids = state.value.keyboards.map { it.id }
        val type = KeyboardType.entries.firstOrNull { it.name !in ids } ?: return
        update(state.value.keyboards + AppPreferences.keyboardSelection(type))
    }

    fun moveLayout(from: Int, to: Int) {
        val keyboards = state.value.keyboards.toMutableList()
        if (from !in keyboards.indices || to !in keyboards.indices || from == to) return
        keyboards.add(to, keyboards.removeAt(from))
        update(keyboards)
    }

    fun deleteLayout(id: String) = update(state.value.keyboards.filterNot { it.id == id })

    private fun update(keyboards: List<KeyboardSelectionUiModel>) {
        _state.value = State(keyboards)
        appPreferences.saveKeyboardLayouts(keyboards)
    }
}
