/*
 * Imported dictionary files are checked by validate, and those that pass are written by store to
 * files/external_dictionary. The file's name is recorded in the default preferences, and a shared
 * revision counter is incremented. setKeyEnabled and store are the only writers here, and each
 * always bumps that counter in the same edit. importZip sorts a zip's entries into recognized,
 * duplicate, unknown and failed ones before storing. importZipAs skips the name matching and
 * validates one picked file against the format the caller chose.
 */
package dictionary

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.preference.PreferenceManager
import app.dictionary.importer.ZipImportWorkResult
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import prefkeys.externalEnabledCategoryKey
import prefkeys.externalEnabledKey
import prefkeys.metadataKey
import prefkeys.scopeEnabledKey

/**
 * The external dictionaries: files that take the place of the system dictionary's parts, one per
 * [DictionaryFormat], kept under files/external_dictionary with their metadata (the entry or file
 * name) and switches in the preferences. Every change bumps dictionary_override_revision, from
 * which the keyboard reloads its dictionaries.
 */
@Singleton
class DictionaryImporter @Inject constructor(@ApplicationContext private val context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Gives files/external_dictionary/<enum name>, for example
     * files/external_dictionary/CONNECTION_ID; only store creates the folder.
     */
    fun fileFor(format: DictionaryFormat) = File(File(context.filesDir, "external_dictionary"), format.name)

    /**
     * Null means the format was never stored, which isFormatEnabled reads as not installed.
     */
    fun lookup(format: DictionaryFormat): String? = prefs.getString(metadataKey(format), null)

    /**
     * Starts at 0 before any import or switch change.
     */
    fun revision(): Long = prefs.getLong(REVISION, 0L)

    /**
     * Scope switches default to off, while format and category switches default to on.
     */
    fun isEnabled(scope: WordScope): Boolean = prefs.getBoolean(scopeEnabledKey(scope), false)

    fun setExternalEnabled(scope: WordScope, enabled: Boolean) = setKeyEnabled(scopeEnabledKey(scope), enabled)

    /** An installed format is used unless its own switch or its category's is off. */
    fun isFormatEnabled(format: DictionaryFormat): Boolean = lookup(format) != null &&
        prefs.getBoolean(externalEnabledKey(format), true) &&
        prefs.getBoolean(externalEnabledCategoryKey(DictionaryFormats.specFor(format).category), true)

    /**
     * The revision is read, incremented and written in one locked step. Without the lock, two
     * calls on this singleton could both turn 4 into 5.
     */
    @Synchronized
    fun setKeyEnabled(key: String, enabled: Boolean) {
        // One edit writes the switch and the new revision together. apply updates the in-memory
        // values at once, so the next revision() already sees 5.
        prefs.edit().putBoolean(key, enabled).putLong(REVISION, revision() + 1L).apply()
    }

    /** Imports each zip entry whose name, less folders and extension, names a format. */
    fun importZip(uri: Uri): ZipImportWorkResult {
        // Insertion order follows the zip, and each entry's bytes are held in memory. A repeated
        // entry name keeps only its last bytes.
        val entries = LinkedHashMap<String, ByteArray>()
        // When no stream opens, entries stays empty and the result counts zero entries.
        context.contentResolver.openInputStream(uri)?.use { input ->
            ZipInputStream(input).use { zip ->
                generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entries[it.name] = zip.readBytes() }
            }
        }
        // For example, "dicts/connection_id.v2.bin" gives basename "connection_id", cut at the
        // first dot, which upper-cases to CONNECTION_ID.
        val mapped = entries.keys.map { name ->
            val basename = name.substringAfterLast('/').substringBefore('.')
            DictionaryFormat.entries.find { it.name == basename.uppercase() }?.let { DictionaryZipMappedEntry(it, name) } ?: UnrecognizedEntry(name, basename)
        }
        val byFormat = mapped.filterIsInstance<DictionaryZipMappedEntry>().groupBy({ it.key }, { it.entryName })
        // Two entries such as "a/connection_id.bin" and "b/CONNECTION_ID.dat" name the same
        // format. Neither of them is imported, and both names are reported here.
        val duplicates = byFormat.filterValues { it.size > 1 }.map { DictionaryZipDuplicateKey(it.key, it.value) }
        val imported = ArrayList<DictionaryZipImportedEntry>()
        val failed = ArrayList<DictionaryZipFailedEntry>()
        for ((format, names) in byFormat.filterValues { it.size == 1 }) {
            val name = names.single()
            // getValue cannot miss, because every name in byFormat came from entries' keys.
            val validation = validate(format, entries.getValue(name))
            if (validation.status == ValidationStatus.VALID) {
                // Each valid entry is stored at once, so formats stored earlier stay even when a
                // later one fails.
                store(format, name, entries.getValue(name))
                imported.add(DictionaryZipImportedEntry(format, name))
            } else {
                failed.add(DictionaryZipFailedEntry(name, validation.message))
            }
        }
        val skipped = mapped.filterIsInstance<UnrecognizedEntry>().map { DictionaryZipSkippedEntry(it.entryName, "unknown entry") }
        // entries.size counts distinct non-folder entry names. byFormat.size also counts formats
        // that were left out as duplicates.
        val result = DictionaryZipImportResult(imported, skipped, failed, duplicates, emptyList(), entries.size, byFormat.size)
        return ZipImportWorkResult(result, ArrayList<ImportIssue>())
    }

    /** Imports one picked file as format. */
    fun importZipAs(format: DictionaryFormat, uri: Uri): ValidationResult {
        // When the stream cannot be opened, nothing is validated or stored.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: return ValidationResult(ValidationStatus.INVALID, "Could not open selected file")
        return validate(format, bytes).also {
            // The recorded name is the URI's last path segment, or the format's name when it has
            // none.
            if (it.status == ValidationStatus.VALID) store(format, uri.lastPathSegment ?: format.name, bytes)
        }
    }

    /** A file must hold data; the connection ids are read as 16-bit numbers, so an odd length is cut. */
    private fun validate(format: DictionaryFormat, bytes: ByteArray) = when {
        bytes.isEmpty() -> ValidationResult(ValidationStatus.INVALID, "empty file")
        // A 7-byte CONNECTION_ID file fails here. Other formats pass with any non-empty size.
        format == DictionaryFormat.CONNECTION_ID && bytes.size % 2 != 0 -> ValidationResult(ValidationStatus.INVALID, "odd length")
        else -> ValidationResult(ValidationStatus.VALID, "")
    }

    /**
     * This uses the same instance lock as setKeyEnabled, so their revision increments never
     * interleave.
     */
    @Synchronized
    private fun store(format: DictionaryFormat, name: String, bytes: ByteArray) {
        // Overwrites any file stored earlier for this format.
        fileFor(format).apply { parentFile?.mkdirs() }.writeBytes(bytes)
        prefs.edit().putString(metadataKey(format), name).putLong(REVISION, revision() + 1L).apply()
    }

    companion object {
        /**
         * DictionaryManager's reload reads this counter through revision().
         */
        const val REVISION = "dictionary_override_revision"
    }
}
