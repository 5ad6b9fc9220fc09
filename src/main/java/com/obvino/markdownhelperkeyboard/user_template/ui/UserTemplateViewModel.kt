/*
 * Supplies UserTemplateFragment with the templates flow, the part-of-speech names for the entry
 * dialog and a default index, and saves templates through addChecked, which gets the duplicate
 * test and the insert as two lambdas.
 */
package com.obvino.markdownhelperkeyboard.user_template.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.clipboard3.UserTemplateRepository
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.addChecked
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import userdictionary.AddWordResult

/** The user templates of UserTemplateFragment, added with the user dictionary's duplicate check (addChecked). */
@HiltViewModel
class UserTemplateViewModel @Inject constructor(
    private val repository: UserTemplateRepository,
    application: Application
) : AndroidViewModel(application) {

    val templates = repository.templates

    val partOfSpeechList: List<String> =
        application.resources.getStringArray(R.array.part_of_speech_array).toList()

    /**
     * If the array has no "名詞" entry, indexOf gives -1 and the default falls back to index 0.
     */
    val nounIndex: Int = partOfSpeechList.indexOf("名詞").takeIf { it != -1 } ?: 0

    /**
     * The template's id goes to isDuplicate with its word and reading; a new template's id is 0.
     */
    suspend fun addTemplate(template: UserTemplate): AddWordResult =
        addChecked({ repository.isDuplicate(template.word, template.reading, template.id) }) { repository.insertTemplate(template) }
}
