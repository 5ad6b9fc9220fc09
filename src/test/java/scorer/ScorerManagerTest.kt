/*
 * Rescores conversion candidates with n-gram rules stored in an in-memory Room database that is
 * closed after each test. Without rules, rescore returns the list unchanged. After a two-node rule
 * and a three-node rule are inserted, reload must be called before rescore uses them, and the
 * rules act only when the preceding words match.
 */
package scorer

import androidx.room.Room
import app.clipboard3.RuleRepository
import candidate.Candidate
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScorerManagerTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Builds a candidate with the given score and uses leftId for both ids, so a rule can match on
     * id 5.
     */
    private fun word(text: String, score: Int, leftId: Short? = null) = Candidate(text, 1, 2, score, leftId, leftId)

    @Test
    fun rulesChangeTheConversionsChoiceAfterTheWordsBeforeIt() = runBlocking {
        val repository = RuleRepository(db.ngramRuleDao())
        val scorer = ScorerManager(repository)
        val candidates = listOf(word("橋", 100), word("箸", 200, 5), word("端", 300))
        val o = word("お", 0)
        assertEquals(candidates, scorer.rescore(listOf(o), candidates))

        // after "お" the chopsticks of id 5 win; after "お" then "は" the edge wins
        repository.insertTwoNodeRule(NodeFeatureInput("お", null, null), NodeFeatureInput(null, 5, null), -150)
        repository.insertThreeNodeRule(NodeFeatureInput(null, null, null), NodeFeatureInput("は", null, null), NodeFeatureInput("端", null, null), -1000)
        scorer.reload()
        // After "お", the two-node rule lowers 箸 from 200 to 50, which puts it ahead of 橋 at 100; a
        // lower score comes first.
        assertEquals(listOf("箸", "橋", "端"), scorer.rescore(listOf(o), candidates).map { it.string })
        // After "お" then "は", the three-node rule lowers 端 from 300 to -700; 箸 keeps 200, because
        // its rule needs "お" immediately before it.
        assertEquals(listOf("端", "橋", "箸"), scorer.rescore(listOf(o, word("は", 0)), candidates).map { it.string })
        // With no preceding words, no rule applies and the order is unchanged.
        assertEquals(candidates, scorer.rescore(emptyList(), candidates))
    }
}
