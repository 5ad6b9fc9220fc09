/*
 * Checks each small repository against an in-memory Room database: learned conversions, user
 * words, templates, saved candidate orders and physical keyboard shortcuts. The tests cover how
 * each one matches by reading prefix, treats a repeated entry, and edits a row without adding a
 * new one.
 */
package app.clipboard3

import androidx.room.Room
import app.shortcut.PhysicalKeyboardShortcutItem
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * A fresh in-memory database for each test instance, closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun learnedEntriesAreFoundByReadingAndAPairIsLearnedOnce() = runBlocking {
        val repository = LearnRepository(db.learnDao())
        repository.insert(LearnEntity("きょう", "今日", 10))
        // The same reading and word again with score 99 is ignored, so the first score of 10 is
        // the one found below.
        repository.insert(LearnEntity("きょう", "今日", 99))
        repository.insert(LearnEntity("きょうと", "京都", 5))
        repository.insert(LearnEntity("あした", "明日", 5))

        // The prefix "きょう" matches both "きょう" and "きょうと" but not "あした"; sorting by input fixes the
        // order for the comparison.
        val found = repository.findEntities("きょう").sortedBy { it.input }
        assertEquals(listOf("今日" to 10.toShort(), "京都" to 5.toShort()), found.map { it.out to it.score })
    }

    @Test
    fun aDuplicateUserWordIsToldApartFromTheSameEntryEdited() = runBlocking {
        val repository = UserWordRepository(db.userWordDao())
        repository.insertWord(UserWord(word = "猫", reading = "ねこ", posIndex = 0, posScore = 100))
        val saved = repository.words.first().single()

        // Id 0 stands for a new entry, so the same word and reading count as a duplicate; with the
        // saved row's own id it is the same entry being edited.
        assertTrue(repository.isDuplicate("猫", "ねこ", 0))
        assertFalse(repository.isDuplicate("猫", "ねこ", saved.id))
        // Inserting a copy that keeps the saved id replaces that row, so the prefix search still
        // finds a single word, now with score 300.
        repository.insertWord(saved.copy(posScore = 300))
        assertEquals(listOf(saved.copy(posScore = 300)), repository.findWords("ね"))
    }

    @Test
    fun templatesAreSearchedByReadingAndListedWhole() = runBlocking {
        val repository = UserTemplateRepository(db.userTemplateDao())
        db.userTemplateDao().insert(UserTemplate(word = "お世話になっております", reading = "おせわ", posIndex = 0, posScore = 1))
        db.userTemplateDao().insert(UserTemplate(word = "よろしくお願いします", reading = "よろ", posIndex = 0, posScore = 1))

        // Only the reading "よろ" starts with "よ", while "おせわ" does not.
        assertEquals(listOf("よろしくお願いします"), repository.searchByReading("よ").map { it.word })
        // UserTemplateQuery is passed as withContext's block and returns every template.
        assertEquals(2, withContext(Dispatchers.IO, UserTemplateQuery(repository)).size)
    }

    @Test
    fun aSavedCandidateOrderIsAppliedToItsReadingOnly() = runBlocking {
        val repository = CandidateOrderRepository(db.candidateOrderOverrideDao())
        // The reading is trimmed, so " かん " is saved under "かん".
        repository.saveCandidateOrder(" かん ", arrayListOf("館", "間"))
        // a blank reading saves nothing
        repository.saveCandidateOrder("  ", arrayListOf("x"))

        val candidates = arrayListOf("缶", "間", "感", "館")
        // Saved words move to the front in their saved order (館, 間), and the rest keep their own
        // order (缶, 感); the map-based variant gives the same list.
        assertEquals(listOf("館", "間", "缶", "感"), repository.reorderCandidates("かん", candidates))
        assertEquals(listOf("館", "間", "缶", "感"), repository.reorderCandidatesFromMap("かん", candidates))
        // A reading with no saved order returns the candidates unchanged.
        assertEquals(candidates, repository.reorderCandidates("かい", candidates))
        assertEquals(setOf("かん"), repository.loadOrderMap().keys)
    }

    @Test
    fun aShortcutIsAddedUpdatedAndARepeatedIdRefused() = runBlocking {
        val repository = PhysicalKeyboardShortcutRepository(db.physicalKeyboardShortcutDao())
        val item = PhysicalKeyboardShortcutItem(id = 7, context = "ALWAYS", keyCode = 31, ctrl = true, meta = false, actionId = "COPY")
        assertTrue(addShortcut(repository, item))
        // A second add with the same id 7 is refused and does not overwrite COPY with PASTE.
        assertFalse(addShortcut(repository, item.copy(actionId = "PASTE")))
        assertTrue(updateShortcut(repository, item.copy(enabled = false)))

        // The stored row is the first item with only enabled changed by the update.
        assertEquals(listOf(item.copy(enabled = false)), repository.getAll().first())
    }
}
