/*
 * Tests the layout editor and the key editor for a user-made keyboard inside the settings
 * activity. openEditor reaches the editor the way a user does: through the custom keyboard
 * settings, an import of an empty file, the template dialog and a tap on the new row. Tests then
 * act on editor views and read the view model's uiState or the repository to see the outcome.
 * After each step, idle drains the main looper, and waitFor is used where Room work runs
 * elsewhere. One test also starts IMEService to check that a saved keyboard reaches the keyboard
 * itself.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.clipboard3.CustomKeyboardRepository
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts
import placement.InsertionMode
import placement.KeyItemAction
import com.obvino.custom_keyboard.data.KeyIconRef
import com.obvino.custom_keyboard.data.KeyIconType
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.ime_service.idle
import com.obvino.markdownhelperkeyboard.ime_service.waitFor
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The layout editor and the key editor of a user-made keyboard, opened from the keyboards' list. */
@RunWith(RobolectricTestRunner::class)
class KeyboardEditorFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Read again on every access, because navigation replaces the primary fragment and current
     * must always be the one on screen.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.candidate_view) as NavHostFragment
    private val current get() = host.childFragmentManager.primaryNavigationFragment!!

    /**
     * Kept so that later dialog checks can tell a new dialog apart from this one.
     */
    private var templateDialog: AlertDialog? = null

    private fun measure(view: View) {
        // Robolectric does not lay views out by itself; a fixed 1080 by 1920 layout gives keys and
        // rows real bounds, so they can be clicked and found.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The list (opened by the import preference with an empty file) makes a QWERTY keyboard; a tap on it opens the editor. */
    private fun openEditor(): KeyboardEditorFragment {
        // An empty JSON array, so the import adds no keyboards and the list starts empty.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "keyboards.json").apply { writeText("[]") }
        host.navController.navigate(R.id.customKeyboardSettingFragment)
        idle()
        (current as PreferenceFragmentCompat).findPreference<Preference>("import_custom_keyboard_preference")!!.performClick()
        idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Answers the import preference's picker request with the file; after this the list
        // fragment is current.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val list = current as KeyboardListFragment
        list.requireView().findViewById<View>(R.id.fab).performClick()
        idle()
        templateDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The template dialog's third entry is picked; the tests rely on it creating the QWERTY
        // layout whose keys have qwerty_ ids.
        templateDialog!!.listView.performItemClick(null, 2, 0)
        val rows = list.requireView().findViewById<RecyclerView>(R.id.item_list)
        waitFor { rows.adapter!!.itemCount == 1 }
        measure(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val editor = current as KeyboardEditorFragment
        // The editor loads asynchronously: the wait lasts until its content is visible and the
        // keyboard view has key children.
        waitFor { editor.binding.contentContainer.visibility == View.VISIBLE && editor.binding.keyboardView.childCount > 0 }
        return editor
    }

    private fun key(editor: KeyboardEditorFragment, id: String): View {
        val keyboard = editor.binding.keyboardView
        measure(editor.binding.root)
        // Lays out the whole editor first, then finds the keyboard child whose tag equals the item
        // id; first throws if no key has that id.
        return (0 until keyboard.childCount).map(keyboard::getChildAt).first { it.tag == id }
    }

    @Test
    fun aKeyIsAddedEditedAndSavedAndTheKeyboardShowsIt() {
        val editor = openEditor()
        assertEquals("QWERTY", editor.binding.labelEditText.text.toString())
        // a 2x2 key goes in front of Q; the preview moves Q and is confirmed
        editor.requireView().findViewById<View>(R.id.radioPrimaryRight).performClick()
        idle()
        key(editor, "qwerty_q").performClick()
        idle()
        // Tapping Q with the right-placement option shows a preview, and Q is among the items it
        // moves.
        assertTrue("qwerty_q" in editor.viewModel.uiState.value.affectedItemIds)
        editor.binding.clearButton.performClick()
        idle()
        val added = editor.viewModel.uiState.value.layout.items.filterIsInstance<KeyItem>().single { it.id.startsWith("key_") }
        // The confirmed key took column 0, the place Q had.
        assertEquals(0, added.placement.columnUnits)

        key(editor, added.id).performClick()
        idle()
        val keyEditor = current as KeyEditorFragment
        keyEditor.binding!!.keyLabelEdit.setText("Z")
        // the first flick row is the tap's output
        ((keyEditor.binding!!.flickRows.getChildAt(0) as LinearLayout).getChildAt(1) as EditText).setText("z")
        keyEditor.binding!!.saveKeyButton.performClick()
        idle()
        // Saving the key returns to the layout editor rather than saving the whole keyboard.
        assertTrue(current is KeyboardEditorFragment)

        val back = current as KeyboardEditorFragment
        back.binding.labelEditText.setText("mine")
        // The option A box ends up as isRomaji and the number mode box as the Number usage mode,
        // as the stored layout shows below.
        back.binding.optionACheckBox.performClick()
        back.binding.numberModeCheckBox.performClick()
        back.binding.saveButton.performClick()
        waitFor { current is KeyboardListFragment }
        val repository = (current as KeyboardListFragment).viewModel.repository
        // Looks the layout up by its new name, then loads it again by id to get it with its keys.
        val stored = runBlocking { repository.dao.getLayoutByName("mine")!!.let { repository.dao.getLayoutById(it.layoutId)!! } }
        assertTrue(stored.layout.isRomaji)
        assertEquals(KeyboardLayoutUsageMode.Number, stored.layout.usageMode)
        // The tap output typed into the key editor becomes a text action on the key labeled Z.
        val key = CustomKeyboardRepository.toKeyboardLayout(stored).keys.single { it.label == "Z" }
        assertEquals(KeyAction.Text("z"), key.action)

        // the IME's user-made keyboard shows the new key
        val service = Robolectric.buildService(IMEService::class.java).create().get()
        service.setInputView(service.onCreateInputView())
        val binding = service.mainLayoutBinding!!
        val editText = EditText(activity)
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        waitFor { service.customKeyboards.any { it.name == "mine" } }
        // An upward flick on the mode switch key and a tap on the QWERTY view's default switch key
        // follow; the test then waits until the custom keyboard view has a layout.
        flick(binding.keyboardView.binding.keySwitchKeyMode, 0f, -100f)
        flick(binding.qwertyView.binding.keySwitchDefault, 0f, 0f)
        waitFor { binding.customKeyboardView.layout != null }
        assertTrue(binding.customKeyboardView.keys.any { it.second.label == "Z" })
    }

    @Test
    fun aNameThatAnotherKeyboardHasIsRefused() {
        val editor = openEditor()
        // A second keyboard is stored directly, so its name already exists when the editor saves.
        runBlocking { editor.viewModel.repository.saveLayout(-1L, "taken", KeyboardDefaultLayouts.createNumberTemplateLayout()) }
        editor.binding.labelEditText.setText("taken")
        editor.binding.saveButton.performClick()
        // The refusal shows a new alert dialog, not the error flag in uiState; the check against
        // templateDialog ignores the dialog left from openEditor.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && ShadowDialog.getLatestDialog() !== templateDialog }
        assertTrue(current is KeyboardEditorFragment)
        assertEquals(false, editor.viewModel.uiState.value.showDuplicateError)
        // the stored keyboard keeps its name
        assertTrue(runBlocking { editor.viewModel.repository.dao.getLayoutByName("QWERTY") } != null)
    }

    @Test
    fun aPreviewIsNudgedTurnedVerticalAndRevertedAndASelectedKeyRemoved() {
        val editor = openEditor()
        val vm = editor.viewModel
        val before = vm.uiState.value.layout
        editor.requireView().findViewById<View>(R.id.radioPrimaryRight).performClick()
        idle()
        key(editor, "qwerty_w").performClick()
        idle()
        // Tapping W in right-placement mode first targets the slot before W.
        assertEquals(KeyItemAction.BeforeItem("qwerty_w"), vm.uiState.value.pendingPlacement!!.target)
        editor.binding.moveRightButton.performClick()
        idle()
        // The move-right button shifts the pending target to the slot after W.
        assertEquals(KeyItemAction.AfterItem("qwerty_w"), vm.uiState.value.pendingPlacement!!.target)
        // the vertical policy puts the key below W instead
        editor.requireView().findViewById<View>(R.id.radioPreferVertical).performClick()
        idle()
        assertEquals(InsertionMode.VerticalInsertion, vm.uiState.value.insertionMode)
        editor.binding.revertButton.performClick()
        idle()
        // Revert drops the preview layout entirely.
        assertEquals(null, vm.uiState.value.previewLayout)
        // clearing the mode with nothing previewed leaves the layout as it was
        editor.binding.clearButton.performClick()
        idle()
        // With no preview left, clear changes nothing, so the layout equals the one from before
        // the test began.
        assertEquals(before, vm.uiState.value.layout)

        vm.selectItem("qwerty_e")
        idle()
        // Selecting a key enables the remove button, which takes that key out of the layout.
        assertTrue(editor.binding.removeKeyButton.isEnabled)
        editor.binding.removeKeyButton.performClick()
        idle()
        assertTrue(vm.uiState.value.layout.keys.none { it.keyId == "qwerty_e" })
    }

    @Test
    fun theKeyEditorsCircularMapsCrossFlickIconAndSpan() {
        val editor = openEditor()
        key(editor, "qwerty_a").performClick()
        idle()
        val keyEditor = current as KeyEditorFragment
        val b = keyEditor.binding!!
        b.flickTypeChipGroup.check(R.id.chip_circular_flick)
        idle()
        // Circular flick mode shows one row per CircularFlickDirection entry.
        assertEquals(CircularFlickDirection.entries.size, b.flickRows.childCount)
        b.addCircularMapButton.performClick()
        b.duplicateCircularMapButton.performClick()
        // Add and duplicate each create a map, so there are three tabs; three removes still leave
        // one map.
        assertEquals(3, b.circularMapTabs.childCount)
        b.removeCircularMapButton.performClick()
        b.removeCircularMapButton.performClick()
        b.removeCircularMapButton.performClick()
        // the last map stays
        assertEquals(1, keyEditor.circularFlickMaps.size)

        b.keyKindChipGroup.check(R.id.chip_action_key)
        b.actionModeChipGroup.check(R.id.chip_cross_flick)
        idle()
        // With every cross-flick action cleared, the save is refused and the key editor stays
        // open.
        keyEditor.crossFlickItems.forEach { it.action = null }
        b.saveKeyButton.performClick()
        idle()
        assertTrue(current is KeyEditorFragment)

        keyEditor.crossFlickItems.first { it.direction == FlickDirection.TAP }.action = KeyAction.Delete
        keyEditor.crossFlickItems.first { it.direction == FlickDirection.UP }.action = KeyAction.Space
        // an icon from the picker, and a span two units wider that covers S
        b.pickIconButton.performClick()
        idle()
        val icons = listViewIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        icons.performItemClick(null, 0, 0)
        // Two presses take the span from 2 to 4 units, so A now covers the place of S, and S is
        // removed from the layout.
        b.colSpanPlusButton.performClick()
        b.colSpanPlusButton.performClick()
        b.saveKeyButton.performClick()
        idle()
        val layout = (current as KeyboardEditorFragment).viewModel.uiState.value.layout
        val key = layout.keys.single { it.keyId == "qwerty_a" }
        assertEquals(KeyIconRef(KeyIconType.DRAWABLE_RESOURCE_NAME, "baseline_backspace_24"), key.customIcon)
        assertEquals(4, layout.items.single { it.id == "qwerty_a" }.placement.columnSpanUnits)
        assertTrue(layout.keys.none { it.keyId == "qwerty_s" })
        assertEquals(KeyType.CROSS_FLICK, key.keyType)
        assertEquals(KeyAction.Delete, key.action)
        // The UP flick is stored in the key's single flick map as an action wrapping Space.
        assertEquals(KeyAction.Space, (layout.flickKeyMaps.getValue("qwerty_a").single()[FlickDirection.UP] as FlickAction.Action).action)
    }

    /**
     * Depth-first search for the first ListView under the view, used for the icon picker dialog,
     * whose list has no known id.
     */
    private fun listViewIn(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listViewIn(group.getChildAt(it)) } }

    private fun flick(view: View, dx: Float, dy: Float) {
        // A down at (10, 10) and an up 50 ms later, shifted by dx and dy. Both events share the
        // same down time, so they form one gesture; idle then runs what the gesture started.
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f + dx, 10f + dy, 0))
        idle()
    }
}
