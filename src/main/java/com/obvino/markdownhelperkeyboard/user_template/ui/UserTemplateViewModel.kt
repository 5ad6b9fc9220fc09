package com.obvino.markdownhelperkeyboard.user_template.ui

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.AndroidViewModel
import app.clipboard3.UserTemplateRepository
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import userdictionary.AddWordResult

/** The user templates of UserTemplateFragment, added with the duplicate check as the user dictionary's words are. */
@HiltViewModel
class UserTemplateViewModel @Inject constructor(
    private val repository: UserTemplateRepository,
    application: Application
) : AndroidViewModel(application) {

    val templates = repository.templates

    val partOfSpeechList: List<String> =
        application.resources.getStringArray(R.array.part_of_speech_array).toList()

    val nounIndex: Int = partOfSpeechList.indexOf("名詞").takeIf { it != -1 } ?: 0

    suspend fun addTemplate(template: UserTemplate): AddWordResult = try {
        if (repository.isDuplicate(template.word, template.reading, template.id)) {
            AddWordResult.Duplicate
        } else {
            repository.insertTemplate(template)
            AddWordResult.Updated
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: SQLiteConstraintException) {
        AddWordResult.Duplicate
    } catch (e: Exception) {
        AddWordResult.Error
    }
}
