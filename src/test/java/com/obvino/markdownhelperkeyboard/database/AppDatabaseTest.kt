/*
 * Robolectric tests of the Room database and the repositories and lambdas built on its DAOs, each
 * on a fresh in-memory database. They cover clipboard history expiry, n-gram rules, NG words,
 * candidate order overrides, clicked symbol history, the keyboard layout tables with their linked
 * rows, romaji maps and special key placement overrides. Every test runs its suspend calls inside
 * `runBlocking`, and the database is closed after each one.
 */
package com.obvino.markdownhelperkeyboard.database

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import app.clipboard3.ClickedSymbolHistoryLambda
import app.clipboard3.ClickedSymbolInsertLambda
import app.clipboard3.ClickedSymbolModeLambda
import app.clipboard3.ClickedSymbolRepository
import app.clipboard3.NgWordRepository
import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import app.keyboard.query.KeyLayoutEntity
import candidateorder.CandidateOrderOverride
import com.obvino.core.data.clicked_symbol.SymbolMode
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class AppDatabaseTest {
    /**
     * Main thread queries are allowed because the tests call the DAOs directly from the test
     * thread. Each test class instance builds its own in-memory database, so no data carries over
     * between tests.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    @Test
    fun clipboardPinnedAndRecentItemsAreNotExpired() = runBlocking {
        val dao = db.clipboardHistoryDao()
        val old = dao.insert(ClipboardHistoryItem(itemType = ItemType.TEXT, preview = "a", contentPath = "/a", timestamp = 1_000))
        val pinned = dao.insert(ClipboardHistoryItem(itemType = ItemType.IMAGE, preview = "b", contentPath = "/b", timestamp = 1_000))
        dao.insert(ClipboardHistoryItem(itemType = ItemType.TEXT, preview = "c", contentPath = "/c", timestamp = 9_000))
        dao.setPinned(pinned, true)

        assertEquals(listOf(old), dao.getExpired(cutoff = 5_000).map { it.id })
        assertEquals(ItemType.IMAGE, dao.getById(pinned)!!.itemType)
        dao.deleteById(old)
        assertNull(dao.getContentPath(old))
        // The list is newest first: "c" at 9000 comes before the pinned "b" at 1000.
        assertEquals(listOf("c", "b"), dao.observeAll().first().map { it.preview })
    }

    @Test
    fun ngramRulesAreSavedLoadedNewestFirstAndCleared() = runBlocking {
        val dao = db.ngramRuleDao()
        // The arguments are positional. The last one is the score, here 100 and -50.
        dao.insertAllTwoNodeRules(listOf(CandidateOrderRow(0, "今日", -1, -1, "は", 5, 5, 100), CandidateOrderRow(0, "明日", 1, 2, "も", 3, 4, -50)))
        dao.insertThreeNodeRule(CandidateOrderFullRow(0, "a", 1, 1, "b", 2, 2, "c", 3, 3, 7))

        // "明日", inserted second, is read first.
        assertEquals(listOf("明日", "今日"), dao.getAllTwoNodeRules().map { it.prevWord })
        assertEquals(7, dao.getAllThreeNodeRules().single().adjustment)
        dao.deleteAllTwoNodeRules()
        dao.deleteAllThreeNodeRules()
        assertTrue(dao.getAllTwoNodeRules().isEmpty() && dao.getAllThreeNodeRules().isEmpty())
    }

    @Test
    fun ngWordIsFoundAfterInsert() = runBlocking {
        val repository = NgWordRepository(db.ngWordDao())
        // Insertion reports true, and lookups match on both the reading and the word: the same
        // reading with another word is not found.
        assertTrue(repository.insertNgWord("あ", "亜"))
        assertTrue(repository.existsNgWord("あ", "亜"))
        assertFalse(repository.existsNgWord("あ", "阿"))
    }

    @Test
    fun candidateOrderForAnInputIsReplacedAndReadByRank() = runBlocking {
        val dao = db.candidateOrderOverrideDao()
        fun row(candidate: String, rank: Int) = CandidateOrderOverride(input = "かん", candidate = candidate, rank = rank, createdAt = 0, updatedAt = 0)
        // The second call replaces every row for "かん", so "缶" and "感" are gone and only "館" at
        // rank 1 and "間" at rank 2 remain, read in rank order.
        dao.replaceOverridesForInput("かん", listOf(row("缶", 1), row("感", 2)))
        dao.replaceOverridesForInput("かん", listOf(row("間", 2), row("館", 1)))

        assertEquals(listOf("館", "間"), dao.getOverridesForInputOrdered("かん").map { it.candidate })
    }

    @Test
    fun clickedSymbolHistoryKeepsOneRowPerSymbolLatestFirst() = runBlocking {
        val repository = ClickedSymbolRepository(db.clickedSymbolDao())
        // The 2 ms sleeps keep the insertion times apart. The second "😀" insert keeps a single row
        // and moves it to the front.
        ClickedSymbolInsertLambda(SymbolMode.EMOJI, "😀", repository)()
        Thread.sleep(2)
        ClickedSymbolInsertLambda(SymbolMode.SYMBOL, "★", repository)()
        Thread.sleep(2)
        ClickedSymbolInsertLambda(SymbolMode.EMOJI, "😀", repository)()
        assertEquals(listOf("😀", "★"), ClickedSymbolHistoryLambda(repository)().map { it.symbol })

        // After this call for EMOJI "😀", only "★" is left in the history.
        ClickedSymbolModeLambda(repository, SymbolMode.EMOJI, "😀")()
        assertEquals(listOf("★"), ClickedSymbolHistoryLambda(repository)().map { it.symbol })
    }

    @Test
    fun keyboardLayoutIsReadBackWithKeysFlicksAndSpacersAndDeletedWithThem() = runBlocking {
        val dao = db.keyboardLayoutDao()
        // `ownerLayoutId` 0 here is replaced by the id that the insert assigns, as the read-back
        // check on `ownerLayoutId` confirms.
        val key = KeyDefinition(ownerLayoutId = 0, label = "あ", row = 0, column = 0, keyType = KeyType.STANDARD_FLICK, keyIdentifier = "k1")
        val full = FullKeyboardLayout(
            CustomKeyboardLayout(name = "mine", columnCount = 5, rowCount = 4, stableId = "s1"),
            listOf(
                KeyWithFlicks(
                    key,
                    flickMappings = listOf(FlickMapping(0, 0, FlickDirection.UP, "INPUT", "い")),
                    twoStepFlickMappings = listOf(TwoStepFlickMapping(0, TfbiFlickDirection.UP, TfbiFlickDirection.LEFT, "う"))
                )
            ),
            listOf(SpacerDefinition(ownerLayoutId = 0, itemIdentifier = "sp", rowUnits = 0, columnUnits = 1, rowSpanUnits = 1, columnSpanUnits = 1))
        )
        val id = dao.insertFullKeyboardLayout(full)

        val read = dao.getLayoutById(id)!!
        assertEquals("mine", read.layout.name)
        val readKey = read.keysWithFlicks.single()
        assertEquals(id, readKey.key.ownerLayoutId)
        assertEquals("い", readKey.flickMappings.single().actionValue)
        assertEquals(TfbiFlickDirection.LEFT, readKey.twoStepFlickMappings.single().secondDirection)
        assertEquals("sp", read.spacers.single().itemIdentifier)
        assertEquals(id, dao.getLayoutByName("mine")!!.layoutId)

        // Deleting the layout also removes its flick mappings, as the raw count of the
        // `flick_mappings` table shows.
        dao.deleteLayout(id)
        assertNull(dao.getLayoutById(id))
        assertEquals(0, db.query("SELECT * FROM flick_mappings", null).use { it.count })
    }

    /**
     * A key that points at a layout id with no layout row is refused by the foreign key
     * constraint.
     */
    @Test(expected = SQLiteConstraintException::class)
    fun keyOfAMissingLayoutIsRefused() = runBlocking<Unit> {
        db.keyboardLayoutDao().insertKey(KeyDefinition(ownerLayoutId = 99, label = "x", row = 0, column = 0, keyType = KeyType.NORMAL, keyIdentifier = "x"))
    }

    @Test
    fun romajiMapRoundTripsAndOnlyOneMapIsActive() = runBlocking {
        val dao = db.romajiMapDao()
        val first = dao.insert(RomajiMapEntity(name = "a", mapData = mapOf("ka" to ("か" to 2)), isActive = true))
        val second = dao.insert(RomajiMapEntity(name = "b", mapData = mapOf("nn" to ("ん" to 2))))
        // Activating the second map clears the active flag of the first, so `getActive` returns
        // only one map.
        dao.setActive(second)

        val active = dao.getActive()!!
        assertEquals(second, active.id)
        assertEquals(mapOf("nn" to ("ん" to 2)), active.mapData)
        assertFalse(dao.getById(first)!!.isActive)
    }

    @Test
    fun placementOverridesOfATargetAreReplacedAsAWhole() = runBlocking {
        val dao = db.specialKeyPlacementOverrideDao()
        // Every row targets "tenkey". Only the mode and the key id vary.
        fun row(keyId: String, mode: String = "HIRAGANA") = KeyLayoutEntity("tenkey", mode, keyId, 0, 0, 1, 1, 0)
        dao.upsertAll(listOf(row("del"), row("enter"), row("del", "ENGLISH")))
        // Only the "tenkey" HIRAGANA rows ("del" and "enter") are replaced by "space". The ENGLISH
        // "del" row stays.
        dao.replacePlacementOverrides(listOf(row("space")))

        assertEquals(listOf("space"), dao.observePlacementOverrides("tenkey", "HIRAGANA").first().map { it.keyId })
        assertEquals(listOf("del"), dao.observePlacementOverrides("tenkey", "ENGLISH").first().map { it.keyId })
    }
}
