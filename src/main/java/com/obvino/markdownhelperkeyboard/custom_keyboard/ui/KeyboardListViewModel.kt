/*
 * Exposes the stored keyboard layouts as a StateFlow and wraps CustomKeyboardRepository to create,
 * reorder, delete, export and import them. Each change goes through the repository or its dao. The
 * UI sees changes only through the observed layouts flow.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard3.CustomKeyboardRepository
import com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.import_export.KeyboardLayoutImportResult
import dagger.hilt.android.lifecycle.HiltViewModel
import editor.KanaFragmentComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The user-made keyboards: the list in its order, new ones from a template, delete, JSON export and import. */
@HiltViewModel
class KeyboardListViewModel @Inject constructor(val repository: CustomKeyboardRepository) : ViewModel() {
    val layouts: StateFlow<List<CustomKeyboardLayout>> =
        repository.dao.observeAllLayouts().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val templates = listOf(
        KanaFragmentComponent(R.string.template_flick_kana, KeyboardDefaultLayouts.createFlickKanaTemplateLayout(true)),
        KanaFragmentComponent(R.string.template_flick_english, KeyboardDefaultLayouts.createFlickEnglishTemplateLayout(true, false)),
        KanaFragmentComponent(R.string.template_qwerty, KeyboardDefaultLayouts.createQwertyTemplateLayout()),
        KanaFragmentComponent(R.string.template_empty_5x4, KeyboardDefaultLayouts.createEmpty5x4FlexibleTemplateLayout()),
        KanaFragmentComponent(R.string.template_number, KeyboardDefaultLayouts.createNumberTemplateLayout()),
    )

    /** Saves the template as a new keyboard named [name] (numbered when taken); returns its layoutId. */
    suspend fun createFromTemplate(template: KanaFragmentComponent, name: String): Long {
        var n = 1
        while (true) {
            // A null result means this name was not stored, so the next try adds a number. With
            // the name Kana, the tries are Kana, Kana 2, Kana 3 and so on, until one returns an
            // id.
            repository.saveLayout(-1L, if (n == 1) name else "$name $n", template.layout)?.let { return it }
            n++
        }
    }

    /** Moves the layout at [from] to [to] and stores the new order. */
    suspend fun move(from: Int, to: Int) {
        val list = layouts.value.toMutableList()
        // Out-of-range positions do nothing. For a list of three, move(0, 3) returns without
        // saving.
        if (from !in list.indices || to !in list.indices) return
        list.add(to, list.removeAt(from))
        // The whole reordered list is passed, so the repository receives the order of every
        // layout, not just the moved one.
        repository.reorder(list)
    }

    suspend fun delete(layoutId: Long) = repository.dao.deleteLayout(layoutId)

    suspend fun exportJson(): String = repository.exportJson()

    suspend fun importJson(json: String): KeyboardLayoutImportResult = repository.importJson(json)
}
