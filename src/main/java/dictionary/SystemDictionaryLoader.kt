package dictionary

import android.content.Context
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The system user dictionary as the keyboard converts with it: the file that the builder writes
 * (files/system_user_dictionary/entries.tsv; reading, word, score, left id and right id a line),
 * read again by [load] after each build or delete. With no file there are no entries.
 */
@Singleton
class SystemDictionaryLoader @Inject constructor() {
    @Volatile
    var entries: List<SystemUserDictionaryEntry> = emptyList()
        private set

    fun load(context: Context) {
        val file = File(File(context.filesDir, "system_user_dictionary"), "entries.tsv")
        entries = if (!file.exists()) emptyList() else file.readLines().filter { it.isNotEmpty() }.map { line ->
            val f = line.split('\t')
            SystemUserDictionaryEntry(yomi = f[0], tango = f[1], score = f[2].toInt(), leftId = f[3].toInt(), rightId = f[4].toInt())
        }
    }
}
