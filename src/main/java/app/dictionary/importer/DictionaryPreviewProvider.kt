/*
 * Turns one zip import result into a list chosen by kind: 0 gives imported, 1 duplicate-key
 * groups, 2 failed and 3 skipped entries, each as a "FORMAT: text" string, and any other kind
 * returns the recognized entries unchanged.
 */
package app.dictionary.importer

import dictionary.DictionaryZipImportResult
import kotlin.jvm.internal.Lambda

internal class DictionaryPreviewProvider(private val source: DictionaryZipImportResult, private val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> source.imported.map { "${it.format.name}: ${it.detail}" }
        1 -> source.duplicateKeys.map { group ->
            buildString {
                append(group.format.name)
                append(": ")
                // A group whose format is named X, with entries a and b, gives "X: a, b".
                append(group.entries.joinToString(", "))
            }
        }
        2 -> source.failed.map { "${it.entryName}: ${it.reason}" }
        3 -> source.skipped.map { "${it.entryName}: ${it.reason}" }
        else -> source.recognizedEntries
    }
}
