package app.ui.listeners

import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryFragment
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateFragment

/** Keeps the rank order and breaks its ties by the shortest match length (kind 0 of FallbackComparator, split off). */
class LearnMatchLengthComparator(
    val baseComparator: LearnMatchRankComparator,
    val fragment: DictionaryLearnFragment,
    val query: String,
) : Comparator<Pair<String, LearnEntity>> {
    override fun compare(a: Pair<String, LearnEntity>, b: Pair<String, LearnEntity>): Int {
        val compare = baseComparator.compare(a, b)
        return if (compare != 0) compare
        else compareValues(DictionaryLearnFragment.shortestMatchLength(fragment, a, query), DictionaryLearnFragment.shortestMatchLength(fragment, b, query))
    }
}

/** The same for user words (kind 1 of FallbackComparator, split off). */
class UserWordMatchLengthComparator(
    val baseComparator: UserWordMatchRankComparator,
    val fragment: UserDictionaryFragment,
    val query: String,
) : Comparator<UserWord> {
    override fun compare(a: UserWord, b: UserWord): Int {
        val compare = baseComparator.compare(a, b)
        return if (compare != 0) compare
        else compareValues(UserDictionaryFragment.shortestMatchLength(fragment, a, query), UserDictionaryFragment.shortestMatchLength(fragment, b, query))
    }
}

/** The same for user templates (the default kind of FallbackComparator, split off). */
class UserTemplateMatchLengthComparator(
    val baseComparator: UserTemplateMatchRankComparator,
    val fragment: UserTemplateFragment,
    val query: String,
) : Comparator<UserTemplate> {
    override fun compare(a: UserTemplate, b: UserTemplate): Int {
        val compare = baseComparator.compare(a, b)
        return if (compare != 0) compare
        else compareValues(UserTemplateFragment.shortestMatchLength(fragment, a, query), UserTemplateFragment.shortestMatchLength(fragment, b, query))
    }
}
