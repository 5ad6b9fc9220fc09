package dictionary

/**
 * A format's place: its scope (a word dictionary's part, or COMMON for the connection files), its
 * kind, the category whose enable switch it shares, and whether a reset may clear that switch.
 */
class FormatInfo(val key: DictionaryFormat, val scope: WordScope, val kind: EntryKind, val category: String, val clearsCategory: Boolean)

/** A format's label, kind and the dictionary it belongs to. */
class DictionaryFormatProfile(val nameRes: Int, val entryKind: EntryKind, val dictionaryType: WordScope)

/** A problem an import found: the format and scope it concerns, a message with its arguments. */
class ImportIssue(
    val format: DictionaryFormat?,
    val affectedFormats: Set<DictionaryFormat>,
    val scope: WordScope?,
    val messageRes: Int,
    val formatArgs: List<Any>,
)

/** The zip entries that named the same format: none of them is imported. */
class DictionaryZipDuplicateKey(val key: DictionaryFormat, val entries: List<String>) {
    override fun toString() = key.name
}

/** Every format with its place (a format name is SCOPE_KIND, or one of the common and English files). */
object DictionaryFormats {
    private val specs: Map<DictionaryFormat, FormatInfo> = DictionaryFormat.entries.associateWith { format ->
        when (format) {
            DictionaryFormat.CONNECTION_ID -> FormatInfo(format, WordScope.COMMON, EntryKind.CONNECTION, "common", false)
            DictionaryFormat.POS_TABLE, DictionaryFormat.ID_DEF -> FormatInfo(format, WordScope.COMMON, EntryKind.POS, "common", false)
            DictionaryFormat.ENGLISH_READING, DictionaryFormat.ENGLISH_TOKEN, DictionaryFormat.ENGLISH_WORD ->
                FormatInfo(format, WordScope.ENGLISH, EntryKind.ENGLISH, "english", true)
            else -> {
                val scope = WordScope.valueOf(format.name.substringBeforeLast('_'))
                val kind = if (format.name.endsWith("_TOKEN")) EntryKind.TOKEN else EntryKind.TABLE
                FormatInfo(format, scope, kind, scope.name.lowercase(), true)
            }
        }
    }

    val allFormats: Set<DictionaryFormat> = specs.keys

    fun formatsFor(scope: WordScope): List<FormatInfo> = specs.values.filter { it.scope == scope }

    fun specFor(format: DictionaryFormat): FormatInfo = specs.getValue(format)

    fun specsIn(category: String): List<FormatInfo> = specs.values.filter { it.category == category }

    fun profileOf(format: DictionaryFormat): DictionaryFormatProfile =
        specFor(format).let { DictionaryFormatProfile(it.kind.nameRes, it.kind, it.scope) }
}
