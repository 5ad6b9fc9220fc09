package app.clipboard3

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import app.db.dao.CandidateDao
import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import app.db.dao.DeleteAllCallable
import app.db.dao.DeleteByIdCallable
import app.db.dao.EntityListInsertCallable
import app.db.dao.QueryListCallable
import roomutil.RoomCoroutines
import rules.RuleNode
import rules.ThreeNodeRule
import rules.TwoNodeRule
import sqlite.SqlQuery
import tasks.RuleUpsertCallable

/**
 * Stores and loads two-node and three-node ordering rules through CandidateDao. Each DAO call runs
 * in its own transaction, so a sequence of calls is not atomic.
 */
class RuleRepository(private val dao: CandidateDao) {
    suspend fun saveRules(twoNodeRules: ArrayList<CandidateOrderRow>, threeNodeRules: ArrayList<CandidateOrderFullRow>) {
        // saveRules replaces every rule: both tables are cleared first, then refilled. Empty lists
        // leave the tables empty, and a failure after the clear leaves them partly filled.
        clearRuleTables()
        var db: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(db, EntityListInsertCallable(dao, twoNodeRules, 1))

        var db2: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(db2, EntityListInsertCallable(dao, threeNodeRules, 0))
    }

    suspend fun loadAllRules(): kotlin.Pair<ArrayList<TwoNodeRule>, ArrayList<ThreeNodeRule>> {
        // Rules come back with the highest id first.
        var query: SqlQuery = SqlQuery.create(0, "SELECT * FROM two_node_rule ORDER BY id DESC")
        var cancellation: CancellationSignal = CancellationSignal()
        var task: QueryListCallable = QueryListCallable(dao, query, 2)
        var database: RoomDatabase = dao.database
        var twoRows: List<CandidateOrderRow> = RoomCoroutines.withCancellation(database, false, cancellation, task) as List<CandidateOrderRow>
        // Blank texts become null, and so do negative coordinates.
        var twoNodeRules: ArrayList<TwoNodeRule> = ArrayList(twoRows.map { RuleRepository.Companion.toTwoNodeRule(it) })

        var query2: SqlQuery = SqlQuery.create(0, "SELECT * FROM three_node_rule ORDER BY id DESC")
        var cancellation2: CancellationSignal = CancellationSignal()
        var task2: QueryListCallable = QueryListCallable(dao, query2, 3)
        var database2: RoomDatabase = dao.database
        var threeRows: List<CandidateOrderFullRow> = RoomCoroutines.withCancellation(database2, false, cancellation2, task2) as List<CandidateOrderFullRow>
        var threeNodeRules: ArrayList<ThreeNodeRule> = ArrayList(threeRows.map { RuleRepository.Companion.toThreeNodeRule(it) })

        return kotlin.Pair(twoNodeRules, threeNodeRules)
    }

    suspend fun saveTwoNodeRule(rule: CandidateOrderRow, existingId: Int?) {
        // When an existing id is given, the old row is removed first and the rule is then
        // upserted. These are two transactions, so a failure between them loses the old row.
        if (existingId != null) {
            var db: RoomDatabase = dao.database
            RoomCoroutines.callInTransaction(db, DeleteByIdCallable(dao, existingId, 0))
        }
        var database: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(
            database,
            RuleUpsertCallable(15, dao, rule)
        )
    }

    suspend fun saveThreeNodeRule(rule: CandidateOrderFullRow, existingId: Int?) {
        if (existingId != null) {
            var db: RoomDatabase = dao.database
            RoomCoroutines.callInTransaction(db, DeleteByIdCallable(dao, existingId, 1))
        }
        var database: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(
            database,
            RuleUpsertCallable(16, dao, rule)
        )
    }

    /**
     * Each table is cleared in its own transaction.
     */
    suspend fun clearRuleTables() {
        var database: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(database, DeleteAllCallable(dao, 0))
        var db: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(db, DeleteAllCallable(dao, 1))
    }

    companion object {
        fun toThreeNodeRule(row: CandidateOrderFullRow): ThreeNodeRule {
            var firstText: String? = row.firstText
            // Blank and empty texts are stored as null, so they behave the same as missing text.
            if (firstText.isNullOrBlank()) {
                firstText = null
            }
            var secondText: String? = row.secondText
            if (secondText.isNullOrBlank()) {
                secondText = null
            }
            var thirdText: String? = row.thirdText
            if (thirdText.isNullOrBlank()) {
                thirdText = null
            }
            return ThreeNodeRule(
                RuleNode(firstText, RuleRepository.Companion.toShortOrNull(row.firstX), RuleRepository.Companion.toShortOrNull(row.firstY)),
                RuleNode(secondText, RuleRepository.Companion.toShortOrNull(row.secondX), RuleRepository.Companion.toShortOrNull(row.secondY)),
                RuleNode(thirdText, RuleRepository.Companion.toShortOrNull(row.thirdX), RuleRepository.Companion.toShortOrNull(row.thirdY)),
                row.order
            )
        }

        fun toTwoNodeRule(row: CandidateOrderRow): TwoNodeRule {
            var firstText: String? = row.firstText
            if (firstText.isNullOrBlank()) {
                firstText = null
            }
            var secondText: String? = row.secondText
            if (secondText.isNullOrBlank()) {
                secondText = null
            }
            return TwoNodeRule(
                RuleNode(firstText, RuleRepository.Companion.toShortOrNull(row.firstX), RuleRepository.Companion.toShortOrNull(row.firstY)),
                RuleNode(secondText, RuleRepository.Companion.toShortOrNull(row.secondX), RuleRepository.Companion.toShortOrNull(row.secondY)),
                row.order
            )
        }

        // Negative stored values stand for "no value".
        fun toShortOrNull(value: Int): Short? {
            // toShort keeps the low 16 bits, so values above 32767 wrap, e.g. 40000 becomes
            // -25536.
            return if (value < 0) null else value.toShort()
        }
    }
}
