package app.clipboard3

import app.index.DictionaryIndex
import dictionary.DictionaryFormats
import dictionary.DictionaryImporter
import dictionary.DictionaryStreamReader
import dictionary.EntryKind
import dictionary.ObjectStreams
import dictionary.WordScope
import javax.inject.Inject
import javax.inject.Singleton
import table.DictionaryTable

/**
 * The external dictionaries that take the place of the system dictionary's parts, as the keyboard
 * converts with them: each part's table and token index read from the imported files.
 */
@Singleton
class DictionaryRepository @Inject constructor() {

    /**
     * Fills [target] anew with the parts whose switch is on in [settings] and whose table and token
     * files are installed and on, [source] opening their streams. [allowDualExpansion] (English
     * words beside the kana input, unless the external English dictionary is on) is not used: the
     * engine stand-in converts no English.
     */
    @Suppress("UNUSED_PARAMETER")
    fun rebuild(
        source: ObjectStreams,
        target: MutableMap<WordScope, Pair<DictionaryTable, DictionaryIndex>>,
        settings: DictionaryImporter,
        allowDualExpansion: Boolean,
    ) {
        val loaded = WordScope.entries.filter { settings.isEnabled(it) }.mapNotNull { scope ->
            val formats = DictionaryFormats.formatsFor(scope).associate { it.kind to it.key }
            val table = formats[EntryKind.TABLE]?.takeIf { settings.isFormatEnabled(it) } ?: return@mapNotNull null
            val token = formats[EntryKind.TOKEN]?.takeIf { settings.isFormatEnabled(it) } ?: return@mapNotNull null
            scope to Pair(
                settings.fileFor(table).inputStream().use { DictionaryStreamReader(source, table, 0).invoke(it) as DictionaryTable },
                settings.fileFor(token).inputStream().use { DictionaryStreamReader(source, token, 1).invoke(it) as DictionaryIndex },
            )
        }.toMap()
        target.keys.retainAll(loaded.keys)
        target.putAll(loaded)
    }
}
