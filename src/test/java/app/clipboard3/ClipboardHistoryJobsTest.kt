/*
 * Runs the clipboard history jobs against an in-memory Room database and a real
 * ClipboardFileStore. Each item is saved as a row with a short preview, and its full content goes
 * into a file. The tests check that the preview is derived from the content, that loading reads
 * the file back in full, and that editing, deleting, clearing and expiry remove the matching files
 * as well as the rows.
 */
package app.clipboard3

import android.graphics.Bitmap
import androidx.room.Room
import app.database.dao.ClipboardFileStore
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClipboardHistoryJobsTest {
    /**
     * JUnit builds a fresh instance for each test, so every test starts with an empty database;
     * main-thread queries are allowed because runBlocking runs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    /**
     * The repository and the test share this database, so rows the jobs write can be read back
     * through db.clipboardHistoryDao().
     */
    private val repository = ClipboardHistoryRepository(db.clipboardHistoryDao(), ClipboardFileStore(RuntimeEnvironment.getApplication()))

    @After
    fun close() = db.close()

    /**
     * Returns the new row id, or null when nothing is stored, as for ClipboardItem.Empty.
     */
    private suspend fun save(item: ClipboardItem, pinned: Boolean = false) = SaveClipboardItemJob(item, repository, pinned)()

    @Test
    fun textAndImageAreSavedToFilesAndLoadedBack() = runBlocking {
        // Line breaks and runs of spaces collapse to single spaces in the preview, which the long
        // tail then cuts.
        val long = "line one\n\n  line two " + "x".repeat(200)
        val textId = save(ClipboardItem.Text(0, long))!!
        val imageId = save(ClipboardItem.Image(0, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)), pinned = true)!!
        // an Empty clip is not stored
        assertNull(save(ClipboardItem.Empty))

        val rows = repository.tertiary.first()
        assertEquals(2, rows.size)
        val text = rows.single { it.id == textId }
        // The collapsed text "line one line two " is 18 characters, so 18 + 129 = 147 characters
        // are kept and "..." makes 150.
        assertEquals("line one line two " + "x".repeat(129) + "...", text.preview)
        // Loading reads the saved file, so the full text comes back with its line breaks, unlike
        // the preview; an unpinned save loads with isPinned false.
        assertEquals(ClipboardItem.Text(textId, long, false), withContext(Dispatchers.IO) { ClipboardItemLoadContinuation(text, repository)(this) })
        val image = rows.single { it.id == imageId }
        // An image has a fixed placeholder preview instead of any text.
        assertEquals("[画像]", image.preview)
        val loaded = withContext(Dispatchers.IO) { ClipboardItemLoadContinuation(image, repository)(this) } as ClipboardItem.Image
        assertEquals(3, loaded.bitmap.width)
        assertTrue(loaded.isPinned)
    }

    @Test
    fun editedTextReplacesItsFileAndIsReadInFull() = runBlocking {
        val id = save(ClipboardItem.Text(0, "old"))!!
        val before = repository.getAllItems().single()
        // Replaces the text of the existing row in place, keeping its id.
        UpdateTextItemJob(before, repository, "new\ttext")()

        val after = repository.getAllItems().single()
        // The tab is shown as a space in the preview, but the full text read back below keeps it.
        assertEquals("new text", after.preview)
        // Editing writes a new file and deletes the old one, so the path read before the edit no
        // longer exists.
        assertFalse(File(before.contentPath).exists())
        // The cast lets the ClipboardPreviewCoroutine object serve as withContext's block, which
        // returns the full stored text.
        @Suppress("UNCHECKED_CAST")
        val full = withContext(Dispatchers.IO, ClipboardPreviewCoroutine(after, repository, null) as suspend CoroutineScope.() -> String)
        assertEquals("new\ttext", full)
        assertEquals(id, after.id)
    }

    @Test
    fun pinnedAndRecentItemsOutliveTheRetention() = runBlocking {
        val dao = db.clipboardHistoryDao()
        // hoursAgo(2) is now minus 7,200,000 ms, older than the one hour that a retention of 0 is
        // taken as.
        val hoursAgo = { hours: Long -> System.currentTimeMillis() - hours * 3_600_000 }
        val old = save(ClipboardItem.Text(0, "old"))!!
        val pinned = save(ClipboardItem.Text(0, "pinned"))!!
        save(ClipboardItem.Text(0, "fresh"))
        // Only old and pinned are backdated; fresh keeps its save time and stays inside the
        // retention.
        for (id in listOf(old, pinned)) dao.update(dao.getById(id)!!.copy(timestamp = hoursAgo(2)))
        // Called with the pinned item's id and true before the cleanup; the test then expects that
        // item to survive even though it is backdated.
        TrimHistoryJob(repository, pinned, true)()
        // The path is read before cleanup, since the row is gone afterwards.
        val oldPath = dao.getContentPath(old)!!

        // a retention of 0 hours is taken as 1
        val removed = withContext(Dispatchers.IO) { ExpiredClipboardCleanupContinuation(0, repository)(this) }
        // The cleanup returns how many rows it removed: only the unpinned backdated one.
        assertEquals(1, removed)
        assertEquals(listOf("fresh", "pinned"), repository.getAllItems().map { it.preview })
        assertFalse(File(oldPath).exists())
    }

    @Test
    fun oneItemIsDeletedWithItsFileAndClearEmptiesTheHistory() = runBlocking {
        val first = save(ClipboardItem.Text(0, "a"))!!
        save(ClipboardItem.Image(0, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        val path = db.clipboardHistoryDao().getContentPath(first)!!
        // Deleting one item removes its file along with its row and leaves the image row.
        withContext(Dispatchers.IO) { ClipboardItemDeleteContinuation(repository, first)(this) }
        assertFalse(File(path).exists())
        assertEquals(1, repository.getAllItems().size)

        // After this call the history is empty, the image folder holds no files and the text
        // folder still exists.
        withContext(Dispatchers.IO) { EnsureCacheDirsContinuation(repository)(this) }
        assertTrue(repository.getAllItems().isEmpty())
        assertEquals(0, repository.secondary.imageDir.list()!!.size)
        assertTrue(repository.secondary.textDir.isDirectory)
    }
}
