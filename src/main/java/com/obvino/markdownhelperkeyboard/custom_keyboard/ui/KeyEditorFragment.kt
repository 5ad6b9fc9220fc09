/*
 * Edits one key of the layout held in the editor graph's shared view model. onViewCreated finds
 * the key named by the keyId argument and, on the first bind only, copies its flick maps into
 * mutable row lists. It then wires the chips, spinners and buttons. The checked chips decide which
 * rows refreshRows and refreshCircularSlots rebuild, and every row edit writes straight into those
 * lists. Picked images are copied into key_icons under random names and tracked so that onDestroy
 * can delete them if nothing was saved. Most state is public because KeyEditorClickListener and
 * KeyActionSpinnerListener are handed this fragment.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.keyboard.editor.CrossFlickValidator
import app.keyboard.editor.IconListAdapter
import app.keyboard.editor.KeyEditorClickListener
import app.shortcut.async.KeyActionSpinnerListener
import com.google.android.material.chip.Chip
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyIconRef
import com.obvino.custom_keyboard.data.KeyIconType
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.usesFlexiblePlacement
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickSlotActionMapper
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickSlotActionType
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.databinding.FragmentKeyEditorBinding
import dagger.hilt.android.AndroidEntryPoint
import editormodel.CircularFlickSlotItem
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The key editor (argument keyId): label, kind (text with petal, two-step or circular flicks, or
 * an action key with one action or a cross flick), long press, icon and span. Save
 * (KeyEditorClickListener action 0) writes the key into the layout editor's view model.
 */
@AndroidEntryPoint(Fragment::class)
class KeyEditorFragment : Hilt_KeyEditorFragment() {
    /**
     * action is null when that direction has no action. The spinner in its row replaces it in
     * place.
     */
    data class CrossFlickItem(val direction: FlickDirection, var action: KeyAction?)
    /**
     * An empty output means the direction is unset.
     */
    data class FlickOutputItem(val direction: FlickDirection, var output: String)
    /**
     * There is one row per ordered pair of directions. Rows with an empty output are left out by
     * buildTwoStepMap.
     */
    data class TwoStepItem(val first: TfbiFlickDirection, val second: TfbiFlickDirection, var output: String)
    /** A key action the editor offers, with its name and default icon. */
    data class ActionOption(val action: KeyAction, val label: String, val iconResId: Int?)

    /**
     * Scoped to keyboard_editor_graph, so this fragment reads the same uiState as the other
     * screens in that graph rather than its own copy.
     */
    val viewModel: KeyboardEditorViewModel by navGraphViewModels(R.id.keyboard_editor_graph) { defaultViewModelProviderFactory }
    /**
     * Set to null in onDestroyView. Code that can run after the view is gone, such as the
     * coroutine or the launchers, reads it with ?. rather than !!.
     */
    var binding: FragmentKeyEditorBinding? = null
    /**
     * Stays null until the first successful bind. That is how onViewCreated tells a first bind
     * from a rebuilt view, whose row lists already hold the user's edits and must not be refilled.
     */
    var editingKey: KeyData? = null
    /**
     * These lists are filled once, in CrossFlickValidator.cross order, and keep their contents
     * across view rebuilds.
     */
    val crossFlickItems = ArrayList<CrossFlickItem>()
    val petalFlickItems = ArrayList<FlickOutputItem>()
    val longPressFlickItems = ArrayList<FlickOutputItem>()
    /**
     * Always holds 25 rows once filled, one for each pair of the five twoStepDirections, so unset
     * pairs show as empty fields.
     */
    val twoStepItems = ArrayList<TwoStepItem>()
    /**
     * Holds only the pairs the key already has. No rows are created for the others.
     */
    val twoStepLongPressItems = ArrayList<TwoStepItem>()
    /**
     * Each inner list has one slot per CircularFlickDirection. After the first bind the outer list
     * has at least one map.
     */
    val circularFlickMaps: MutableList<MutableList<CircularFlickSlotItem>> = ArrayList()
    /**
     * The index of the map whose slots are shown. It must stay within circularFlickMaps, otherwise
     * refreshCircularSlots shows nothing.
     */
    var selectedCircularMapIndex = 0
    /**
     * The icon currently chosen. originalIcon keeps the key's icon as it was when editing began.
     */
    var selectedIcon: KeyIconRef? = null
    var originalIcon: KeyIconRef? = null
    /**
     * Holds bare file names inside key_icons, one for each image copied during this editor
     * session.
     */
    val pendingIconFiles: MutableList<String> = ArrayList()
    /**
     * The stableId of the target layout for a MoveToCustomKeyboard action, and null when no target
     * is known.
     */
    var selectedCustomKeyboardId: String? = null
    var customKeyboardLayouts: List<CustomKeyboardLayout> = emptyList()
    /**
     * True only for a flexible-placement layout whose items include this key. Spans are then
     * counted in grid units rather than cells.
     */
    var useGridUnits = false
    var rowSpan = 1
    var colSpan = 1
    var rowSpanUnits = 2
    var columnSpanUnits = 2
    /**
     * These are limits from the key's position to the layout's edge. For example, rowCount 4 with
     * key.row 1 gives maxRowSpan 3, and a key at or past the edge still gets 1.
     */
    var maxRowSpan = 1
    var maxColSpan = 1
    var maxRowSpanUnits = 2
    var maxColumnSpanUnits = 2
    /**
     * While false, onDestroy deletes every pending image.
     */
    var hasSavedChanges = false
    /**
     * The index into actionOptions of the chosen action. It falls back to 0 when the key's action
     * matches no option.
     */
    var selectedPosition = 0
    /**
     * Rebuilt on each bind from the mapper's display actions, with the move-to-keyboard option
     * appended last.
     */
    private var actionOptions: List<ActionOption> = emptyList()

    /**
     * The result is ignored. The request only lets the user grant microphone access.
     */
    val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A random name keeps picks from overwriting each other or an existing icon.
            val name = "${UUID.randomUUID()}.png"
            try {
                requireContext().contentResolver.openInputStream(uri)?.use { input -> iconFile(name).outputStream().use { input.copyTo(it) } }
            } catch (e: IOException) {
                // A failed copy removes the partly written file and leaves selectedIcon unchanged.
                iconFile(name).delete()
                return@registerForActivityResult
            }
            // Tracked so the file can be removed if the editor closes without saving.
            pendingIconFiles += name
            selectedIcon = KeyIconRef(KeyIconType.USER_IMAGE_FILE, name)
            updateIconPreview()
            updatePreview()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentKeyEditorBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is non-null here because onCreateView just set it.
        val b = binding!!
        val layout = viewModel.uiState.value.layout
        val keyId = requireArguments().getString("keyId")
        // If the key is no longer in the layout, the view stays unbound, with no rows and no
        // listeners, and editingKey keeps its old value.
        val key = layout.keys.firstOrNull { it.keyId == keyId } ?: return
        val firstBind = editingKey == null
        editingKey = key
        // The layout's flick maps are keyed by keyId, or by the label when the key has no id.
        val id = key.keyId ?: key.label
        actionOptions = KeyActionMapper.getDisplayActions(requireContext()).map { ActionOption(it.action, it.displayName, actionIcons[it.action]) } +
            ActionOption(KeyAction.MoveToCustomKeyboard(""), getString(R.string.key_editor_move_to_keyboard), null)

        // Skipped when the view is rebuilt, so edits held in the lists and spans are not
        // overwritten by the stored layout.
        if (firstBind) {
            // Only the first entry of the key's flick map list is loaded into the petal and cross
            // rows.
            val flicks = layout.flickKeyMaps[id]?.firstOrNull().orEmpty()
            val longPress = layout.longPressFlickKeyMaps[id].orEmpty()
            for (d in CrossFlickValidator.cross) {
                // The petal TAP row falls back to the text of a Text action, so a plain key shows
                // its character on tap. Other directions start empty.
                petalFlickItems += FlickOutputItem(d, (flicks[d] as? FlickAction.Input)?.char ?: if (d == FlickDirection.TAP) (key.action as? KeyAction.Text)?.text.orEmpty() else "")
                longPressFlickItems += FlickOutputItem(d, longPress[d].orEmpty())
                // The cross TAP row falls back to the key's own action, and only for special keys.
                crossFlickItems += CrossFlickItem(d, (flicks[d] as? FlickAction.Action)?.action ?: key.action.takeIf { d == FlickDirection.TAP && key.isSpecialKey })
            }
            val twoStep = layout.twoStepFlickKeyMaps[id].orEmpty()
            // The nested loop over five directions creates all 25 pairs, including TAP then TAP.
            for (first in twoStepDirections) for (second in twoStepDirections) twoStepItems += TwoStepItem(first, second, twoStep[first]?.get(second).orEmpty())
            layout.twoStepLongPressKeyMaps[id].orEmpty().forEach { (first, m) -> m.forEach { (second, out) -> twoStepLongPressItems += TwoStepItem(first, second, out) } }
            layout.circularFlickKeyMaps[id].orEmpty().mapTo(circularFlickMaps) { createCircularSlots(it) }
            // Guarantees one editable map even when the key had no circular flicks.
            if (circularFlickMaps.isEmpty()) circularFlickMaps += createCircularSlots(emptyMap())
            selectedIcon = key.customIcon
            originalIcon = key.customIcon
            selectedCustomKeyboardId = (key.action as? KeyAction.MoveToCustomKeyboard)?.stableId
        }

        // The KeyItem is matched either by item id or by the keyData id. Its placement supplies
        // the unit spans.
        val item = layout.items.filterIsInstance<KeyItem>().firstOrNull { it.id == id || it.keyData.keyId == id }
        useGridUnits = layout.usesFlexiblePlacement() && item != null
        if (firstBind) rowSpan = key.rowSpan
        if (firstBind) colSpan = key.colSpan
        // Limits are recomputed on every bind, whereas the spans themselves are read only on the
        // first.
        maxRowSpan = (layout.rowCount - key.row).coerceAtLeast(1)
        maxColSpan = (layout.columnCount - key.column).coerceAtLeast(1)
        if (item != null) {
            if (firstBind) rowSpanUnits = item.placement.rowSpanUnits
            if (firstBind) columnSpanUnits = item.placement.columnSpanUnits
            maxRowSpanUnits = (layout.rowUnitCount - item.placement.rowUnits).coerceAtLeast(1)
            maxColumnSpanUnits = (layout.columnUnitCount - item.placement.columnUnits).coerceAtLeast(1)
        }

        b.keyLabelEdit.setText(key.label)
        // The three chip groups are checked before their listeners are attached at the end of this
        // method, so these calls do not trigger refreshRows. The single refreshRows call follows.
        b.keyKindChipGroup.check(if (key.isSpecialKey) R.id.chip_action_key else R.id.chip_text_key)
        b.actionModeChipGroup.check(if (key.keyType == KeyType.CROSS_FLICK) R.id.chip_cross_flick else R.id.chip_single_action)
        b.flickTypeChipGroup.check(
            when (key.keyType) {
                KeyType.TWO_STEP_FLICK -> R.id.chip_two_step_flick
                KeyType.CIRCULAR_FLICK -> R.id.chip_circular_flick
                else -> R.id.chip_petal_flick
            }
        )
        b.actionSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, actionOptions.map { it.label })
        // sameAction treats every MoveToCustomKeyboard as equal. A key moving to any layout
        // therefore selects the single move-to-keyboard option, and its target is kept separately
        // in selectedCustomKeyboardId.
        selectedPosition = actionOptions.indexOfFirst { sameAction(it.action, key.action) }.coerceAtLeast(0)
        b.actionSpinner.setSelection(selectedPosition)
        b.actionSpinner.onItemSelectedListener = KeyActionSpinnerListener(this)
        b.customKeyboardSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside the list sets the id to null.
                selectedCustomKeyboardId = customKeyboardLayouts.getOrNull(position)?.stableId
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Layouts load asynchronously on the view lifecycle. binding?. skips the update if the
        // view is destroyed before the load returns.
        viewLifecycleOwner.lifecycleScope.launch {
            customKeyboardLayouts = viewModel.repository.dao.getAllLayouts()
            binding?.customKeyboardSpinner?.apply {
                adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, customKeyboardLayouts.map { it.name })
                // Selects the saved target. When none matches, indexOfFirst gives -1, which is
                // coerced to the first layout.
                setSelection(customKeyboardLayouts.indexOfFirst { it.stableId == selectedCustomKeyboardId }.coerceAtLeast(0))
            }
        }

        b.keyKindChipGroup.setOnCheckedStateChangeListener { _, _ -> refreshRows() }
        b.flickTypeChipGroup.setOnCheckedStateChangeListener { _, _ -> refreshRows() }
        b.actionModeChipGroup.setOnCheckedStateChangeListener { _, _ -> refreshRows() }
        b.keyLabelEdit.doAfterTextChanged { updatePreview() }
        // Each button's index in this list is the action number passed to KeyEditorClickListener,
        // with saveKeyButton at 0. Reordering the list changes what each button does.
        listOf(b.saveKeyButton, b.addCircularMapButton, b.duplicateCircularMapButton, b.removeCircularMapButton, b.pickIconButton,
            b.pickImageButton, b.clearIconButton, b.colSpanPlusButton, b.colSpanMinusButton, b.rowSpanPlusButton, b.rowSpanMinusButton)
            .forEachIndexed { action, button -> button.setOnClickListener(KeyEditorClickListener(this, action)) }
        // The rows, span text and icon are drawn once here. After this, only listeners update
        // them.
        refreshRows()
        updateSpanControls()
        updateIconPreview()
    }

    /**
     * Uses !!, so it must be called only while the view exists.
     */
    private fun isActionKey() = binding!!.keyKindChipGroup.checkedChipId == R.id.chip_action_key

    /** Shows the controls and flick rows of the chosen kind. */
    private fun refreshRows() {
        val b = binding ?: return
        val action = isActionKey()
        val cross = b.actionModeChipGroup.checkedChipId == R.id.chip_cross_flick
        val circular = b.flickTypeChipGroup.checkedChipId == R.id.chip_circular_flick
        b.flickTypeChipGroup.isVisible = !action
        b.actionModeChipGroup.isVisible = action
        b.actionSpinner.isVisible = action && !cross
        // Visible only for a single-action key whose chosen option moves to a custom keyboard.
        b.customKeyboardSpinner.isVisible = action && !cross && selectedActionOption()?.action is KeyAction.MoveToCustomKeyboard
        b.iconBar.isVisible = action
        b.circularMapBar.isVisible = !action && circular
        // Tabs are rebuilt only when they are visible. The slot rows are rebuilt for every kind,
        // because refreshCircularSlots handles all of them.
        if (!action && circular) refreshCircularMapTabs()
        refreshCircularSlots()
        updatePreview()
    }

    fun refreshCircularMapTabs() {
        val tabs = binding?.circularMapTabs ?: return
        tabs.removeAllViews()
        circularFlickMaps.indices.forEach { i ->
            tabs.addView(Chip(requireContext()).apply {
                id = View.generateViewId()
                text = "${i + 1}"
                isCheckable = true
                // The tab at selectedCircularMapIndex starts checked. Clicking a tab rebuilds the
                // whole strip to move the check, then shows that map's slots.
                isChecked = i == selectedCircularMapIndex
                setOnClickListener { selectedCircularMapIndex = i; refreshCircularMapTabs(); refreshCircularSlots() }
            })
        }
    }

    /** Rebuilds the flick rows: the circular map's slots, or the rows of the other kinds. */
    fun refreshCircularSlots() {
        val b = binding ?: return
        val rows = b.flickRows
        rows.removeAllViews()
        when {
            // The when stops at this branch for every action key, so a single-action key gets no
            // rows at all.
            isActionKey() -> if (b.actionModeChipGroup.checkedChipId == R.id.chip_cross_flick) {
                // Puts "-" at position 0 for no action, which shifts every option by one. An
                // unmatched action gives -1 + 1 = 0, and choosing position 3 stores
                // actionOptions[2].
                val names = listOf("-") + actionOptions.map { it.label }
                crossFlickItems.forEach { item ->
                    rows.addView(row(item.direction.name, spinner(names, actionOptions.indexOfFirst { sameAction(it.action, item.action) } + 1) { item.action = actionOptions.getOrNull(it - 1)?.action }))
                }
            }

            b.flickTypeChipGroup.checkedChipId == R.id.chip_circular_flick -> {
                // An index outside circularFlickMaps leaves the rows empty.
                val slots = circularFlickMaps.getOrNull(selectedCircularMapIndex) ?: return
                val types = CircularFlickSlotActionType.entries
                // Each change replaces slots[i] with a copy, and the lambdas read slots[i] again,
                // so a type change and an output change on the same slot do not overwrite each
                // other.
                slots.forEachIndexed { i, slot ->
                    rows.addView(row(slot.direction.name,
                        spinner(types.map { it.name }, types.indexOf(slot.actionType)) { slots[i] = slots[i].copy(actionType = types[it]); updatePreview() },
                        edit(slot.output) { slots[i] = slots[i].copy(output = it); updatePreview() }))
                }
            }

            // Shows all 25 direction pairs. An empty field leaves that pair unset.
            b.flickTypeChipGroup.checkedChipId == R.id.chip_two_step_flick ->
                twoStepItems.forEach { item -> rows.addView(row("${item.first.name} → ${item.second.name}", edit(item.output) { item.output = it; updatePreview() })) }

            else -> {
                petalFlickItems.forEach { item -> rows.addView(row(item.direction.name, edit(item.output) { item.output = it; updatePreview() })) }
                // The long-press rows are shown only in the petal layout, beneath the petal rows.
                longPressFlickItems.forEach { item -> rows.addView(row(getString(R.string.key_editor_long_press) + " " + item.direction.name, edit(item.output) { item.output = it })) }
            }
        }
    }

    /**
     * -2 is WRAP_CONTENT for the height. Width 0 with weight 1 splits the row equally between the
     * label and each control.
     */
    private fun row(name: String, vararg views: View) = LinearLayout(requireContext()).apply {
        addView(TextView(context).apply { text = name }, LinearLayout.LayoutParams(0, -2, 1f))
        views.forEach { addView(it, LinearLayout.LayoutParams(0, -2, 1f)) }
    }

    private fun edit(text: String, onChange: (String) -> Unit) = EditText(requireContext()).apply {
        setText(text)
        setSingleLine(true)
        // Fires on every keystroke, so the backing item always holds the current text.
        doAfterTextChanged { onChange(it.toString()) }
    }

    private fun spinner(names: List<String>, selected: Int, onSelect: (Int) -> Unit) = Spinner(requireContext()).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, names)
        // The initial index is set without animation before the listener is attached, and -1
        // becomes 0.
        setSelection(selected.coerceAtLeast(0), false)
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelect(position)
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    /**
     * Uses sameAction, so any MoveToCustomKeyboard finds the single move-to-keyboard option.
     */
    fun findActionOption(action: KeyAction): ActionOption? = actionOptions.firstOrNull { sameAction(it.action, action) }

    /**
     * Returns null when selectedPosition is outside actionOptions, for example before the first
     * bind.
     */
    fun selectedActionOption(): ActionOption? = actionOptions.getOrNull(selectedPosition)

    /** A cross flick is saved with whatever directions are set; only the tap action is required. */
    fun isCrossFlickStrict() = false

    /**
     * Creates one slot per CircularFlickDirection, each with a fresh random id. Directions absent
     * from the map pass null to fromFlickAction.
     */
    fun createCircularSlots(map: Map<CircularFlickDirection, FlickAction>): MutableList<CircularFlickSlotItem> =
        CircularFlickDirection.entries.mapTo(ArrayList()) { d ->
            val (type, output) = CircularFlickSlotActionMapper.fromFlickAction(map[d])
            CircularFlickSlotItem(UUID.randomUUID().toString(), d, type, output)
        }

    /** The key as it would show: its label, or the chosen action's name. */
    fun updatePreview() {
        val b = binding ?: return
        // An action key shows the chosen option's label, or an empty string if there is none.
        b.keyPreview.text = if (isActionKey()) selectedActionOption()?.label.orEmpty() else b.keyLabelEdit.text.toString()
    }

    /**
     * A user image is shown from its file. A named drawable is looked up by name with
     * getIdentifier, which gives 0 for an unknown name and clears the preview. Without an icon,
     * the chosen action's default icon is shown.
     */
    @SuppressLint("DiscouragedApi")
    fun updateIconPreview() {
        val preview = binding?.iconPreview ?: return
        val icon = selectedIcon
        if (icon?.type == KeyIconType.USER_IMAGE_FILE) return preview.setImageURI(android.net.Uri.fromFile(iconFile(icon.value.orEmpty())))
        val res = if (icon?.type == KeyIconType.DRAWABLE_RESOURCE_NAME) resources.getIdentifier(icon.value, "drawable", requireContext().packageName)
        else selectedActionOption()?.iconResId ?: 0
        if (res != 0) preview.setImageResource(res) else preview.setImageDrawable(null)
    }

    /**
     * The columns come first, then the rows, in either unit.
     */
    fun updateSpanControls() {
        binding?.spanText?.text = if (useGridUnits) getString(R.string.key_editor_span, columnSpanUnits, rowSpanUnits)
        else getString(R.string.key_editor_span, colSpan, rowSpan)
    }

    /**
     * Creates the key_icons directory on every call, so callers can write without checking that it
     * exists.
     */
    private fun iconFile(name: String) = File(requireContext().filesDir, "key_icons").apply { mkdirs() }.resolve(name)

    /**
     * A null name does nothing.
     */
    fun deleteIconFile(name: String?) {
        if (name != null) iconFile(name).delete()
    }

    /**
     * Brings the target spinner, icon preview and key preview into line with the option now at
     * selectedPosition.
     */
    fun onSelectedPositionChanged() {
        binding?.customKeyboardSpinner?.isVisible = selectedActionOption()?.action is KeyAction.MoveToCustomKeyboard
        updateIconPreview()
        updatePreview()
    }

    /** Images picked but not saved are deleted when the editor closes without saving. */
    override fun onDestroy() {
        // Runs when the fragment is destroyed, not when its view is, so a trip through the back
        // stack keeps pending images.
        super.onDestroy()
        if (!hasSavedChanges) pendingIconFiles.forEach(::deleteIconFile)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view. Later calls find a null binding and return early.
        binding = null
    }

    companion object {
        /**
         * Five directions, giving 5 × 5 = 25 two-step pairs.
         */
        private val twoStepDirections = listOf(TfbiFlickDirection.TAP, TfbiFlickDirection.UP, TfbiFlickDirection.DOWN, TfbiFlickDirection.LEFT, TfbiFlickDirection.RIGHT)
        /**
         * Actions without an entry here get a null icon and show no default image.
         */
        private val actionIcons = mapOf(
            KeyAction.Delete to R.drawable.baseline_backspace_24, KeyAction.Enter to R.drawable.baseline_keyboard_return_24,
            KeyAction.Space to R.drawable.baseline_space_bar_24, KeyAction.MoveCursorLeft to R.drawable.baseline_arrow_left_24,
            KeyAction.MoveCursorRight to R.drawable.baseline_arrow_right_24, KeyAction.ShowEmojiKeyboard to R.drawable.shortcut_emoji_24,
            KeyAction.SwitchToNextKeyboard to R.drawable.language_24dp, KeyAction.VoiceInput to R.drawable.shortcut_voice_input_24,
        )

        /**
         * Two MoveToCustomKeyboard actions match even with different stableIds, so
         * MoveToCustomKeyboard("a") equals MoveToCustomKeyboard("") here.
         */
        private fun sameAction(a: KeyAction?, b: KeyAction?) =
            a == b || (a is KeyAction.MoveToCustomKeyboard && b is KeyAction.MoveToCustomKeyboard)

        /** The filled rows as first direction -> second direction -> output; without [includeTap] the tap-tap row is left out. */
        @JvmStatic
        fun buildTwoStepMap(items: List<TwoStepItem>, includeTap: Boolean): Map<TfbiFlickDirection, Map<TfbiFlickDirection, String>> =
            items.filter { it.output.isNotEmpty() && (includeTap || it.first != TfbiFlickDirection.TAP || it.second != TfbiFlickDirection.TAP) }
                .groupBy { it.first }.mapValues { (_, l) -> l.associate { it.second to it.output } }

        /** The adapter shows the icons whose names contain [query]. */
        @JvmStatic
        fun filterIcons(items: List<String>, adapter: IconListAdapter, query: String) {
            // Replaces the adapter's contents. The query is trimmed, so a blank query shows every
            // icon, and matching ignores case.
            adapter.clear()
            adapter.addAll(items.filter { it.contains(query.trim(), ignoreCase = true) })
        }
    }
}
