/*
 * Holds the system user dictionary's status and runs its three jobs on Dispatchers.IO: importWords
 * adds parsed words to the table, saveDictionary merges four sources into one file,
 * deleteDictionary removes the files. Each job that completes reports through state, which the
 * fragment collects, and the save and delete both end with systemDictionaryLoader.load.
 * dictionaryStorage fixes the directory under the app's files, and dictionaryFile names the file
 * inside it.
 */
package com.obvino.markdownhelperkeyboard.system_user_dictionary.ui

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.clipboard3.LearnRepository
import app.clipboard3.UserTemplateRepository
import app.clipboard3.UserWordRepository
import app.dictionary.DictionaryStorage
import app.keyboard.util.DictionaryTextParser
import app.userdict.DeleteDictionaryFilesAction
import app.userdict.EmptyDictionary
import app.userdict.ExternalDictionary
import app.userdict.ImportResult
import app.userdict.InternalDictionary
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import dictionary.SystemDictionaryLoader
import systemdictionary.SystemUserDictionaryDao

/**
 * The system user dictionary builder: words files are read into the system user dictionary's
 * table; a build writes those words, the user dictionary, the learning data and the templates, one
 * entry per reading and word, as the dictionary file (tab-separated: reading, word, score, left id,
 * right id) in [dictionaryStorage]; delete removes the files. After each the keyboard's
 * [SystemDictionaryLoader] reads the file again.
 */
@HiltViewModel
class SystemUserDictionaryBuilderViewModel @Inject constructor(
    private val systemUserDictionaryDao: SystemUserDictionaryDao,
    private val learnRepository: LearnRepository,
    private val userWordRepository: UserWordRepository,
    private val userTemplateRepository: UserTemplateRepository,
    private val systemDictionaryLoader: SystemDictionaryLoader,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * saveDictionary creates this directory on demand with mkdirs.
     */
    @JvmField
    val dictionaryStorage = DictionaryStorage(File(application.filesDir, "system_user_dictionary"))

    @JvmField
    val initialState: ImportResult = EmptyDictionary.EMPTY

    /**
     * Starts at EmptyDictionary.EMPTY, the state the fragment shows as dictionary present or none.
     */
    @JvmField
    val state = MutableStateFlow(initialState)

    /** The built dictionary's file. */
    val dictionaryFile get() = File(dictionaryStorage.file, "entries.tsv")

    /**
     * When the stream cannot be opened the call returns without inserting anything or changing
     * state. Imported rows get score 0 and connection ids 0, and they are inserted even if the
     * same reading and word are already in the table; duplicates are removed only when a build
     * writes the file.
     */
    suspend fun importWords(uri: Uri) = withContext(Dispatchers.IO) {
        val bytes = getApplication<Application>().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext
        val result = DictionaryTextParser.parseDictionaryBytes(bytes)
        systemUserDictionaryDao.insertAll(result.entries.map { SystemUserDictionaryEntry(yomi = it.reading, tango = it.word, score = 0, leftId = 0, rightId = 0) })
        state.value = ExternalDictionary(result.entries.size, result.skipped)
    }

    suspend fun saveDictionary() = withContext(Dispatchers.IO) {
        // Order matters: distinctBy keeps the first row for each key, so the table wins over user
        // words, which win over learning data, which wins over templates. Example: ("かな", "仮名", 5)
        // in the table and ("かな", "仮名", 0) among user words writes only the row with score 5.
        // Learning rows with null ids get 0.
        val sources = listOf(
            systemUserDictionaryDao.getAll().map { listOf(it.yomi, it.tango, it.score, it.leftId, it.rightId) },
            userWordRepository.words.first().map { listOf(it.reading, it.word, it.posScore, 0, 0) },
            learnRepository.entities.first().map { listOf(it.input, it.out, it.score, it.leftId ?: 0, it.rightId ?: 0) },
            userTemplateRepository.getAll().map { listOf(it.reading, it.word, it.posScore, 0, 0) },
        )
        val entries = sources.flatten()
        // Key is the pair (reading, word); the same reading with another word stays.
        val unique = entries.distinctBy { it[0] to it[1] }
        // Needed before the first build, or writeText cannot create the file.
        dictionaryStorage.file.mkdirs()
        // One line per row, its five values joined by tabs, e.g. "かな\t仮名\t5\t0\t0\n"; the whole
        // file is replaced.
        dictionaryFile.writeText(unique.joinToString("") { it.joinToString("\t", postfix = "\n") })
        // Duplicates are the rows dropped by distinctBy; the source count is how many of the four
        // lists were non-empty, from 0 to 4.
        state.value = InternalDictionary(unique.size, entries.size - unique.size, sources.count { it.isNotEmpty() })
        // Reload after the file is written so the loader reads the new contents.
        systemDictionaryLoader.load(getApplication())
    }

    /**
     * The action's Boolean is returned as is; the reload runs whatever that result is.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun deleteDictionary(): Boolean = withContext(Dispatchers.IO) {
        (DeleteDictionaryFilesAction(this@SystemUserDictionaryBuilderViewModel, null) as suspend CoroutineScope.() -> Boolean)(this)
            .also { systemDictionaryLoader.load(getApplication()) }
    }
}
