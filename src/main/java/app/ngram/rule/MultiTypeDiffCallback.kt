/*
 * Supplies DiffUtil with row identity and content checks for whichever element type the
 * constructor's viewType selects, and that choice stays fixed for the callback's lifetime. Both
 * methods switch on the same viewType and cast each item with as, so every list diffed by one
 * instance must hold only that branch's type, or the cast throws ClassCastException.
 * areItemsTheSame pairs old and new rows by a key, an id, a single field or the reference itself.
 * areContentsTheSame, reached only for those pairs, mostly compares with ==, so a row whose
 * identity holds but whose other data differs is reported as changed rather than removed and
 * re-added.
 */
package app.ngram.rule

import androidx.recyclerview.widget.DiffUtil
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate

import app.inputtype.ImeNode
import app.inputtype.KeyboardType
import app.rulelist.ListRowItem
import app.rulelist.RuleItemFallback
import app.rulelist.RuleItemFirstVariant
import app.rulelist.RuleItemSecondVariant
import app.rulelist.RuleItemThirdVariant
import app.rulelist.ListHeaderRow
import app.entry.KeyedEntry
import app.deletekey.DeleteKeyFlickDeleteTarget
import candidate.order.model.CandidateItem2
import candidate.order.model.FallbackItem

/**
 * 複数のアダプターで共用する DiffUtil.ItemCallback。
 * viewType によって比較対象の項目型を切り替える。
 */
class MultiTypeDiffCallback(private val viewType: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * DiffUtil asks this first; a false result makes it treat the two items as a removal plus an
     * insertion, never as one updated row.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> {
                // Both items must be ListItem for viewType 0; any other element type fails the
                // cast here, and the same holds for every branch below.
                val oldEntry = oldItem as ListItem
                val newEntry = newItem as ListItem
                // Only the key decides identity, so a ListItem whose other fields change keeps its
                // row and is caught by areContentsTheSame.
                oldEntry.key == newEntry.key
            }

            1 -> {
                val oldEntry = oldItem as ClipboardHistoryItem
                val newEntry = newItem as ClipboardHistoryItem
                oldEntry.id == newEntry.id
            }

            2 -> {
                val oldEntry = oldItem as ImeNode
                val newEntry = newItem as ImeNode
                // Reference identity: a new ImeNode instance never matches an old one, even when
                // equal, so rebuilt nodes are always diffed as a removal plus an insertion.
                oldEntry === newEntry
            }

            3 -> {
                val oldRow = oldItem as ListRowItem
                val newRow = newItem as ListRowItem
                var result: Boolean
                // Rows of different subclasses fall through to the final else and never match;
                // each same-subclass pair has its own rule.
                if (oldRow is RuleItemFirstVariant && newRow is RuleItemFirstVariant) {
                    result = if (oldRow.position == newRow.position)
                        // Identity here needs equal position and equal candidate text and score;
                        // for example, two rows both at position 2 with the same text but scores
                        // 10 and 12 are different rows, not one updated row.
                        oldRow.candidate.text == newRow.candidate.text && oldRow.candidate.score == newRow.candidate.score
                    else false
                } else if (oldRow is RuleItemSecondVariant && newRow is RuleItemSecondVariant) {
                    result = if (oldRow.position == newRow.position)
                        oldRow.candidate.text == newRow.candidate.text && oldRow.candidate.score == newRow.candidate.score
                    else false
                } else if (oldRow is RuleItemThirdVariant && newRow is RuleItemThirdVariant) {
                    // Any two third-variant rows match regardless of their fields, so whether one
                    // changed is left entirely to areContentsTheSame.
                    result = true
                } else if (oldRow is ListHeaderRow && newRow is ListHeaderRow) {
                    // Headers are matched by nodeId alone; other header fields only affect the
                    // content check.
                    result = oldRow.nodeId == newRow.nodeId
                } else if (oldRow is RuleItemFallback && newRow is RuleItemFallback) {
                    // Full equality as identity means any field change turns the row into a
                    // removal and an insertion, and areContentsTheSame then always sees equal
                    // rows.
                    result = oldRow == newRow
                } else {
                    result = false
                }
                result
            }

            4 -> {
                val oldEntry = oldItem as String
                val newEntry = newItem as String
                // Strings are their own identity, so viewTypes 4 and 11 have matching identity and
                // content checks and never report a change, only moves, insertions and removals.
                oldEntry == newEntry
            }

            5 -> {
                val oldEntry = oldItem as KeyedEntry
                val newEntry = newItem as KeyedEntry
                oldEntry.key == newEntry.key
            }

            6 -> {
                val oldEntry = oldItem as CustomKeyboardLayout
                val newEntry = newItem as CustomKeyboardLayout
                oldEntry.layoutId == newEntry.layoutId
            }

            7 -> {
                val oldEntry = oldItem as KeyboardType
                val newEntry = newItem as KeyboardType
                oldEntry === newEntry
            }

            8 -> {
                val oldEntry = oldItem as RomajiMapEntity
                val newEntry = newItem as RomajiMapEntity
                oldEntry.id == newEntry.id
            }

            9 -> {
                val oldEntry = oldItem as Pair<*, *>
                val newEntry = newItem as Pair<*, *>
                // A Pair is identified by its first component; a changed second component shows up
                // as a content change through ==.
                oldEntry.first == newEntry.first
            }

            10 -> {
                val oldEntry = oldItem as DeleteKeyFlickDeleteTarget
                val newEntry = newItem as DeleteKeyFlickDeleteTarget
                // Flick targets are matched by value.
                oldEntry.value == newEntry.value
            }

            11 -> {
                val oldEntry = oldItem as String
                val newEntry = newItem as String
                oldEntry == newEntry
            }

            12 -> {
                val oldEntry = oldItem as Pair<*, *>
                val newEntry = newItem as Pair<*, *>
                // Same first-component identity as viewType 9.
                oldEntry.first == newEntry.first
            }

            13 -> {
                val oldEntry = oldItem as SystemUserDictionaryEntry
                val newEntry = newItem as SystemUserDictionaryEntry
                oldEntry.id == newEntry.id
            }

            14 -> {
                val oldEntry = oldItem as UserWord
                val newEntry = newItem as UserWord
                oldEntry.id == newEntry.id
            }

            15 -> {
                val oldEntry = oldItem as NgWord
                val newEntry = newItem as NgWord
                oldEntry.id == newEntry.id
            }

            16 -> {
                val oldEntry = oldItem as UserTemplate
                val newEntry = newItem as UserTemplate
                oldEntry.id == newEntry.id
            }

            17 -> {
                val oldEntry = oldItem as CandidateItem2
                val newEntry = newItem as CandidateItem2
                // Candidates are identified by text only, so the same text with other changed
                // fields is an update of one row.
                oldEntry.text == newEntry.text
            }

            else -> {
                // Any viewType outside 0..17 falls back to comparing FallbackItem readings.
                val oldEntry = oldItem as FallbackItem
                val newEntry = newItem as FallbackItem
                // Identity is the title alone; other FallbackItem fields only affect the content
                // check below.
                oldEntry.title == newEntry.title
            }
        }
    }

    /**
     * DiffUtil calls this only for pairs areItemsTheSame accepted; false marks the row as changed
     * so its view is rebound.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> {
                val oldEntry = oldItem as ListItem
                val newEntry = newItem as ListItem
                oldEntry == newEntry
            }

            1 -> {
                val oldEntry = oldItem as ClipboardHistoryItem
                val newEntry = newItem as ClipboardHistoryItem
                oldEntry == newEntry
            }

            2 -> {
                val oldEntry = oldItem as ImeNode
                val newEntry = newItem as ImeNode
                // Reached only when areItemsTheSame found the same instance, so this branch always
                // returns true.
                oldEntry === newEntry
            }

            3 -> {
                val oldRow = oldItem as ListRowItem
                val newRow = newItem as ListRowItem
                // Whole-row equality; for third-variant rows, which always pass the identity
                // check, this is the only test that detects a change.
                oldRow == newRow
            }

            4 -> {
                val oldEntry = oldItem as String
                val newEntry = newItem as String
                oldEntry == newEntry
            }

            5 -> {
                val oldEntry = oldItem as KeyedEntry
                val newEntry = newItem as KeyedEntry
                oldEntry == newEntry
            }

            6 -> {
                val oldEntry = oldItem as CustomKeyboardLayout
                val newEntry = newItem as CustomKeyboardLayout
                oldEntry == newEntry
            }

            7 -> {
                val oldEntry = oldItem as KeyboardType
                val newEntry = newItem as KeyboardType
                // As for viewType 2, identity already required the same instance, so this is
                // always true here.
                oldEntry === newEntry
            }

            8 -> {
                val oldEntry = oldItem as RomajiMapEntity
                val newEntry = newItem as RomajiMapEntity
                oldEntry == newEntry
            }

            9 -> {
                val oldEntry = oldItem as Pair<*, *>
                val newEntry = newItem as Pair<*, *>
                oldEntry == newEntry
            }

            10 -> {
                val oldEntry = oldItem as DeleteKeyFlickDeleteTarget
                val newEntry = newItem as DeleteKeyFlickDeleteTarget
                oldEntry == newEntry
            }

            11 -> {
                val oldEntry = oldItem as String
                val newEntry = newItem as String
                oldEntry == newEntry
            }

            12 -> {
                val oldEntry = oldItem as Pair<*, *>
                val newEntry = newItem as Pair<*, *>
                oldEntry == newEntry
            }

            13 -> {
                val oldEntry = oldItem as SystemUserDictionaryEntry
                val newEntry = newItem as SystemUserDictionaryEntry
                oldEntry == newEntry
            }

            14 -> {
                val oldEntry = oldItem as UserWord
                val newEntry = newItem as UserWord
                oldEntry == newEntry
            }

            15 -> {
                val oldEntry = oldItem as NgWord
                val newEntry = newItem as NgWord
                oldEntry == newEntry
            }

            16 -> {
                val oldEntry = oldItem as UserTemplate
                val newEntry = newItem as UserTemplate
                oldEntry == newEntry
            }

            17 -> {
                val oldEntry = oldItem as CandidateItem2
                val newEntry = newItem as CandidateItem2
                oldEntry == newEntry
            }

            else -> {
                val oldEntry = oldItem as FallbackItem
                val newEntry = newItem as FallbackItem
                oldEntry == newEntry
            }
        }
    }
}
