/*
 * Stand-in for the kana-kanji conversion engine and its system dictionary (no package serves one;
 * shared/GUIDE.md "Stand-ins", README "Stand-ins"). It converts a reading with the dictionaries the
 * app itself holds - the learning data, the user dictionary, the built system user dictionary
 * (SystemDictionaryLoader) and the imported external dictionaries in [overrides] - and adds the
 * hiragana and katakana forms of the input; a reading that no word starts with gets the words of
 * readings that 12-key slips turn into it (typo correction, app/ime/kana). Lower scores come first.
 */
package engine

import app.clipboard3.LearnRepository
import app.clipboard3.UserWordRepository
import app.ime.kana.KanaDirection
import app.ime.kana.KanaKey
import app.ime.kana.KanaRow
import app.ime.kana.KanaTables
import app.ime.kana.KeyPos
import app.ime.kana.TypoCandidate
import app.ime.kana.TypoCategory
import app.ime.kana.TypoCorrectionResult
import app.index.DictionaryIndex
import bitvector.SuccinctBitVector
import candidate.Candidate
import dictionary.SystemDictionaryLoader
import dictionary.WordScope
import learning.LearnDao
import table.DictionaryTable
import userword.UserWordDao
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class KanaKanjiEngine @Inject constructor(
    private val learnDao: LearnDao,
    private val userWordDao: UserWordDao,
    private val systemDictionaryLoader: SystemDictionaryLoader,
) {
    /** The external dictionaries in use, by the part of the system dictionary they take the place of (DictionaryRepository.rebuild). */
    val overrides: MutableMap<WordScope, Pair<DictionaryTable, DictionaryIndex>> = ConcurrentHashMap()
    private val bitVectors = Collections.synchronizedMap(WeakHashMap<DictionaryIndex, SuccinctBitVector>())

    /**
     * Conversions of [input] (its whole reading), its kana forms, then predictions (longer readings);
     * where no word's reading starts with [input], the typo corrections follow its kana forms.
     */
    suspend fun getCandidates(input: String, limit: Int = 100): List<Candidate> {
        if (input.isEmpty()) return emptyList()
        val entries = entriesFrom(input)
        val candidates = convert(input, entries, false, limit)
        return if (entries.isNotEmpty()) candidates else (candidates + typoCorrections(input)).distinctBy { it.string }.take(limit)
    }

    /**
     * The words of the readings as long as [input] that differ from it only by 12-key slips whose
     * penalties add up to no more than [TYPO_BUDGET], the smallest penalty first.
     */
    private suspend fun typoCorrections(input: String): List<Candidate> {
        val entries = (listOf(input[0]) + slips(input[0]).map { it.ch }).flatMap { entriesFrom(it.toString()) }
        return entries.filter { it.reading.length == input.length }
            .mapNotNull { entry -> penalty(input, entry.reading)?.takeIf { it <= TYPO_BUDGET }?.let { TypoCorrectionResult(entry.reading, it) to entry } }
            .sortedWith(compareBy({ it.first.penaltyUsed }, { it.second.score }))
            .map { (result, entry) -> Candidate(entry.word, entry.type, input.length.toByte(), KANA_SCORE + 1 + result.penaltyUsed, entry.leftId, entry.rightId) }
    }

    /** The penalties of the slips that turn [reading] into [typed] added up, or null where a kana differs by no slip. */
    private fun penalty(typed: String, reading: String): Int? = typed.indices.sumOf { i ->
        if (typed[i] == reading[i]) 0 else slips(reading[i]).firstOrNull { it.ch == typed[i] }?.category?.penalty ?: return null
    }

    /** What a slip gives instead of [c]: its key in another direction, or a neighbouring key in the same direction. */
    private fun slips(c: Char): List<TypoCandidate> {
        val key = KanaTables.charToKey[c] as KanaKey? ?: return emptyList()
        val at = KEY_POSITIONS.getValue(key.group)
        return KANA_BY_ROW.getValue(key.group).filterKeys { it != key.dir }.values.map { TypoCandidate(it, TypoCategory.FLICK_DIRECTION) } +
            KEY_POSITIONS.filterValues { abs(it.x - at.x) + abs(it.y - at.y) == 1 }.keys
                .mapNotNull { KANA_BY_ROW.getValue(it)[key.dir] }.map { TypoCandidate(it, TypoCategory.NEIGHBOUR_KEY) }
    }

    /**
     * The search of the word picker: as [getCandidates], from the repositories given (no learning
     * data when [learnRepository] is null). Emoji, numbers and symbols can be left out, the kana forms
     * put first; a reading longer than [maxLength] gets only its kana forms. This search has no
     * typo correction, punctuation rules or similarity order, so the other flags change nothing.
     */
    suspend fun searchCandidates(
        keyboard: String,
        sortedDicBySimilarity: Boolean?,
        isSmartPunctuationMode: Boolean?,
        isTenKeyMode: Boolean?,
        isRemoveEmoji: Boolean?,
        kanaFirstMode: Boolean?,
        initialLimit: Int,
        userDictionaryRepository: UserWordRepository,
        learnRepository: LearnRepository?,
        isShowCandidate: Boolean,
        isSkipNumbers: Boolean?,
        isSkipSymbols: Boolean?,
        candidateCount: Int?,
        maxLength: Int?,
    ): List<Candidate> {
        if (keyboard.isEmpty() || !isShowCandidate) return emptyList()
        val entries = if (maxLength != null && keyboard.length > maxLength) emptyList() else
            learned(learnRepository?.findEntities(keyboard).orEmpty()) + userWords(userDictionaryRepository.findWords(keyboard)) + system(keyboard)
        return convert(keyboard, entries, kanaFirstMode == true, minOf(initialLimit, candidateCount ?: initialLimit))
            .filterNot { isRemoveEmoji == true && it.string.any { c -> Character.getType(c) == Character.SURROGATE.toInt() || c in '\u2600'..'\u27bf' } }
            .filterNot { isSkipNumbers == true && it.string.all { c -> c.isDigit() } }
            .filterNot { isSkipSymbols == true && it.string.none { c -> c.isLetterOrDigit() } }
    }

    /**
     * Bunsetsu splits of [input], the likeliest first, as segment lengths: a segment is a word the
     * dictionaries know, a known word with one kana after it (a particle or an ending), or a run of
     * unknown kana; fewer segments and fewer unknown kana come first.
     */
    suspend fun splitPatterns(input: String, limit: Int = 8): List<List<Int>> {
        val known = input.indices.map { i ->
            entriesFrom(input.substring(i, i + 1)).map { it.reading }.filter { input.startsWith(it, i) }.map { it.length }.toSet()
        }
        // best[i]: the cheapest splits of the input from i on, with their costs.
        val best = arrayOfNulls<List<Pair<Int, List<Int>>>>(input.length + 1)
        best[input.length] = listOf(0 to emptyList())
        for (i in input.length - 1 downTo 0) {
            best[i] = (1..input.length - i).flatMap { length ->
                val cost = when {
                    length in known[i] -> 10
                    length - 1 in known[i] -> 12
                    else -> 10 + 8 * length
                }
                best[i + length]!!.map { (rest, lengths) -> rest + cost to listOf(length) + lengths }
            }.sortedBy { it.first }.take(limit)
        }
        return best[0]!!.map { it.second }
    }

    /** The input as hiragana and as katakana. */
    fun kanaForms(input: String): List<Candidate> {
        val length = input.length.toByte()
        return listOf(
            Candidate(toHiragana(input), TYPE_HIRAGANA, length, KANA_SCORE),
            Candidate(toKatakana(input), TYPE_KATAKANA, length, KANA_SCORE + 1),
        ).distinctBy { it.string }
    }

    private fun convert(input: String, entries: List<Entry>, kanaFirst: Boolean, limit: Int): List<Candidate> {
        val (exact, longer) = entries.partition { it.reading == input }
        val length = input.length.toByte()
        val conversions = exact.sortedBy { it.score }.map { Candidate(it.word, it.type, length, it.score, it.leftId, it.rightId) }
        val predictions = longer.sortedBy { it.score }.map { Candidate(it.word, TYPE_PREDICTION, length, it.score, it.leftId, it.rightId) }
        val ordered = if (kanaFirst) kanaForms(input) + conversions else conversions + kanaForms(input)
        return (ordered + predictions).distinctBy { it.string }.take(limit)
    }

    /** The words of every dictionary whose readings start with [prefix]. */
    private suspend fun entriesFrom(prefix: String) =
        learned(learnDao.findByInputPrefix(prefix)) + userWords(userWordDao.findByReadingPrefix(prefix)) + system(prefix)

    private fun learned(list: List<com.obvino.markdownhelperkeyboard.learning.database.LearnEntity>) =
        list.map { Entry(it.input, it.out, it.score.toInt(), TYPE_LEARNED, it.leftId, it.rightId) }

    private fun userWords(list: List<com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord>) =
        list.map { Entry(it.reading, it.word, it.posScore, TYPE_USER) }

    private fun system(input: String) = systemDictionaryLoader.entries.filter { it.yomi.startsWith(input) }
        .map { Entry(it.yomi, it.tango, it.score, TYPE_CONVERSION, it.leftId.toShort(), it.rightId.toShort()) } + external(input)

    /** The words of the external dictionaries whose readings start with [input]; a token's kind gives its word. */
    private fun external(input: String) = overrides.values.flatMap { (table, index) ->
        val bits = bitVectors.getOrPut(index) { SuccinctBitVector(index.boundaries) }
        table.readingsFrom(input).flatMap { i ->
            val reading = table.readings[i]
            index.entriesAt(i, bits).map { token ->
                val word = when (token.nodeId) { -2 -> reading; -1 -> toKatakana(reading); else -> table.word(token.nodeId) }
                Entry(reading, word, token.wordCost.toInt(), TYPE_CONVERSION)
            }
        }
    }

    private class Entry(val reading: String, val word: String, val score: Int, val type: Byte, val leftId: Short? = null, val rightId: Short? = null)

    companion object {
        const val TYPE_CONVERSION: Byte = 1
        const val TYPE_HIRAGANA: Byte = 3
        const val TYPE_KATAKANA: Byte = 4
        const val TYPE_PREDICTION: Byte = 9
        const val TYPE_USER: Byte = 28
        const val TYPE_LEARNED: Byte = 34
        private const val KANA_SCORE = 10000
        /** The most that the slips of one typo correction may cost ([TypoCategory.penalty]). */
        private const val TYPO_BUDGET = 2
        @Suppress("UNCHECKED_CAST")
        private val KEY_POSITIONS = KanaTables.keyPositions as Map<KanaRow, KeyPos>
        @Suppress("UNCHECKED_CAST")
        private val KANA_BY_ROW = KanaTables.kanaByRow as Map<KanaRow, Map<KanaDirection, Char>>

        fun toKatakana(text: String) = String(text.map { if (it in '\u3041'..'\u3096') it + 0x60 else it }.toCharArray())
        fun toHiragana(text: String) = String(text.map { if (it in '\u30a1'..'\u30f6') it - 0x60 else it }.toCharArray())
    }
}
