/*
 * Pushes each emitted FluidContext onto the keyboard editor fragment's views and handles one-shot
 * UI events. In mode 0 it writes a widget only when the widget's value differs from the state. It
 * then refreshes the keyboard preview and enables or disables the edit buttons from the placement
 * mode and selection. Last, it navigates up if asked. Any other mode reacts only to the
 * duplicate-name error. Every one-shot flag is cleared through the fragment's viewModel.uiState
 * after it is handled, so the next emission does not repeat it.
 */
package app.keyboard.editor

import placement.PlacementMode
import placement.NoopCallbacks
import placement.PlacementPolicy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import com.obvino.custom_keyboard.data.usesFlexiblePlacement
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment

/**
 * Collector bound to one fragment; mode picks the branch, where 0 drives the full binding and any
 * other value only shows the duplicate-name dialog.
 */
internal class EditorStateCollector(
    private val fragment: KeyboardEditorFragment,
    private val mode: Int,
) : FlowCollector<FluidContext> {
    override suspend fun emit(value: FluidContext) {
        when (mode) {
            0 -> {
                val more = value
                // UIの状態をバインディングビューに更新する
                if (more.hideContent) {
                    fragment.binding.contentContainer.visibility = View.GONE
                } else {
                    fragment.binding.contentContainer.visibility = View.VISIBLE

                    // setText resets the cursor, so it is called only on a real mismatch and the
                    // cursor is then put at the end; for labelText "abc" the selection lands at 3.
                    if (fragment.binding.labelEditText.text.toString() != more.labelText) {
                        fragment.binding.labelEditText.setText(more.labelText)
                        fragment.binding.labelEditText.setSelection(more.labelText.length)
                    }
                    if (fragment.binding.optionACheckBox.isChecked != more.isOptionA) {
                        fragment.binding.optionACheckBox.isChecked = more.isOptionA
                    }
                    if (fragment.binding.optionBCheckBox.isChecked != more.isOptionB) {
                        fragment.binding.optionBCheckBox.isChecked = more.isOptionB
                    }

                    val layout = more.layout
                    // The number-mode box reflects the layout's usageMode, not a separate flag in
                    // the state.
                    val isNumberMode = layout.usageMode == KeyboardLayoutUsageMode.Number
                    if (fragment.binding.numberModeCheckBox.isChecked != isNumberMode) {
                        fragment.binding.numberModeCheckBox.isChecked = isNumberMode
                    }

                    // 配置が自由なレイアウト、またはQWERTY系のキーを含むレイアウトかどうか
                    val usesFlexiblePlacement = layout.isFlexiblePlacementLayout ||
                        (layout.usesFlexiblePlacement() &&
                            layout.items.any { item ->
                                item is KeyItem &&
                                    listOf("qwerty_", "azerty_", "dvorak_", "colemak_")
                                        .any { prefix ->
                                            item.id.startsWith(prefix) ||
                                                item.keyData.keyId?.startsWith(prefix) == true
                                        }
                            })

                    // Exactly one of the flexible and fixed control pairs is shown. For example, a
                    // layout with isFlexiblePlacementLayout false, usesFlexiblePlacement() true
                    // and a KeyItem whose id is "qwerty_q" counts as flexible.
                    fragment.binding.flexibleModeGroup.isVisible = usesFlexiblePlacement
                    fragment.binding.flexibleHelpText.isVisible = usesFlexiblePlacement
                    fragment.binding.fixedModeGroup.isVisible = !usesFlexiblePlacement
                    fragment.binding.fixedHelpText.isVisible = !usesFlexiblePlacement
                    fragment.binding.optionCCheckBox.isVisible = !usesFlexiblePlacement

                    // Option C is enabled only when neither the prefix check nor
                    // layout.usesFlexiblePlacement() holds. A layout where usesFlexiblePlacement()
                    // is true but no key has a listed prefix shows the box disabled.
                    val shouldEnableOptionC = !usesFlexiblePlacement && !layout.usesFlexiblePlacement()
                    fragment.binding.optionCCheckBox.isVisible = !usesFlexiblePlacement
                    fragment.binding.optionCCheckBox.isEnabled = shouldEnableOptionC
                    if (fragment.binding.optionCCheckBox.isChecked != more.isOptionC) {
                        fragment.binding.optionCCheckBox.isChecked = more.isOptionC
                    }

                    // Every policy other than PreferHorizontal selects the vertical button.
                    val directionId = when (more.placementPolicy) {
                        PlacementPolicy.PreferHorizontal -> R.id.radioPreferHorizontal
                        else -> R.id.radioPreferVertical
                    }
                    if (fragment.binding.directionToggleGroup.checkedButtonId != directionId) {
                        fragment.binding.directionToggleGroup.check(directionId)
                    }

                    // Idle, and any span other than NoopCallbacks(1, 1) or NoopCallbacks(2, 2),
                    // yield NO_ID, which clears the group below so that no mode button looks
                    // checked.
                    val selectedModeButton = when (val selectionMode = more.placementMode) {
                        PlacementMode.Idle -> View.NO_ID
                        is PlacementMode.AddKey -> when (selectionMode.span) {
                            NoopCallbacks(1, 1) -> R.id.radioPrimaryCenter
                            NoopCallbacks(
                                2,
                                2
                            ) -> R.id.radioPrimaryRight

                            else -> View.NO_ID
                        }

                        is PlacementMode.AddSpacer -> when (selectionMode.span) {
                            NoopCallbacks(1, 1) -> R.id.radioSecondaryCenter
                            NoopCallbacks(
                                2,
                                2
                            ) -> R.id.radioSecondaryRight

                            else -> View.NO_ID
                        }
                    }
                    if (selectedModeButton == View.NO_ID) {
                        fragment.binding.flexibleModeGroup.clearChecked()
                    } else if (fragment.binding.flexibleModeGroup.checkedButtonId != selectedModeButton) {
                        fragment.binding.flexibleModeGroup.check(selectedModeButton)
                    }

                    // The direction hint shows only for a 1-by-1 span with PreferHorizontal, for
                    // either a key or a spacer, and only in a flexible layout.
                    val isCenterPrimaryMode = more.placementMode.let { selectionMode ->
                        selectionMode is PlacementMode.AddKey &&
                            selectionMode.span == NoopCallbacks(1, 1) &&
                            selectionMode.policy == PlacementPolicy.PreferHorizontal
                    }
                    val isCenterSecondaryMode = more.placementMode.let { selectionMode ->
                        selectionMode is PlacementMode.AddSpacer &&
                            selectionMode.span == NoopCallbacks(1, 1) &&
                            selectionMode.policy == PlacementPolicy.PreferHorizontal
                    }
                    fragment.binding.directionHint.isVisible =
                        usesFlexiblePlacement && (isCenterPrimaryMode || isCenterSecondaryMode)

                    // Each EditorTab value maps to one toggle button, and the group is re-checked
                    // only on a mismatch.
                    val tabId = when (more.selectedTab) {
                        EditorTab.Primary -> R.id.tab_primary
                        EditorTab.Secondary -> R.id.tab_secondary
                    }
                    if (fragment.binding.tabToggleGroup.checkedButtonId != tabId) {
                        fragment.binding.tabToggleGroup.check(tabId)
                    }
                    val isIdle = more.placementMode == PlacementMode.Idle

                    // Any non-Idle placement mode counts as dirty; this makes the preview editable
                    // and enables the clear button.
                    val isDirty = !isIdle
                    // An uncommitted previewLayout is drawn in place of the saved layout, while
                    // the selection check below still looks at the saved layout.
                    val displayLayout = more.previewLayout ?: layout
                    // flickDirection uses the pending placement's own policy when one exists and
                    // otherwise falls back to the global placementPolicy.
                    fragment.binding.keyboardView.updateLayout(
                        layout = displayLayout,
                        isEditable = isDirty,
                        selection = more.pendingPlacement,
                        flickDirection = more.pendingPlacement?.policy ?: more.placementPolicy,
                        clickedKeyId = more.selectedItemId,
                        flickDisplayMode = more.flickDisplayMode,
                        selectedKeyIds = more.affectedItemIds,
                    )

                    val items = layout.items
                    // Removal requires Idle mode and a selectedItemId that matches either an item
                    // id or a KeyItem's keyId in the committed layout.
                    val isSelectionKeySelected = isIdle &&
                        more.selectedItemId != null &&
                        items.any { item ->
                            item.id == more.selectedItemId ||
                                (item is KeyItem && item.keyData.keyId == more.selectedItemId)
                        }

                    // Revert is possible only while a preview layout exists.
                    fragment.binding.revertButton.isEnabled = more.previewLayout != null
                    fragment.binding.clearButton.isEnabled = isDirty
                    fragment.binding.removeKeyButton.isEnabled = isSelectionKeySelected

                    // 選択が存在し編集モードである場合のみ、方向移動ボタンを有効化
                    val isEditingActive = isDirty
                    // The move and delete buttons need both a non-Idle mode and a pending
                    // placement; in a non-Idle mode with no pendingPlacement they stay disabled.
                    val hasSelection = more.pendingPlacement != null
                    fragment.binding.moveLeftButton.isEnabled = isEditingActive && hasSelection
                    fragment.binding.moveRightButton.isEnabled = isEditingActive && hasSelection
                    fragment.binding.moveUpButton.isEnabled = isEditingActive && hasSelection
                    fragment.binding.moveDownButton.isEnabled = isEditingActive && hasSelection
                    fragment.binding.deleteKeyButton.isEnabled = isEditingActive && hasSelection
                }

                // This check sits outside the hideContent branch. The flag is reset right after
                // navigateUp so that a later emission does not navigate a second time.
                if (more.shouldNavigateBack) {
                    val navController = NavHostFragment.findNavController(fragment)
                    navController.navigateUp()
                    // UIの状態をリセット
                    fragment.viewModel.uiState.update {
                        it.copy(
                            shouldNavigateBack = false
                        )
                    }
                }
            }

            else -> {
                // The dialog is shown once per raised flag; resetting showDuplicateError
                // afterwards keeps later emissions from opening another copy.
                if (value.showDuplicateError) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle("キーボード名が重複しています")
                        .setMessage("別のキーボード名に修正してください。")
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .show()

                    // エラーイベントをリセット
                    fragment.viewModel.uiState.update {
                        it.copy(showDuplicateError = false)
                    }
                }
            }
        }
    }
}
