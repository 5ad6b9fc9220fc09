/*
 * Exercises the clipboard history screen of the settings activity: its card list, the edit, delete
 * and share dialogs, and export and import through the document picker. History items are created
 * by running the save, trim and update jobs directly against the view model's app container. The
 * screen only sees them once Room and the jobs' IO threads have finished. So every check goes
 * through waitUntil, which alternates between draining the main looper and sleeping. Results are
 * read back from view holders after a forced layout, from the latest dialog or toast, and from the
 * repository itself.
 */
package com.obvino.markdownhelperkeyboard.clipboard_history.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.clipboard2.ClipboardCardPinnedViewHolder
import app.clipboard2.ClipboardCardViewHolder
import app.clipboard3.ClipboardItemLoadContinuation
import app.clipboard3.SaveClipboardItemJob
import app.clipboard3.TrimHistoryJob
import app.clipboard3.UpdateTextItemJob
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClipboardHistoryFragmentTest {
    /**
     * Built anew for each test, because JUnit creates a new instance of the class for every test
     * method.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The clipboard tab of the bottom bar, as the settings app opens it. */
    private val screen: ClipboardHistoryFragment by lazy {
        // Selecting the bottom bar item navigates; the idle lets the navigation finish before the
        // nav host's primary fragment is read.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.clipboardHistoryFragment
        idle()
        (activity.supportFragmentManager.findFragmentById(R.id.candidate_view) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ClipboardHistoryFragment
    }
    private val repository get() = screen.viewModel.appContainer

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Room and the jobs' IO work run on other threads: wait for what they lead to. */
    private fun waitUntil(check: () -> Boolean) {
        // Polls up to 300 times with 10 ms sleeps, about three seconds in all. On a timeout it
        // fails and reports the latest toast, which usually carries the screen's error text.
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    /**
     * The `!!` asserts that the job returned the new item's id. The 2 ms pause separates
     * consecutive saves in time, and the newest-first assertions lean on that.
     */
    private fun save(item: ClipboardItem) = runBlocking { SaveClipboardItemJob(item, repository, false)()!! }.also { Thread.sleep(2) }

    /** The card holders after the list has caught up with the history. */
    private fun cards(count: Int): List<RecyclerView.ViewHolder> {
        val list = screen.view as RecyclerView
        waitUntil { list.adapter!!.itemCount == count }
        // Holders exist only for laid-out rows, so the list is measured and laid out at a fixed
        // 1080 by 1920 before findViewHolderForAdapterPosition is asked for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!! }
    }

    private fun dialog(): AlertDialog {
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** The document picker that the menu item starts answers with file. */
    private fun pick(menuItem: Int, action: String, file: File) {
        // Clicking the menu item should start a picker for a result. The test checks that
        // request's action and answers it with RESULT_OK and the file's Uri.
        shadowOf(activity).clickMenuItem(menuItem)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun listShowsTextAndImageCardsNewestFirst() {
        // The image is saved first, so the later text is the newest and takes adapter position 0.
        save(ClipboardItem.Image(0, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)))
        save(ClipboardItem.Text(0, "first line\nsecond line"))
        val (text, image) = cards(2)
        val newest = runBlocking { repository.getAllItems() }.first()
        text as ClipboardCardPinnedViewHolder
        // The card preview joins the text's lines with a space, while the timestamp uses the
        // default locale's yyyy/MM/dd HH:mm form of the newest item's time.
        assertEquals("first line second line", text.binding.textViewPreview.text.toString())
        assertEquals(SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(newest.timestamp)), text.binding.textViewTimestamp.text.toString())
        // The image card shows the 4 by 3 bitmap at its own width.
        assertEquals(4, (image as ClipboardCardViewHolder).binding.imageView.drawable.intrinsicWidth)
    }

    @Test
    fun aTextIsEditedThenDeletedFromItsDialog() {
        save(ClipboardItem.Text(0, "hello\nworld"))
        cards(1).single().itemView.performClick()
        val edit = dialog()
        val field = edit.findViewById<EditText>(R.id.etNewText)
        // the whole text, not the one-line preview
        assertEquals("hello\nworld", field.text.toString())
        field.setText("edited")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        toast("更新しました")
        // The update is reported by toast before the database shows it, so the stored preview is
        // polled separately.
        waitUntil { runBlocking { repository.getAllItems() }.single().preview == "edited" }

        cards(1).single().itemView.performClick()
        // The second tap opens a new dialog; waiting until it differs from the edit dialog keeps
        // the test from pressing a button on the old one.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != edit }
        // The neutral button of the item dialog deletes the item.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        toast("削除しました")
        waitUntil { runBlocking { repository.getAllItems() }.isEmpty() }
        cards(0)
    }

    @Test
    fun anEditThatCannotBeSavedKeepsTheOldText() {
        val old = File(activity.filesDir, "old.txt").apply { writeText("kept") }
        val item = ClipboardHistoryItem(itemType = ItemType.TEXT, preview = "kept", contentPath = old.path)
        // a file where the texts' folder was, so no new text can be saved
        repository.secondary.textDir.deleteRecursively()
        repository.secondary.textDir.writeText("")
        // The update job fails with IOException and leaves the old content file as it was.
        assertThrows(IOException::class.java) { runBlocking { UpdateTextItemJob(item, repository, "edited")() } }
        assertEquals("kept", old.readText())
    }

    @Test
    fun anImageIsSharedThroughTheFileProvider() {
        save(ClipboardItem.Image(0, Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888)))
        cards(1).single().itemView.performClick()
        val preview = dialog()
        assertNotNull(preview.findViewById<ImageView>(R.id.imageViewPreview).drawable)
        preview.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Sharing starts a chooser that wraps an ACTION_SEND intent. The stream Uri points at a
        // fixed file-provider path, and the file behind it is written to the cache directory.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.obvino.markdownhelperkeyboard.fileprovider/images/shared_image.png", uri.toString())
        assertTrue(File(activity.cacheDir, "images/shared_image.png").length() > 0)
    }

    @Test
    fun historyIsExportedClearedAndImportedBack() {
        val textId = save(ClipboardItem.Text(0, "pinned text"))
        // Run with the text's id and true, this job leaves the text pinned, as the import check
        // further down confirms.
        runBlocking { TrimHistoryJob(repository, textId, true)() }
        save(ClipboardItem.Image(0, Bitmap.createBitmap(6, 7, Bitmap.Config.ARGB_8888)))
        cards(2)
        val document = File(activity.filesDir, "export.json")

        pick(R.id.action_export, Intent.ACTION_CREATE_DOCUMENT, document)
        toast("エクスポートしました")
        val json = JSONArray(document.readText())
        // The export is a JSON array in newest-first order, with the image before the text and the
        // text's content inline under textData.
        assertEquals(listOf("IMAGE", "TEXT"), (0 until 2).map { json.getJSONObject(it).getString("itemType") })
        assertEquals("pinned text", json.getJSONObject(1).getString("textData"))

        // Deleting all empties both the list and the image folder, so the import below cannot
        // reuse old files.
        shadowOf(activity).clickMenuItem(R.id.action_delete_all)
        cards(0)
        assertEquals(0, repository.secondary.imageDir.list()!!.size)

        pick(R.id.action_import, Intent.ACTION_OPEN_DOCUMENT, document)
        toast("2件をインポートしました")
        cards(2)
        // Each stored row is loaded back into a full item, so the check covers pin state and
        // bitmap size and not only the rows.
        val restored = runBlocking { repository.getAllItems().map { ClipboardItemLoadContinuation(it, repository)(this) } }
        val text = restored.filterIsInstance<ClipboardItem.Text>().single()
        assertEquals("pinned text" to true, text.text to text.isPinned)
        val image = restored.filterIsInstance<ClipboardItem.Image>().single()
        assertEquals(listOf(6, 7, false), listOf(image.bitmap.width, image.bitmap.height, image.isPinned))
    }

    @Test
    fun aMalformedImportReportsNothingImportedAndKeepsTheHistory() {
        save(ClipboardItem.Text(0, "kept"))
        cards(1)
        // The document is cut off in the middle of an object, so it does not parse.
        val document = File(activity.filesDir, "broken.json").apply { writeText("{\"itemType\": ") }
        pick(R.id.action_import, Intent.ACTION_OPEN_DOCUMENT, document)
        // A document that fails to parse reports zero imports and leaves the existing item
        // untouched.
        toast("0件をインポートしました")
        assertEquals(listOf("kept"), runBlocking { repository.getAllItems() }.map { it.preview })
    }
}
