/*
 * A ViewModel for a screen that edits the actions assigned to each direction of one special key.
 * It reads the key's layout type, input mode and id from the saved state. It works out the default
 * actions once, by building the full keyboard layout. It then fills the editable drafts from the
 * repository's saved overrides, which arrive on a coroutine started in init. Edits go through
 * putAction, which marks the state dirty, and save and reset hand the ViewModel to shared
 * functions that write to the repository.
 */
package com.obvino.markdownhelperkeyboard.sumire_special_key.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import keys.SpecialKeyOverrideRepository
import app.specialkey.SpecialKeyAction
import app.specialkey.SpecialKeyActionEditorUiState
import app.specialkey.SpecialKeyDefaults
import app.specialkey.saveActionEditor
import app.specialkey.saveActionOverrides
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SumireSpecialKeyActionEditorViewModel @Inject constructor(
    val repository: SpecialKeyOverrideRepository,
    defaults: SpecialKeyDefaults,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Missing navigation arguments become empty strings, and these raw values go unchanged into
     * the UI state and the repository lookup.
     */
    val layoutType: String = savedStateHandle["layoutType"] ?: ""
    val inputMode: String = savedStateHandle["inputMode"] ?: ""
    val keyId: String = savedStateHandle["keyId"] ?: ""

    /**
     * The defaults are computed only here, at construction. Drafts start as one empty
     * SpecialKeyAction per direction until the repository emits.
     */
    private val _state = MutableStateFlow(
        SpecialKeyActionEditorUiState(
            layoutType = layoutType,
            inputMode = inputMode,
            keyId = keyId,
            defaults = run {
                // An empty or unknown mode name makes valueOf throw. runCatching turns that into
                // HIRAGANA, so the defaults are still built.
                val mode = runCatching {
                    KeyboardInputMode.valueOf(inputMode)
                }.getOrDefault(KeyboardInputMode.HIRAGANA)
                // The "toggle" fallback is used only to build the default layout. The state keeps
                // the original blank value.
                val actualLayoutType = layoutType.ifBlank {
                    "toggle"
                }
                val finalLayout = KeyboardDefaultLayouts.createFinalLayout(
                    inputMode = mode,
                    keyIdDefaultLabel = SpecialKeyDefaults.keyIdDefaults,
                    layoutType = actualLayoutType,
                    deleteGesture = defaults.appPreferences.getDeleteKeyFlickType(),
                    deleteKeyFlickSettings = KeyboardDefaultLayouts.DeleteKeyFlickSettings(
                        leftEnabled = defaults.appPreferences.isDeleteKeyFlickLeftEnabled(),
                        upEnabled = defaults.appPreferences.isDeleteKeyFlickUpEnabled(),
                        rightEnabled = defaults.appPreferences.isDeleteKeyFlickRightEnabled()
                    )
                )
                // A key matches on either its keyData.keyId or the item id. If neither the items
                // nor finalLayout.keys contain it, keyData is null and every default is null.
                val keyData = finalLayout.items
                    .filterIsInstance<KeyItem>()
                    .find { item ->
                        item.keyData.keyId == keyId || item.id == keyId
                    }?.keyData
                    ?: finalLayout.keys.find { it.keyId == keyId }

                val drafts = SumireSpecialKeyDirection.entries.associateWith { direction ->
                    if (keyData != null && keyData.isSpecialKey) {
                        val category = keyData.keyId?.takeIf { it.isNotBlank() }
                        // The flick map is looked up by key id first, then by label, and only the
                        // first map in the list is used.
                        val category2 = category?.let { finalLayout.flickKeyMaps[it] }?.firstOrNull()
                            ?: finalLayout.flickKeyMaps[keyData.label]?.firstOrNull()

                        // For a CROSS_FLICK key with no flick map, category2 is null. Every
                        // direction then gets null, except TAP, which falls back to
                        // keyData.action.
                        if (keyData.keyType == KeyType.CROSS_FLICK || category2 != null) {
                            // Side directions prefer the far flick and fall back to the near one.
                            when (direction) {
                                // Only FlickAction.Action entries give a default. Any other flick
                                // kind gives null here, or keyData.action for TAP.
                                SumireSpecialKeyDirection.TAP -> category2?.get(FlickDirection.TAP)
                                SumireSpecialKeyDirection.UP -> category2?.get(FlickDirection.UP)
                                SumireSpecialKeyDirection.RIGHT -> category2?.get(FlickDirection.UP_RIGHT_FAR)
                                    ?: category2?.get(FlickDirection.UP_RIGHT)
                                SumireSpecialKeyDirection.DOWN -> category2?.get(FlickDirection.DOWN)
                                SumireSpecialKeyDirection.LEFT -> category2?.get(FlickDirection.UP_LEFT_FAR)
                                    ?: category2?.get(FlickDirection.UP_LEFT)
                            }.let { flick ->
                                (flick as? FlickAction.Action)?.action
                                    ?: (if (direction == SumireSpecialKeyDirection.TAP) keyData.action else null)
                            }
                        } else {
                            // A special key without flick data has a default only for tap.
                            if (direction == SumireSpecialKeyDirection.TAP) keyData.action else null
                        }
                    } else {
                        // Keys that are not special keys get no defaults in any direction.
                        null
                    }
                }
                drafts
            },
            drafts = SumireSpecialKeyDirection.entries.associateWith { SpecialKeyAction() },
            isDirty = false,
        )
    )
    val state: StateFlow<SpecialKeyActionEditorUiState> = _state.asStateFlow()
    /**
     * Gives outside code write access to the same flow that state reads from.
     */
    val mutableState get() = _state
    val uiState get() = state

    init {
        viewModelScope.launch {
            // Each emission replaces the whole drafts map and leaves isDirty as it is. An emission
            // that arrives after putAction replaces the edited drafts.
            repository.loadActionOverrides(layoutType, inputMode, keyId).collect { loaded ->
                _state.update { it.copy(drafts = loaded) }
            }
        }
    }

    fun putAction(
        direction: SumireSpecialKeyDirection,
        action: SpecialKeyAction,
    ) {
        // Only the given direction's entry is replaced. isDirty becomes true even when the new
        // action equals the old one.
        _state.update { current ->
            current.copy(
                drafts = current.drafts + (direction to action),
                isDirty = true,
            )
        }
    }

    /** Stores each direction's draft, then the screen goes back. */
    fun save() = viewModelScope.launch { saveActionOverrides(this@SumireSpecialKeyActionEditorViewModel, _state.value) }

    /** Deletes the key's saved actions: every direction has its default again. */
    fun reset() = viewModelScope.launch { saveActionEditor(this@SumireSpecialKeyActionEditorViewModel) }
}
