package app.clipboard3

import app.ui.listeners.LearnMatchLengthComparator
import app.ui.listeners.UserWordMatchLengthComparator
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord

/** After the search order, learning pairs by reading (kind 13 of TieBreakComparator, split off). */
class LearnReadingTieBreakComparator(val delegate: LearnMatchLengthComparator) : Comparator<Pair<String, LearnEntity>> {
    override fun compare(a: Pair<String, LearnEntity>, b: Pair<String, LearnEntity>): Int {
        val compare = delegate.compare(a, b)
        return if (compare != 0) compare else compareValues(a.first, b.first)
    }
}

/** After the search order, user words by reading (kind 26 of TieBreakComparator, split off). */
class UserWordReadingTieBreakComparator(val delegate: UserWordMatchLengthComparator) : Comparator<UserWord> {
    override fun compare(a: UserWord, b: UserWord): Int {
        val compare = delegate.compare(a, b)
        return if (compare != 0) compare else compareValues(a.reading, b.reading)
    }
}

/** Then by word (kind 27 of TieBreakComparator, split off). */
class UserWordTextTieBreakComparator(val delegate: UserWordReadingTieBreakComparator) : Comparator<UserWord> {
    override fun compare(a: UserWord, b: UserWord): Int {
        val compare = delegate.compare(a, b)
        return if (compare != 0) compare else compareValues(a.word, b.word)
    }
}
