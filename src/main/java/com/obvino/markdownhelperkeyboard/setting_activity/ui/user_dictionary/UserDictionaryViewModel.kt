package com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.AndroidViewModel
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import app.clipboard3.UserWordRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import userdictionary.AddWordResult
import java.util.concurrent.CancellationException

@HiltViewModel
class UserDictionaryViewModel @Inject constructor(
    private val repository: UserWordRepository,
    application: Application
) : AndroidViewModel(application) {

    val words = repository.words

    val partOfSpeechList: List<String> =
        application.resources.getStringArray(R.array.part_of_speech_array).toList()

    /**
     * Falls back to the first entry when the array has no "名詞" item.
     */
    val nounIndex: Int = partOfSpeechList.indexOf("名詞").takeIf { it != -1 } ?: 0

    /**
     * 重複を確認してから単語を保存し、その結果を返す。
     */
    suspend fun addWord(word: UserWord): AddWordResult = try {
        if (repository.isDuplicate(word.word, word.reading, word.id)) {
            AddWordResult.Duplicate
        } else {
            repository.insertWord(word)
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
