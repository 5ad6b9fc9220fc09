package com.obvino.markdownhelperkeyboard.sumire_special_key.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppPreferences
import app.keyboard.query.KeyActionEntity
import app.keyboard.query.KeyLayoutEntity
import app.specialkey.ClearSpecialKeyActionOverrides
import app.specialkey.SaveSpecialKeyPlacementOverrides
import app.specialkey.SpecialKeyDefaults
import app.specialkey.SpecialKeyOverridesLoader
import app.specialkey.SumireSpecialKeyAction
import app.specialkey.SumireSpecialKeyEditorUiState
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.custom_keyboard.data.hasPlacementIssues
import com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import keyboard.layout.PlacementNavigator
import keys.SpecialKeyOverrideRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The state flow of the placement editor, as its screen collects it. */
class EditorStateHolder(val flow: StateFlow<SumireSpecialKeyEditorUiState>)

/**
 * The special keys of the Sumire keyboard of one layout type and input mode: where they sit (moved and
 * resized on the preview, then saved) and the actions saved for them.
 */
@HiltViewModel
class SumireSpecialKeyEditorViewModel @Inject constructor(
    val repository: SpecialKeyOverrideRepository,
    private val appPreferences: AppPreferences,
) : ViewModel() {
    private val state = MutableStateFlow(SumireSpecialKeyEditorUiState(appPreferences.sumireInputMethod(), KeyboardInputMode.HIRAGANA, emptyList(), null))
    val eventHolder = EditorStateHolder(state.asStateFlow())
    /** A message for the screen (a refused move), or null. */
    val message = MutableStateFlow<Int?>(null)
    private var loadJob: Job? = null

    init {
        load()
    }

    fun onLayoutTypeSelected(layoutType: String) {
        if (layoutType != state.value.layoutType) load(layoutType = layoutType)
    }

    fun onInputModeSelected(inputMode: KeyboardInputMode) {
        if (inputMode != state.value.inputMode) load(inputMode = inputMode)
    }

    private fun load(layoutType: String = state.value.layoutType, inputMode: KeyboardInputMode = state.value.inputMode) {
        state.update { it.copy(layoutType = layoutType, inputMode = inputMode) }
        loadJob?.cancel()
        loadJob = viewModelScope.launch { SpecialKeyOverridesLoader(this@SumireSpecialKeyEditorViewModel, layoutType, inputMode).load() }
    }

    /** The default layout with the saved placements of its special keys (unless they no longer fit) and the saved actions. */
    fun applyOverrides(layoutType: String, inputMode: KeyboardInputMode, placementRows: List<KeyLayoutEntity>, actionRows: List<KeyActionEntity>) {
        val layout = KeyboardDefaultLayouts.createFinalLayout(
            inputMode, SpecialKeyDefaults.keyIdDefaults, layoutType, appPreferences.getDeleteKeyFlickType(),
            KeyboardDefaultLayouts.DeleteKeyFlickSettings(
                appPreferences.isDeleteKeyFlickLeftEnabled(), appPreferences.isDeleteKeyFlickUpEnabled(), appPreferences.isDeleteKeyFlickRightEnabled(),
            ),
        )
        val placements = placementRows.associateBy { it.keyId }
        val placed = withPlacements(layout) { item ->
            placements[item.keyData.keyId]?.let { GridPlacement(it.rowUnits, it.columnUnits, it.rowSpanUnits, it.columnSpanUnits) }
        } ?: layout
        val actions = actionRows.mapNotNull { row ->
            val direction = SumireSpecialKeyDirection.entries.firstOrNull { it.name == row.direction } ?: return@mapNotNull null
            SumireSpecialKeyAction(row.keyId, direction, row.actionValue?.let(KeyActionMapper::toKeyAction))
        }
        state.value = SumireSpecialKeyEditorUiState(layoutType, inputMode, actions, placed)
    }

    /**
     * Moves the special key [keyId] to ([rowUnits], [columnUnits]) with the given spans. A place off the
     * keyboard or over another key is refused with a message, and the preview stays.
     */
    fun placeKey(keyId: String, rowUnits: Int, columnUnits: Int, rowSpanUnits: Int, columnSpanUnits: Int) {
        val layout = state.value.previewLayout ?: return
        val moved = withPlacements(layout) { item ->
            GridPlacement(rowUnits, columnUnits, rowSpanUnits, columnSpanUnits).takeIf { item.id == keyId }
        }
        if (moved == null) message.value = com.obvino.markdownhelperkeyboard.R.string.sumire_editor_place_refused
        else state.update { it.copy(previewLayout = moved) }
    }

    /** [layout] with the special keys that [placement] gives a place moved there, or null when they don't fit. */
    private fun withPlacements(layout: KeyboardLayout, placement: (KeyItem) -> GridPlacement?): KeyboardLayout? {
        val keys = layout.items.filterIsInstance<KeyItem>().map { item ->
            if (!item.keyData.isSpecialKey) return@map item
            placement(item)?.let { PlacementNavigator().applyPlacement(item, it) } ?: item
        }
        if (keys.hasPlacementIssues(layout.rowUnitCount, layout.columnUnitCount)) return null
        return KeyboardDefaultLayouts.withSpacers(layout.copyWithItems(keys))
    }

    /** Stores the preview's special-key placements for this layout type and input mode. */
    fun save() {
        val current = state.value
        val layout = current.previewLayout ?: return
        viewModelScope.launch { SaveSpecialKeyPlacementOverrides(this@SumireSpecialKeyEditorViewModel, layout, current.layoutType to current.inputMode).run() }
    }

    /** Deletes the saved placements and actions of this layout type and input mode. */
    fun reset() {
        val current = state.value
        viewModelScope.launch { ClearSpecialKeyActionOverrides(this@SumireSpecialKeyEditorViewModel, current.layoutType to current.inputMode).run() }
    }
}
