/*
 * Edits one physical keyboard shortcut: onViewCreated fills the spinners from the action and
 * context enums, wires key capture and the save button, and, when a "shortcutId" argument is
 * given, starts collectShortcutItemOnLifecycle for it. Setting shortcutItem copies a stored
 * shortcut into the controls. save() rebuilds an item from the controls and the captured key and
 * hands it, with the view model, to ShortcutActionChecker, whose Boolean result goes to
 * ShortcutSaveResult. The companion keeps the save button above the activity's bottom navigation
 * bar and re-positions it on that bar's layout changes until the view is destroyed.
 */
package com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.clipboard2.ShortcutSaveResult
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import app.shortcut.async.BottomNavLayoutListener
import app.shortcut.async.LayoutChangeListener
import app.shortcut.async.ShortcutActionChecker
import app.shortcut.async.collectShortcutItemOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentPhysicalKeyboardShortcutEditBinding
import dagger.hilt.android.AndroidEntryPoint
import keymap.KeyCodeInfo
import kotlinx.coroutines.launch

/**
 * Adds a physical keyboard shortcut (no "shortcutId" argument) or edits the stored one: the key
 * pressed while the capture button has focus, its modifiers, the action and the context. Saving
 * goes back to the list; a refused save shows a toast.
 */
@AndroidEntryPoint(Fragment::class)
class PhysicalKeyboardShortcutEditFragment : Hilt_PhysicalKeyboardShortcutEditFragment() {

    val viewModel: PhysicalKeyboardShortcutViewModel by viewModels()
    internal var binding: FragmentPhysicalKeyboardShortcutEditBinding? = null
    private var layoutListener: LayoutChangeListener? = null
    /**
     * Until a key is captured or a stored shortcut is shown, a save stores KEYCODE_UNKNOWN with no
     * scan code.
     */
    private var keyCode = KeyEvent.KEYCODE_UNKNOWN
    private var scanCode: Int? = null
    var actionIdFromDB: String? = null

    /** The stored shortcut being edited; setting it shows its values. */
    var shortcutItem: PhysicalKeyboardShortcutItem? = null
        set(value) {
            field = value
            // Without a view the item is only stored in the field; nothing is shown.
            val b = binding ?: return
            if (value == null) return
            showKey(value.keyCode, value.scanCode)
            b.ctrlCheckBox.isChecked = value.ctrl
            b.shiftCheckBox.isChecked = value.shift
            b.altCheckBox.isChecked = value.alt
            b.metaCheckBox.isChecked = value.meta
            // A spinner position equals the enum's ordinal because the adapters list the entries
            // in their declared order.
            b.actionSpinner.setSelection(PhysicalShortcutAction.findByCodeOrAny(value.actionId).ordinal)
            // A context code that matches no entry leaves the context spinner where it was.
            PhysicalShortcutContext.findByCode(value.context)?.let { b.contextSpinner.setSelection(it.ordinal) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPhysicalKeyboardShortcutEditBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!
        // The spinners' order must stay that of the entries: save() reads
        // entries[selectedItemPosition] and the setter selects by ordinal.
        b.actionSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, PhysicalShortcutAction.entries.map { getString(it.label) })
        b.contextSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, PhysicalShortcutContext.entries.map { getString(it.label) })
        b.keyCaptureButton.setOnKeyListener { _, code, event ->
            // Back still leaves the screen; modifier keys only set their boxes with the next key.
            if (code == KeyEvent.KEYCODE_BACK) return@setOnKeyListener false
            // Only key downs are captured; the modifier boxes take the state from the event of the
            // non-modifier key.
            if (event.action == KeyEvent.ACTION_DOWN && !KeyEvent.isModifierKey(code)) {
                showKey(code, event.scanCode)
                b.ctrlCheckBox.isChecked = event.isCtrlPressed
                b.shiftCheckBox.isChecked = event.isShiftPressed
                b.altCheckBox.isChecked = event.isAltPressed
                b.metaCheckBox.isChecked = event.isMetaPressed
            }
            // Returning true consumes every other key event, so keys pressed for capture do not
            // also act on the button or move focus.
            true
        }
        b.saveButton.setOnClickListener { save() }
        // getLong gives 0 when the argument is missing, and 0 means a new shortcut.
        val shortcutId = arguments?.getLong("shortcutId") ?: 0L
        if (shortcutId != 0L) {
            lifecycleScope.launch { collectShortcutItemOnLifecycle(shortcutId) }
        }
        activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)?.let { setupBottomNavigation(it, this) }
    }

    override fun onDestroyView() {
        // The bar belongs to the activity and outlives this view, so its listener must be removed
        // here.
        layoutListener?.let { activity?.findViewById<View>(R.id.bottom_navigation_view)?.removeOnLayoutChangeListener(it) }
        layoutListener = null
        binding = null
        super.onDestroyView()
    }

    private fun showKey(code: Int, scan: Int?) {
        keyCode = code
        scanCode = scan
        // The label comes from the KeyCodeInfo table; a code not found there shows the formatted
        // string with its number.
        binding?.keyCaptureButton?.text = KeyCodeInfo.all.firstOrNull { it.code == code }?.label(requireContext())
            ?: getString(R.string.key_choose_unknown, code)
    }

    private fun save() {
        val b = binding ?: return
        val stored = shortcutItem
        // A new shortcut gets id 0; an edit keeps the stored id, enabled flag and sort order,
        // while a new one is enabled with sort order 0.
        val item = PhysicalKeyboardShortcutItem(
            id = stored?.id ?: 0L,
            context = PhysicalShortcutContext.entries[b.contextSpinner.selectedItemPosition].code,
            keyCode = keyCode,
            scanCode = scanCode,
            ctrl = b.ctrlCheckBox.isChecked,
            shift = b.shiftCheckBox.isChecked,
            alt = b.altCheckBox.isChecked,
            meta = b.metaCheckBox.isChecked,
            actionId = PhysicalShortcutAction.entries[b.actionSpinner.selectedItemPosition].code,
            enabled = stored?.enabled ?: true,
            sortOrder = stored?.sortOrder ?: 0,
        )
        val onResult = ShortcutSaveResult(this)
        // The check runs in the view's lifecycle scope and is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { ShortcutActionChecker(item, viewModel) { onResult(it as Boolean) }.check() }
    }

    companion object {
        /** Positions the save button once the bottom bar is laid out, and again on each of its layouts. */
        @JvmStatic
        fun setupBottomNavigation(navigation: BottomNavigationView, fragment: PhysicalKeyboardShortcutEditFragment) {
            // A bar that is already laid out has its position now, so the button is placed at
            // once.
            if (navigation.isLaidOut) onBottomNavigationLaidOut(navigation, fragment)
            else navigation.addOnLayoutChangeListener(BottomNavLayoutListener(navigation, fragment, 0))
        }

        @JvmStatic
        fun onBottomNavigationLaidOut(navigation: BottomNavigationView, fragment: PhysicalKeyboardShortcutEditFragment) {
            updateOverlayPosition(navigation, fragment)
            // Keeping the listener in the fragment lets onDestroyView remove it from the bar.
            fragment.layoutListener = LayoutChangeListener(navigation, fragment).also { navigation.addOnLayoutChangeListener(it) }
        }

        /** Lifts the save button by the part of the screen that the visible bottom bar covers. */
        @JvmStatic
        fun updateOverlayPosition(navigation: BottomNavigationView, fragment: PhysicalKeyboardShortcutEditFragment) {
            val b = fragment.binding ?: return
            // Index 1 of the window location is the y of the bar's top edge.
            val navTop = IntArray(2).also(navigation::getLocationInWindow)[1]
            val rootBottom = IntArray(2).also(b.root::getLocationInWindow)[1] + b.root.height
            // With the root's bottom at 2000 and the bar's top at 1850, covered is 150 and the
            // button moves up 150 px; a bar below the root gives a negative value, clamped to 0,
            // and a hidden bar gives 0.
            val covered = if (navigation.visibility == View.VISIBLE) rootBottom - navTop else 0
            b.saveButton.translationY = -maxOf(0, covered).toFloat()
        }
    }
}
