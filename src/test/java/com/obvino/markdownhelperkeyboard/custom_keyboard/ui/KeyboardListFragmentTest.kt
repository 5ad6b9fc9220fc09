/*
 * Robolectric tests that drive the settings activity's custom keyboard preference screen and the
 * keyboard list it leads to. `open` clicks an export or import preference, checks the document
 * picker's action and answers it with the single cache `file`; the fragment then shown is the list
 * screen that the other helpers act on. Keyboards are made from templates through the add button's
 * dialog, and the stored rows are read back through the screen's view model repository. Results
 * show up only after the main looper runs, so each check goes through `waitUntil`, which pumps the
 * looper and polls.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.clipboard3.CustomKeyboardRepository
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The user-made keyboards' list, opened by the custom keyboard preference screen's export and import. */
@RunWith(RobolectricTestRunner::class)
class KeyboardListFragmentTest {
    /**
     * JUnit makes a new test class instance for each test, so each test gets a freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * This is a getter rather than a stored value, so each access looks the fragment up again
     * after navigation.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.candidate_view) as NavHostFragment
    /**
     * This is re-read on each use, because navigating and popping replace the primary navigation
     * fragment.
     */
    private val current get() = host.childFragmentManager.primaryNavigationFragment!!
    /**
     * Export writes to this same file and import reads from it. The export-then-import test
     * depends on that.
     */
    private val file = File(RuntimeEnvironment.getApplication().cacheDir, "keyboards.json")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 300 times, running the main looper and then sleeping 10 ms each round, so it
     * waits about 3 s plus the work itself. On timeout the last toast is added to the failure,
     * which shows what the screen reported instead.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    /** The preference [key] of the custom keyboard screen is clicked, and its picker answers with [file]. */
    private fun open(key: String, action: String): KeyboardListFragment {
        // The result is handed back with RESULT_OK and the file's URI. The screen current after
        // that is cast to the list fragment, so the preference has to navigate there once the
        // picker returns.
        host.navController.navigate(R.id.customKeyboardSettingFragment)
        idle()
        (current as PreferenceFragmentCompat).findPreference<androidx.preference.Preference>(key)!!.performClick()
        idle()
        // This throws if the click started no activity for a result, which catches a preference
        // that opened no picker.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return current as KeyboardListFragment
    }

    /**
     * Waits until the adapter holds `count` items. It then measures and lays out the list at 1080
     * by 1920, because `findViewHolderForAdapterPosition` returns null for rows that were never
     * laid out. With `count` 0 the method only confirms that the list is empty.
     */
    private fun rows(screen: KeyboardListFragment, count: Int): List<View> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.item_list)
        waitUntil { list.adapter!!.itemCount == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Only the latest dialog is checked, and it has to be showing, so a dialog that was dismissed
     * fails here.
     */
    private fun dialog(): AlertDialog = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }

    private fun repository(screen: KeyboardListFragment): CustomKeyboardRepository = screen.viewModel.repository

    /** The add button's template dialog makes a keyboard from the template. */
    private fun createFromTemplate(screen: KeyboardListFragment, index: Int) {
        // The add button opens the template dialog, and `index` chooses the list item that is
        // clicked.
        screen.requireView().findViewById<View>(R.id.fab).performClick()
        idle()
        dialog().listView.performItemClick(null, index, 0)
    }

    @Test
    fun keyboardsAreMadeFromTemplatesAndReordered() {
        // An empty JSON array, so the import that opens the screen brings in no keyboards before
        // the templates are used.
        file.writeText("[]")
        val screen = open("import_custom_keyboard_preference", Intent.ACTION_OPEN_DOCUMENT)
        createFromTemplate(screen, 0)
        // Waiting for the first row before the second template keeps the two creations in a fixed
        // order.
        rows(screen, 1)
        createFromTemplate(screen, 4)
        val list = screen
        // the newest first; the kana template keeps its flick keys
        assertEquals(listOf("数字", "フリックかな"), rows(list, 2).map { (it as android.widget.TextView).text.toString() })
        // The kana layout is looked up by name for its id, then read as a full layout and
        // converted, so the keys and flick maps are checked as the repository stores them.
        val kana = runBlocking { repository(list).dao.getLayoutByName("フリックかな")!! }
        val stored = runBlocking { CustomKeyboardRepository.toKeyboardLayout(repository(list).dao.getLayoutById(kana.layoutId)!!) }
        assertEquals("あ", stored.keys.first().label)
        assertEquals(5, stored.flickKeyMaps.getValue("key_0_0").single().size)

        // The first row moves below the second. Only after `saveOrder` is the stored list expected
        // to follow the new order.
        list.moveItem(0, 1)
        list.saveOrder()
        waitUntil { runBlocking { repository(list).dao.getAllLayouts() }.map { it.name } == listOf("フリックかな", "数字") }
    }

    @Test
    fun keyboardsAreExportedDeletedAndImportedBackTheSame() {
        // The first export runs before any keyboard exists. It only serves to open the list
        // screen.
        val screen = open("export_custom_keyboard_preference", Intent.ACTION_CREATE_DOCUMENT)
        waitUntil { ShadowToast.getTextOfLatestToast() == "エクスポートしました" }
        // Clearing the toast means the later wait for the same export text can only match a new
        // toast.
        ShadowToast.reset()
        createFromTemplate(screen, 2)
        rows(screen, 1)
        // This is the stored form before the round trip, compared at the end with what the import
        // brings back.
        val before = runBlocking { repository(screen).dao.getAllFullLayouts().map(CustomKeyboardRepository::toKeyboardLayout) }
        // the picker was answered before the keyboard existed: export again through the preference screen
        host.navController.popBackStack()
        idle()
        val exported = open("export_custom_keyboard_preference", Intent.ACTION_CREATE_DOCUMENT)
        waitUntil { ShadowToast.getTextOfLatestToast() == "エクスポートしました" }
        // The template's key identifier appearing in the file shows that the keyboard made after
        // the first export was written out.
        assertTrue(file.readText().contains("qwerty_q"))

        // A long press opens the delete confirmation, and its positive button removes the
        // keyboard. `rows(exported, 0)` waits for the list to empty.
        rows(exported, 1).single().performLongClick()
        idle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rows(exported, 0)

        host.navController.popBackStack()
        idle()
        val imported = open("import_custom_keyboard_preference", Intent.ACTION_OPEN_DOCUMENT)
        // The toast carries the count of imported keyboards, here 1.
        waitUntil { ShadowToast.getTextOfLatestToast() == "1件インポートしました" }
        rows(imported, 1)
        val after = runBlocking { repository(imported).dao.getAllFullLayouts() }
        assertEquals("QWERTY", after.single().layout.name)
        // The converted layouts must equal the snapshot taken before the export, which shows that
        // export and import lose nothing.
        assertEquals(before, after.map(CustomKeyboardRepository::toKeyboardLayout))
    }

    @Test
    fun aJsonFileOfTheWrongShapeImportsNothing() {
        // The JSON is valid, but `layouts` is a string instead of a list.
        file.writeText("{\"schemaVersion\": 2, \"layouts\": \"not a list\"}")
        val screen = open("import_custom_keyboard_preference", Intent.ACTION_OPEN_DOCUMENT)
        // Only the start of the failure toast is matched, so any detail after it may vary.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("インポートできませんでした") == true }
        rows(screen, 0)
        assertEquals(0, runBlocking { repository(screen).dao.countLayouts() })
    }
}
