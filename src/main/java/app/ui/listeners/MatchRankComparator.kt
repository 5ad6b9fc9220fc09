package app.ui.listeners

import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryFragment
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateFragment

/** Learning pairs by the match rank each gets for the query (kind 0 of SortComparator, split off). */
class LearnMatchRankComparator(val fragment: DictionaryLearnFragment, val query: String) : Comparator<Pair<String, LearnEntity>> {
    override fun compare(a: Pair<String, LearnEntity>, b: Pair<String, LearnEntity>) =
        compareValues(DictionaryLearnFragment.matchRank(fragment, a, query), DictionaryLearnFragment.matchRank(fragment, b, query))
}

/** User words by their match rank (kind 2 of SortComparator, split off). */
class UserWordMatchRankComparator(val fragment: UserDictionaryFragment, val query: String) : Comparator<UserWord> {
    override fun compare(a: UserWord, b: UserWord) =
        compareValues(UserDictionaryFragment.matchRank(fragment, a, query), UserDictionaryFragment.matchRank(fragment, b, query))
}

/** User templates by their match rank (the default kind of SortComparator, split off). */
class UserTemplateMatchRankComparator(val fragment: UserTemplateFragment, val query: String) : Comparator<UserTemplate> {
    override fun compare(a: UserTemplate, b: UserTemplate) =
        compareValues(UserTemplateFragment.matchRank(fragment, a, query), UserTemplateFragment.matchRank(fragment, b, query))
}
