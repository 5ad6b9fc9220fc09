/*
 * Reorders conversion candidates for a trimmed input string using ranked overrides stored through
 * the DAO. Saving replaces every override for an input with ranks 1..n taken from the list order.
 * Reads either query the DAO directly or go through orderCache, a map from trimmed input to
 * overrides sorted by rank. The cache is built lazily under a mutex on first load and is rebuilt
 * by clear, remove and save. Every emission of the observed flow also overwrites it.
 */
package app.clipboard3

import candidateorder.CandidateOrderOverride
import candidateorder.CandidateOrderOverrideDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class CandidateOrderRepository @Inject constructor(
    private val dao: CandidateOrderOverrideDao
) {

    // input -> ordered overrides (rank ASC)
    @Volatile
    private var orderCache: Map<String, List<CandidateOrderOverride>>? = null
    /**
     * Guards only the first load in loadOrderMap; the rebuilds after writes assign orderCache
     * without taking this lock.
     */
    private val mutex = Mutex()


    suspend fun reorderCandidates(
        input: String,
        candidates: ArrayList<String>
    ): List<String> {

        val key = input.trim()
        // Blank input, or fewer than two candidates, leaves nothing to reorder, so the caller's
        // own list instance comes back.
        if (key.isEmpty()) return candidates
        if (candidates.size <= 1) return candidates

        // Queries the DAO on each call and never reads orderCache.
        val overrides = dao.getOverridesForInputOrdered(key)
        if (overrides.isEmpty()) return candidates

        return reorderByOverrides(
            candidates = candidates,
            overrides = overrides
        )
    }

    suspend fun reorderCandidatesFromMap(
        input: String,
        candidates: ArrayList<String>
    ): List<String> {
        val key = input.trim()
        if (key.isEmpty()) return candidates
        if (candidates.size <= 1) return candidates

        val map = loadOrderMap()
        val overrides = map[key].orEmpty()
        if (overrides.isEmpty()) return candidates

        return reorderByOverrides(
            candidates = candidates,
            overrides = overrides
        )
    }

    suspend fun loadOrderMap(): Map<String, List<CandidateOrderOverride>> {
        // The unlocked read is the fast path; the check is repeated inside the lock so callers
        // queued behind the first load reuse its map.
        orderCache?.let { return it }

        return mutex.withLock {
            orderCache?.let { return@withLock it }
            val all = dao.getAllOverrides()
            buildCacheMap(all).also { orderCache = it }
        }
    }

    suspend fun clearCandidateOrder() {
        dao.deleteAll()
        // Leaves an empty map rather than null in the cache, so a later loadOrderMap does not
        // query the DAO.
        buildCacheMap(emptyList())
    }

    suspend fun removeOverridesForInput(input: String) {
        val key = input.trim()
        if (key.isEmpty()) return
        dao.removeOverridesForInput(key)
        buildCacheMap(dao.getAllOverrides())
    }

    fun observeCandidateOrder(): Flow<Map<String, List<CandidateOrderOverride>>> {
        return dao.observeAllOverrides().map { list ->
            buildCacheMap(list)
        }
    }

    suspend fun saveCandidateOrder(input: String, candidates: ArrayList<String>) {
        val key = input.trim()
        if (key.isEmpty()) return

        val now = System.currentTimeMillis()

        // Rank follows list position from 1, so ["b", "a"] stores b with rank 1 and a with rank 2.
        val entities = candidates.mapIndexed { index, candidate ->
            CandidateOrderOverride(
                input = key,
                candidate = candidate,
                rank = index + 1,
                createdAt = now,
                updatedAt = now
            )
        }

        dao.replaceOverridesForInput(key, entities)
        buildCacheMap(dao.getAllOverrides())
    }

    // Candidates with a saved rank come first, by rank; the others follow in their own order.
    private fun reorderByOverrides(
        candidates: ArrayList<String>,
        overrides: List<CandidateOrderOverride>
    ): List<String> {
        // If one candidate appears in several overrides, the last one's rank wins. Example: with
        // overrides {a: 2, c: 1} and candidates [a, b, c], ranked is [a, c], which sorts to [c,
        // a]; appending the rest gives [c, a, b].
        val rankOf = overrides.associate { it.candidate to it.rank }
        val (ranked, rest) = candidates.partition { it in rankOf }
        return ranked.sortedBy { rankOf.getValue(it) } + rest
    }

    // Groups by trimmed input, sorts each group by rank and stores the result as the cache
    private fun buildCacheMap(all: List<CandidateOrderOverride>): Map<String, List<CandidateOrderOverride>> {
        return all
            .groupBy { it.input.trim() }
            .mapValues { (_, rows) -> rows.sortedBy { it.rank } }
            .also { orderCache = it }
    }

}
