package app.ui.listeners

import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment

/** Learns [expression] for [reading]: the task of MultiActionClickListener kind 2. */
fun dictionaryLearnAction(dictionaryLearn: DictionaryLearnFragment, expression: String, reading: String): suspend () -> Unit =
    { dictionaryLearn.learnRepository.insert(LearnEntity(reading, expression, 0)) }
