/*
 * Backs the user dictionary screen: it exposes the repository's word list and the part-of-speech
 * names from resources, and it stores new words. A new word goes through addChecked, which runs
 * the repository's duplicate check before inserting and turns the outcome into an AddWordResult.
 * importWords parses file bytes and feeds each entry through addWord. It then builds a message
 * from three counts: words added, words not added, and lines skipped.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import androidx.lifecycle.AndroidViewModel
import app.keyboard.util.DictionaryTextParser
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
     * If "名詞" is missing from the resource array, the first entry (index 0) is used.
     */
    val nounIndex: Int = partOfSpeechList.indexOf("名詞").takeIf { it != -1 } ?: 0

    suspend fun addWord(word: UserWord): AddWordResult =
        addChecked({ repository.isDuplicate(word.word, word.reading, word.id) }) { repository.insertWord(word) }

    /** Adds the words of a text file (TSV or CSV); a part of speech not in the list counts as a noun. Answers how many were added. */
    suspend fun importWords(bytes: ByteArray): String {
        val result = DictionaryTextParser.parseDictionaryBytes(bytes)
        val added = result.entries.count { entry ->
            val posIndex = partOfSpeechList.indexOf(entry.pos).takeIf { it >= 0 } ?: nounIndex
            // Only Updated counts as added. Duplicate and Error both land in the "not added"
            // figure. For example, 10 entries with 7 Updated give 7 added and 3 not added.
            addWord(UserWord(word = entry.word, reading = entry.reading, posIndex = posIndex, posScore = 0)) == AddWordResult.Updated
        }
        return getApplication<Application>().getString(R.string.user_dictionary_imported, added, result.entries.size - added, result.skipped)
    }
}

/**
 * 重複を確認してから単語を保存し、その結果を返す。
 */
suspend fun addChecked(isDuplicate: suspend () -> Boolean, insert: suspend () -> Unit): AddWordResult = try {
    if (isDuplicate()) {
        AddWordResult.Duplicate
    } else {
        insert()
        AddWordResult.Updated
    }
} catch (e: CancellationException) {
    // Cancellation is rethrown so the coroutine still cancels instead of being reported as Error
    // by the general catch below.
    throw e
} catch (e: SQLiteConstraintException) {
    // A unique-constraint failure during insert is reported as Duplicate, the same as a positive
    // check.
    AddWordResult.Duplicate
} catch (e: Exception) {
    AddWordResult.Error
}
