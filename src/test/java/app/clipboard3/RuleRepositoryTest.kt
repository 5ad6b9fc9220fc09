/*
 * Exercises RuleRepository against an in-memory Room database. Rules are stored as flat rows in
 * which a blank word and -1 ids mean "any", and they are loaded as nodes in which "any" is null.
 * The tests go through saving, loading, clearing, editing from the screen and a backup that is
 * exported and restored row for row.
 */
package app.clipboard3

import androidx.room.Room
import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.ThreeNodeRuleBackup
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.TwoNodeRuleBackup
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rules.RuleNode
import rules.ThreeNodeRule
import rules.TwoNodeRule

@RunWith(RobolectricTestRunner::class)
class RuleRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val repository = RuleRepository(db.ngramRuleDao())

    @After
    fun close() = db.close()

    @Test
    fun twoAndThreeNodeRulesAreSavedLoadedAndCleared() = runBlocking {
        // a blank word and negative ids mean "any"
        repository.saveRules(
            arrayListOf(CandidateOrderRow(0, "今日", -1, 12, "  ", 3, -1, 100)),
            arrayListOf(CandidateOrderFullRow(0, "a", 1, 2, "b", 3, 4, "c", 5, 6, -7))
        )
        // loadAllRules returns the two-node and three-node lists as a pair.
        val (two, three) = repository.loadAllRules()
        // Row (0, "今日", -1, 12, "  ", 3, -1, 100) becomes a first node of word 今日, any left id and
        // right id 12, and a second node of any word, left id 3 and any right id, with adjustment
        // 100.
        assertEquals(listOf(TwoNodeRule(RuleNode("今日", null, 12), RuleNode(null, 3, null), 100)), two)
        // Ids of 1 to 6 are kept, and the adjustment keeps its negative -7, since only word and
        // ids mean "any".
        assertEquals(listOf(ThreeNodeRule(RuleNode("a", 1, 2), RuleNode("b", 3, 4), RuleNode("c", 5, 6), -7)), three)

        repository.clearRuleTables()
        val (twoAfter, threeAfter) = repository.loadAllRules()
        assertTrue(twoAfter.isEmpty() && threeAfter.isEmpty())
    }

    @Test
    fun screenEditsKeepTheRuleIdAndTheBackupRestoresEveryRule() = runBlocking {
        repository.insertTwoNodeRule(NodeFeatureInput(" 今日 ", null, 5), NodeFeatureInput("は", 3, null), 100)
        repository.insertThreeNodeRule(NodeFeatureInput("a", 1, 1), NodeFeatureInput(null, null, null), NodeFeatureInput("c", 3, 3), 7)
        val id = repository.getAllTwoNodeRules().first().single().id
        // Updating by id rewrites the word and adjustment in the same row instead of adding one.
        repository.updateTwoNodeRule(id, NodeFeatureInput("明日", null, 5), NodeFeatureInput("は", 3, null), -20)

        val row = repository.getAllTwoNodeRules().first().single()
        // Null ids in the screen input are stored as -1 in the row.
        assertEquals(CandidateOrderRow(id, "明日", -1, 5, "は", 3, -1, -20), row)

        // Backups carry nodeId, so restoring them below brings the rules back under their old ids.
        val twoBackup = repository.getAllTwoNodeRulesForExport().map {
            TwoNodeRuleBackup(it.nodeId, it.adjustment, it.first.word, it.first.leftId, it.first.rightId, it.second.word, it.second.leftId, it.second.rightId)
        }
        val threeBackup = repository.getAllThreeNodeRulesForExport().map {
            ThreeNodeRuleBackup(it.nodeId, it.adjustment, it.first.word, it.first.leftId, it.first.rightId, it.second.word, it.second.leftId, it.second.rightId, it.third.word, it.third.leftId, it.third.rightId)
        }
        val threeRows = repository.getAllThreeNodeRules().first()
        // Clearing before restoring shows that the backup alone rebuilds the rows, equal to the
        // earlier ones, ids included.
        repository.clearRuleTables()
        repository.insertAllTwoNodeRules(twoBackup)
        repository.insertAllThreeNodeRules(threeBackup)
        assertEquals(listOf(row), repository.getAllTwoNodeRules().first())
        assertEquals(threeRows, repository.getAllThreeNodeRules().first())

        // Deleting by the rule's id leaves no two-node rules.
        repository.deleteTwoNodeRuleByNodeId(id)
        assertTrue(repository.getAllTwoNodeRules().first().isEmpty())
    }
}
