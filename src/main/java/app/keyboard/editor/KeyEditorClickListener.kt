/*
 * Handles the key editor's button clicks: each instance is bound to one button, and the integer it
 * was built with selects what a click does. Selector 0 saves the key. It builds an updated key
 * from the fragment's chip selections, flick item lists, span fields and chosen icon, and writes
 * it into the view model's layout inside one state update. Only when that update succeeds does it
 * clean up icon files and navigate back. The other selectors edit the fragment's circular flick
 * maps, open icon sources, or step the key's span, and then ask the fragment to refresh. All state
 * is held by the fragment.
 */
package app.keyboard.editor

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyIconBuiltInDrawable
import com.obvino.custom_keyboard.data.KeyIconType
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.custom_keyboard.data.copyWithKeys
import com.obvino.custom_keyboard.data.hasPlacementIssues
import com.obvino.custom_keyboard.data.isPlacementOverlapping
import com.obvino.custom_keyboard.data.toCellSpanCeilFromGridUnits
import com.obvino.custom_keyboard.data.usesFlexiblePlacement
import com.obvino.custom_keyboard.data.withCanonicalFlexibleBounds
import com.obvino.custom_keyboard.data.withCompatibleSpanFrom
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickSlotActionMapper
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorViewModel
import common.ListItemClickListener
import editormodel.CircularFlickSlotItem
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.UUID

/**
 * The fragment owns every field read and written here. The selector picks the branch in onClick:
 * values 0 to 9 have their own branches, and every other value, negatives included, falls into the
 * last branch, which shrinks the row span.
 */
class KeyEditorClickListener(
    val fragment: KeyEditorFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is not used; only the selector decides what happens.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // With no key being edited, the save button does nothing.
                val originalKey = fragment.editingKey ?: return
                // This list is only filled in the circular flick branch and stays empty for every
                // other key type.
                var circularFlickMappings: List<Map<CircularFlickDirection, FlickAction>> =
                    emptyList()
                // The non-null assertion throws if the fragment's view binding has already been
                // released.
                val binding = fragment.binding!!
                val checkedChipId = binding.keyKindChipGroup.checkedChipId

                // The four values declared below are assigned exactly once on every path that does
                // not return, and Kotlin's definite-assignment check enforces this. A new branch
                // must set all four or return. Inside this block, action means this local value,
                // not the constructor's selector.
                var mainText = ""
                val type: KeyType
                val action: KeyAction?
                val keyCode: Int?
                val isSpecialKey: Boolean
                // Each branch fills only the maps that its key type uses. The state update below
                // then decides which map family stores the key, based on the type.
                var flickActions: Map<FlickDirection, FlickAction> = emptyMap()
                var longPress: Map<FlickDirection, String> = emptyMap()
                var twoStepMappings: Map<TfbiFlickDirection, Map<TfbiFlickDirection, String>> =
                    emptyMap()
                var twoStepLongPress: Map<TfbiFlickDirection, Map<TfbiFlickDirection, String>> =
                    emptyMap()

                // The kind chip group's checked id is compared with this fixed id. Any other
                // selection leads to the text-output branches.
                if (checkedChipId == 2131362129) {
                    // Action key
                    val isCrossFlick = binding.actionModeChipGroup.checkedChipId == 2131362130
                    // The action mode chip group picks between a cross-flick action key and a
                    // single-action normal key.
                    if (isCrossFlick) {
                        type = KeyType.CROSS_FLICK
                        // A cross-flick key must have an action on its tap direction. Directions
                        // with no action are dropped further below.
                        val tapAction =
                            fragment.crossFlickItems.firstOrNull { it.direction == FlickDirection.TAP }?.action
                        // If the tap action is missing or the validator rejects the items under
                        // the fragment's strictness setting, the save is abandoned silently and
                        // the screen stays open.
                        if (tapAction == null ||
                            !CrossFlickValidator.isValid(
                                fragment.crossFlickItems,
                                fragment.isCrossFlickStrict()
                            )
                        ) {
                            return
                        }
                        // The drawable resource comes from the option that matches the tap action.
                        // It is null when no option matches.
                        keyCode = fragment.findActionOption(tapAction)?.iconResId
                        Timber.d("Cross flick tap action: $tapAction")
                        // The label is the tap action's string form.
                        mainText = tapAction.toString()

                        // The TAP item is included as well. Items without an action are skipped,
                        // and toMap keeps the last item when a direction appears twice. For
                        // example, TAP→A, UP→none, LEFT→B gives {TAP: A, LEFT: B}.
                        flickActions = fragment.crossFlickItems.mapNotNull { item ->
                            val itemAction = item.action ?: return@mapNotNull null
                            val option = fragment.findActionOption(itemAction)
                            Timber.d("Cross flick mapping: ${item.direction} -> $itemAction")
                            item.direction to FlickAction.Action(
                                itemAction,
                                null,
                                option?.iconResId
                            )
                        }.toMap()

                        // The permission request is only started here; saving goes on whatever the
                        // user answers.
                        if (tapAction == KeyAction.VoiceInput &&
                            ContextCompat.checkSelfPermission(
                                fragment.requireContext(),
                                Manifest.permission.RECORD_AUDIO
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                        action = tapAction
                        isSpecialKey = true
                    } else {
                        // A non-cross action key stays NORMAL and carries one action taken from
                        // the selected option.
                        type = KeyType.NORMAL
                        val tapSelection = fragment.selectedActionOption()
                        // A move-to-custom-keyboard option is rebuilt so that it carries the
                        // selected target layout's id.
                        action = if (tapSelection?.action is KeyAction.MoveToCustomKeyboard) {
                            // With no target selected, nothing is saved.
                            val targetId = fragment.selectedCustomKeyboardId ?: return
                            // The selected target layout must still exist
                            if (fragment.customKeyboardLayouts.none { it.stableId == targetId }) {
                                return
                            }
                            KeyAction.MoveToCustomKeyboard(targetId)
                        } else {
                            // Any other selection uses the option's own action, or null if nothing
                            // is selected.
                            tapSelection?.action
                        }
                        keyCode = tapSelection?.iconResId
                        // A text label is set only when there is no icon. It falls back to
                        // "ACTION" when there is no selection or the option's label is null.
                        if (keyCode == null) {
                            mainText = tapSelection?.label ?: "ACTION"
                        }
                        if (action == KeyAction.VoiceInput &&
                            ContextCompat.checkSelfPermission(
                                fragment.requireContext(),
                                Manifest.permission.RECORD_AUDIO
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            fragment.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                        isSpecialKey = true
                    }
                } else {
                    // The flick type chip decides between petal, two-step and circular keys.
                    val isTwoStep = binding.flickTypeChipGroup.checkedChipId == 2131362132
                    // If the checked chip equals this id, the circular branch further down is
                    // taken; any other id leads to petal or two-step.
                    if (binding.flickTypeChipGroup.checkedChipId != 2131362124) {
                        if (!isTwoStep) {
                            val displayText = binding.keyLabelEdit.text.toString()
                            // tapText starts as an empty string, so a missing TAP item ends up
                            // null after the blank check below.
                            var tapText: String? = ""
                            val tapOutput =
                                fragment.petalFlickItems.firstOrNull { it.direction == FlickDirection.TAP }?.output
                            if (tapOutput != null) {
                                tapText = tapOutput
                            }
                            // Only non-tap directions that have output count towards the key type
                            // decision.
                            val directionalItems = fragment.petalFlickItems.filter {
                                it.direction != FlickDirection.TAP && it.output.isNotEmpty()
                            }
                            // A key that was NORMAL and has no directional output stays NORMAL,
                            // unless some long-press item has output, which makes it PETAL_FLICK.
                            // A key that was any other type always becomes PETAL_FLICK, even with
                            // no directions.
                            type = if (originalKey.keyType == KeyType.NORMAL && directionalItems.isEmpty()) {
                                if (fragment.longPressFlickItems.any { it.output.isNotEmpty() }) {
                                    KeyType.PETAL_FLICK
                                } else {
                                    KeyType.NORMAL
                                }
                            } else {
                                KeyType.PETAL_FLICK
                            }
                            // A blank or whitespace-only tap output produces no text action.
                            if (tapText!!.isBlank()) {
                                tapText = null
                            }
                            val textAction = tapText?.let { KeyAction.Text(it) }
                            // NORMAL keys keep flickActions empty. Petal keys include the TAP item
                            // whenever its output is non-empty.
                            if (type != KeyType.NORMAL) {
                                flickActions = fragment.petalFlickItems
                                    .filter { it.output.isNotEmpty() }
                                    .associate { it.direction to FlickAction.Input(it.output) }
                            }
                            // Long-press outputs are collected for both NORMAL and petal keys.
                            longPress = fragment.longPressFlickItems
                                .filter { it.output.isNotEmpty() }
                                .associate { it.direction to it.output }
                            // The label is the raw edit text. It is not trimmed and may be empty.
                            mainText = displayText
                            action = textAction
                            keyCode = null
                            isSpecialKey = false
                        } else {
                            type = KeyType.TWO_STEP_FLICK
                            var tapText: String? = ""
                            // The tap output of a two-step key is the item whose first and second
                            // steps are both TAP.
                            val tapOutput = fragment.twoStepItems.firstOrNull {
                                it.first == TfbiFlickDirection.TAP && it.second == TfbiFlickDirection.TAP
                            }?.output
                            if (tapOutput != null) {
                                tapText = tapOutput
                            }
                            // A label that is empty after trimming is replaced by the tap output
                            // before the blank check, so it takes the untrimmed tap text. For
                            // example, label "  " with tap "a" gives label "a".
                            var displayText = binding.keyLabelEdit.text.toString().trim()
                            if (displayText.isEmpty()) {
                                displayText = tapText!!
                            }
                            if (tapText!!.isBlank()) {
                                tapText = null
                            }
                            val textAction = tapText?.let { KeyAction.Text(it) }
                            // The main and long-press items go through the same builder with
                            // opposite boolean arguments.
                            twoStepMappings = KeyEditorFragment.buildTwoStepMap(fragment.twoStepItems, true)
                            twoStepLongPress =
                                KeyEditorFragment.buildTwoStepMap(fragment.twoStepLongPressItems, false)
                            mainText = displayText
                            action = textAction
                            keyCode = null
                            isSpecialKey = false
                        }
                    } else {
                        // The tap output of a circular key is read from the first circular map
                        // only.
                        type = KeyType.CIRCULAR_FLICK
                        val displayText = binding.keyLabelEdit.text.toString()
                        var tapText: String? = ""
                        val tapOutput = fragment.circularFlickMaps.firstOrNull()
                            ?.firstOrNull { it.direction == CircularFlickDirection.TAP }
                            ?.output
                        if (tapOutput != null) {
                            tapText = tapOutput
                        }
                        if (tapText!!.isBlank()) {
                            tapText = null
                        }
                        val textAction = tapText?.let { KeyAction.Text(it) }
                        // Each circular map becomes one direction-to-action map, in order. Slots
                        // that the mapper turns into null are dropped.
                        val mappings = fragment.circularFlickMaps.map { slots ->
                            slots.mapNotNull { slot ->
                                CircularFlickSlotActionMapper.toFlickAction(slot.actionType, slot.output)
                                    ?.let { slot.direction to it }
                            }.toMap()
                        }
                        // At least one map is always stored: an empty one if the fragment has no
                        // circular maps.
                        circularFlickMappings = if (mappings.isEmpty()) listOf(emptyMap()) else mappings
                        mainText = displayText
                        action = textAction
                        keyCode = null
                        isSpecialKey = false
                    }
                }

                // A custom icon is kept only for special (action) keys; text keys lose any
                // selected icon.
                val customIcon = fragment.selectedIcon?.takeIf { isSpecialKey }

                // The copy keeps the key's id and position. isFlickable is true for every type
                // except NORMAL.
                val updatedKey = originalKey.copy(
                    label = mainText,
                    isFlickable = type != KeyType.NORMAL,
                    action = action,
                    rowSpan = if (fragment.useGridUnits) {
                        // In grid-unit mode, the cell span is the grid-unit span rounded up by the
                        // helper.
                        fragment.rowSpanUnits.toCellSpanCeilFromGridUnits()
                    } else {
                        fragment.rowSpan
                    },
                    colSpan = if (fragment.useGridUnits) {
                        fragment.columnSpanUnits.toCellSpanCeilFromGridUnits()
                    } else {
                        fragment.colSpan
                    },
                    drawableResId = keyCode,
                    customIcon = customIcon,
                    isSpecialKey = isSpecialKey,
                    keyType = type
                )

                val viewModel = fragment.viewModel
                // Span units are passed on only in grid-unit mode. Null means the placement's
                // existing units are kept.
                val updatedRowSpanUnits = if (fragment.useGridUnits) {
                    fragment.rowSpanUnits
                } else {
                    null
                }
                val updatedColSpanUnits = if (fragment.useGridUnits) {
                    fragment.columnSpanUnits
                } else {
                    null
                }
                // Without a key id, an error is logged, nothing changes, and the editor stays
                // open.
                val keyId = updatedKey.keyId
                // This flag is set inside the update lambda, only on paths that return a new
                // state, and decides whether the post-save cleanup runs.
                var keyOperationApplied = false
                if (keyId != null) {
                    // Every return of the unchanged state inside this lambda discards the whole
                    // edit and leaves the flag false.
                    viewModel.uiState.update { state ->
                        val layout = state.layout
                        // The edited key must still exist in the layout being updated.
                        val currentKey = layout.keys.firstOrNull { it.keyId == keyId }
                            ?: return@update state
                        // The map families are copied from the state the lambda reads. They are
                        // edited here and written back with the new layout.
                        val flickKeyMaps = layout.flickKeyMaps.toMutableMap()
                        val circularFlickKeyMaps = layout.circularFlickKeyMaps.toMutableMap()
                        val twoStepFlickKeyMaps = layout.twoStepFlickKeyMaps.toMutableMap()
                        val longPressFlickKeyMaps = layout.longPressFlickKeyMaps.toMutableMap()
                        val twoStepLongPressKeyMaps = layout.twoStepLongPressKeyMaps.toMutableMap()

                        // Exactly one family keeps mappings for this key. The others are cleared
                        // so that mappings from an earlier key type do not linger.
                        when (updatedKey.keyType) {
                            KeyType.TWO_STEP_FLICK -> {
                                flickKeyMaps.remove(keyId)
                                circularFlickKeyMaps.remove(keyId)
                                longPressFlickKeyMaps.remove(keyId)
                                twoStepFlickKeyMaps[keyId] = twoStepMappings
                                if (twoStepLongPress.isNotEmpty()) {
                                    twoStepLongPressKeyMaps[keyId] = twoStepLongPress
                                } else {
                                    twoStepLongPressKeyMaps.remove(keyId)
                                }
                            }

                            KeyType.CIRCULAR_FLICK -> {
                                flickKeyMaps.remove(keyId)
                                twoStepFlickKeyMaps.remove(keyId)
                                twoStepLongPressKeyMaps.remove(keyId)
                                longPressFlickKeyMaps.remove(keyId)
                                circularFlickKeyMaps[keyId] =
                                    if (circularFlickMappings.isEmpty()) listOf(emptyMap()) else circularFlickMappings
                            }

                            else -> {
                                twoStepFlickKeyMaps.remove(keyId)
                                twoStepLongPressKeyMaps.remove(keyId)
                                circularFlickKeyMaps.remove(keyId)
                                // This branch covers NORMAL, CROSS_FLICK and PETAL_FLICK. It
                                // stores a one-element list even when flickActions is empty.
                                flickKeyMaps[keyId] = listOf(flickActions)
                                if (longPress.isNotEmpty()) {
                                    longPressFlickKeyMaps[keyId] = longPress
                                } else {
                                    longPressFlickKeyMaps.remove(keyId)
                                }
                            }
                        }

                        // Flexible layouts place items in grid units and are handled separately
                        // from the cell grid below.
                        if (layout.usesFlexiblePlacement()) {
                            // The item matches on either its own id or its key data's id.
                            val keyItem = layout.items.filterIsInstance<KeyItem>().firstOrNull {
                                it.id == keyId || it.keyData.keyId == keyId
                            } ?: return@update state
                            // Only the spans change; the item's origin stays where it was.
                            val placement = keyItem.placement.copy(
                                rowSpanUnits = updatedRowSpanUnits ?: keyItem.placement.rowSpanUnits,
                                columnSpanUnits = updatedColSpanUnits ?: keyItem.placement.columnSpanUnits
                            )
                            // The resized placement must stay inside the grid
                            if (placement.rowSpanUnits <= 0 || placement.columnSpanUnits <= 0 ||
                                placement.rowUnits < 0 || placement.columnUnits < 0 ||
                                placement.rowUnits + placement.rowSpanUnits > layout.rowUnitCount ||
                                placement.columnUnits + placement.columnSpanUnits > layout.columnUnitCount
                            ) {
                                // For example, rowUnits 2 with rowSpanUnits 3 in a layout of 4 row
                                // units gives 5 > 4, so the edit is dropped.
                                return@update state
                            }
                            // All ids of the edited item are collected, so the item is never
                            // counted as overlapping itself.
                            val editedIds = setOfNotNull(keyItem.id, keyItem.keyData.keyId, keyId)
                            // Items that the resized placement overlaps are removed, not moved.
                            val overlappingItems = layout.items.filter { item ->
                                !KeyboardEditorViewModel.matchesAnyId(item, editedIds) &&
                                    isPlacementOverlapping(placement, item.placement)
                            }
                            val overlappingIds = overlappingItems.map { it.id }.toSet()
                            // The ids of removed keys are collected so that their flick mappings
                            // can be purged below.
                            val removedKeyIds = overlappingItems.filterIsInstance<KeyItem>()
                                .flatMap { listOfNotNull(it.id, it.keyData.keyId) }
                                .toSet()
                            // The key data's span is brought into line with the new placement.
                            val resizedKey = updatedKey.withCompatibleSpanFrom(placement)
                            // One pass drops the overlapped items, replaces the edited item and
                            // keeps all other items in their order.
                            val newItems = layout.items.mapNotNull { item ->
                                when {
                                    item.id in overlappingIds -> null
                                    item is KeyItem && KeyboardEditorViewModel.matchesAnyId(item, editedIds) ->
                                        item.copy(keyData = resizedKey, placement = placement)

                                    else -> item
                                }
                            }
                            removedKeyIds.forEach { removedId ->
                                flickKeyMaps.remove(removedId)
                                circularFlickKeyMaps.remove(removedId)
                                twoStepFlickKeyMaps.remove(removedId)
                                longPressFlickKeyMaps.remove(removedId)
                                twoStepLongPressKeyMaps.remove(removedId)
                            }
                            // The bounds are made canonical first. If the resulting layout reports
                            // any placement issue, the whole edit is abandoned.
                            val newLayout = layout.copyWithItems(newItems).withCanonicalFlexibleBounds()
                            if (hasPlacementIssues(
                                    newLayout.items,
                                    newLayout.rowUnitCount,
                                    newLayout.columnUnitCount
                                )
                            ) {
                                return@update state
                            }
                            val newState = state.copy(
                                layout = newLayout.copy(
                                    flickKeyMaps = flickKeyMaps,
                                    circularFlickKeyMaps = circularFlickKeyMaps,
                                    twoStepFlickKeyMaps = twoStepFlickKeyMaps,
                                    longPressFlickKeyMaps = longPressFlickKeyMaps,
                                    twoStepLongPressKeyMaps = twoStepLongPressKeyMaps
                                )
                            )
                            keyOperationApplied = true
                            return@update newState
                        }

                        // The cell grid uses a half-open rectangle overlap test. For example, an
                        // updated key at column 1 with span 2 covers columns 1 and 2. A key at
                        // column 3 gives 3 > 3, false, so there is no overlap. A key at column 2
                        // gives 3 > 2 and 1 < 3, so it overlaps.
                        val otherKeys = layout.keys.filter { it.keyId != keyId }
                        val overlappingIds = otherKeys.filter { other ->
                            updatedKey.column + updatedKey.colSpan > other.column &&
                                updatedKey.column < other.column + other.colSpan &&
                                updatedKey.row + updatedKey.rowSpan > other.row &&
                                updatedKey.row < other.row + other.rowSpan
                        }.map { it.keyId }.toSet()
                        // Cells that the key occupied before but no longer covers are found by
                        // comparing the old and new cell sets.
                        val oldCells = KeyboardEditorViewModel.occupiedCells(currentKey)
                        val newCells = KeyboardEditorViewModel.occupiedCells(updatedKey)
                        // Cells freed by the edited key are filled with empty keys
                        val fillerKeys = oldCells.filter { it !in newCells }.map { (row, column) ->
                            KeyboardEditorViewModel.createEmptyKey(row, column)
                        }
                        // Overlapped keys are dropped and the edited key is appended after the
                        // others, so key order can change. A key that only grows produces no
                        // filler keys.
                        val newKeys = otherKeys.filter { it.keyId !in overlappingIds } + updatedKey + fillerKeys
                        // Key ids are nullable, so null ids are skipped before purging.
                        overlappingIds.filterNotNull().forEach { removedId ->
                            flickKeyMaps.remove(removedId)
                            circularFlickKeyMaps.remove(removedId)
                            twoStepFlickKeyMaps.remove(removedId)
                            longPressFlickKeyMaps.remove(removedId)
                            twoStepLongPressKeyMaps.remove(removedId)
                        }
                        val newState = state.copy(
                            layout = layout.copyWithKeys(newKeys).copy(
                                flickKeyMaps = flickKeyMaps,
                                circularFlickKeyMaps = circularFlickKeyMaps,
                                twoStepFlickKeyMaps = twoStepFlickKeyMaps,
                                longPressFlickKeyMaps = longPressFlickKeyMaps,
                                twoStepLongPressKeyMaps = twoStepLongPressKeyMaps
                            )
                        )
                        keyOperationApplied = true
                        newState
                    }
                } else {
                    Timber.e("Key id is missing")
                }
                // Icon cleanup and navigation happen only after the layout update succeeded.
                if (keyOperationApplied) {
                    fragment.hasSavedChanges = true

                    // Only an icon backed by a user image file has a file name to protect.
                    val newIconName =
                        customIcon?.takeIf { it.type == KeyIconType.USER_IMAGE_FILE }?.value

                    // The original image file is deleted when the key no longer uses it: the icon
                    // was replaced, cleared, or changed to a non-file icon.
                    if (fragment.originalIcon?.type == KeyIconType.USER_IMAGE_FILE) {
                        if (fragment.originalIcon?.value != newIconName) {
                            fragment.deleteIconFile(fragment.originalIcon?.value)
                        }
                    }

                    // Pending files other than the one now in use are deleted, then the list is
                    // emptied so that none is deleted twice.
                    fragment.pendingIconFiles.filter { it != newIconName }.forEach { iconName ->
                        fragment.deleteIconFile(iconName)
                    }

                    fragment.pendingIconFiles.clear()
                    // The editor closes only after a successful save.
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }

            1 -> {
                // A new empty circular map is appended and selected. Tabs, slots and preview are
                // then refreshed in that order.
                fragment.circularFlickMaps.add(fragment.createCircularSlots(emptyMap()))
                fragment.selectedCircularMapIndex = fragment.circularFlickMaps.size - 1

                fragment.refreshCircularMapTabs()
                fragment.refreshCircularSlots()
                fragment.updatePreview()
            }

            2 -> {
                // The selected map is duplicated. If the index is out of range, a fresh empty map
                // is used instead.
                val rowToDuplicate =
                    fragment.circularFlickMaps.getOrNull(fragment.selectedCircularMapIndex)
                        ?: fragment.createCircularSlots(emptyMap())

                // Each copied slot gets a new random id, so it is a distinct item; direction,
                // action type and output are copied.
                val newRow = rowToDuplicate.map { itemToCopy ->
                    CircularFlickSlotItem(
                        id = UUID.randomUUID().toString(),
                        direction = itemToCopy.direction,
                        actionType = itemToCopy.actionType,
                        output = itemToCopy.output
                    )
                }

                fragment.circularFlickMaps.add(newRow.toMutableList())
                fragment.selectedCircularMapIndex = fragment.circularFlickMaps.size - 1

                fragment.refreshCircularMapTabs()
                fragment.refreshCircularSlots()
                fragment.updatePreview()
            }

            3 -> {
                // At least one circular map always remains.
                if (fragment.circularFlickMaps.size > 1) {
                    fragment.circularFlickMaps.removeAt(fragment.selectedCircularMapIndex)
                    // The selection is clamped to the new last index. For example, with three maps
                    // and index 2, removing one leaves size 2 and index min(2, 1) = 1.
                    fragment.selectedCircularMapIndex =
                        fragment.selectedCircularMapIndex.coerceAtMost(fragment.circularFlickMaps.size - 1)

                    fragment.refreshCircularMapTabs()
                    fragment.refreshCircularSlots()
                    fragment.updatePreview()
                }
            }

            4 -> {
                // Only icons from the built-in allow list are offered.
                val iconItems = KeyIconBuiltInDrawable.allowList

                // The adapter starts empty and is filled by the initial filter call with an empty
                // query.
                val adapter = IconListAdapter(
                    android.R.layout.simple_list_item_1,
                    fragment.requireContext(),
                    ArrayList(),
                )

                val searchBox = EditText(fragment.requireContext()).apply {
                    hint = fragment.getString(R.string.search_hint_search_icon)
                    setSingleLine(true)
                    setPadding(24, 16, 24, 16)
                }

                val listView = ListView(fragment.requireContext()).apply {
                    this.adapter = adapter
                    dividerHeight = 0
                }

                val content = LinearLayout(fragment.requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(searchBox, LinearLayout.LayoutParams(-1, -2))
                    // The list view gets the layout weight, so it fills the space left below the
                    // search box.
                    addView(listView, LinearLayout.LayoutParams(-1, 0, 1f))
                }
                // An empty query fills the list before the dialog is shown.
                KeyEditorFragment.filterIcons(iconItems, adapter, "")

                // The dialog is created before the listeners are attached, so the item click
                // listener can hold a reference to it.
                val dialog: Dialog =
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(R.string.title_select_icon)
                        .setView(content)
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .create()

                // Each change to the search text filters the same icon list into the shared
                // adapter.
                searchBox.addTextChangedListener(IconSearchTextWatcher(0, iconItems, adapter))
                listView.setOnItemClickListener(
                    ListItemClickListener(adapter, fragment, dialog, 1)
                )
                dialog.setOnShowListener(
                    IconDialogShowListener(listView, fragment, 0)
                )
                dialog.show()
            }

            5 -> {
                // Only image content types are offered. The picked result is handled by the
                // fragment's launcher callback.
                fragment.imagePickerLauncher.launch("image/*")
            }

            6 -> {
                // Clearing the icon leaves any image file on disk; files are deleted only on a
                // successful save.
                fragment.selectedIcon = null
                fragment.updateIconPreview()
                fragment.updatePreview()
            }

            7 -> {
                // Widens the key by one, counted in grid units or cells depending on the mode, up
                // to the fragment's maximum. The span controls refresh only when the value
                // changed.
                if (fragment.useGridUnits) {
                    if (fragment.columnSpanUnits < fragment.maxColumnSpanUnits) {
                        fragment.columnSpanUnits++
                        fragment.updateSpanControls()
                    }
                } else {
                    if (fragment.colSpan < fragment.maxColSpan) {
                        fragment.colSpan++
                        fragment.updateSpanControls()
                    }
                }
            }

            8 -> {
                if (fragment.useGridUnits) {
                    // Narrows the key by one, never below 1.
                    if (fragment.columnSpanUnits > 1) {
                        fragment.columnSpanUnits--
                        fragment.updateSpanControls()
                    }
                } else {
                    if (fragment.colSpan > 1) {
                        fragment.colSpan--
                        fragment.updateSpanControls()
                    }
                }
            }

            9 -> {
                if (fragment.useGridUnits) {
                    // Makes the key taller by one, up to the fragment's row maximum.
                    if (fragment.rowSpanUnits < fragment.maxRowSpanUnits) {
                        fragment.rowSpanUnits++
                        fragment.updateSpanControls()
                    }
                } else {
                    if (fragment.rowSpan < fragment.maxRowSpan) {
                        fragment.rowSpan++
                        fragment.updateSpanControls()
                    }
                }
            }

            else -> {
                // Makes the key shorter by one, never below 1.
                if (fragment.useGridUnits) {
                    if (fragment.rowSpanUnits > 1) {
                        fragment.rowSpanUnits--
                        fragment.updateSpanControls()
                    }
                } else {
                    if (fragment.rowSpan > 1) {
                        fragment.rowSpan--
                        fragment.updateSpanControls()
                    }
                }
            }
        }
    }
}
