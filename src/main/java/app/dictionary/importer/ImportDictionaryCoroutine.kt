/*
 * Runs a dictionary import off the main thread, then turns the result into one summary dialog and
 * refreshes the screen, but only if the fragment is still attached with a view. The worker
 * overload of importDictionary runs on Dispatchers.IO. Its typed compatibility problems are turned
 * into localized text and appended after the summary's own issue strings. The dialog message
 * starts with counts, followed by bulleted sections for failures, duplicates, issues, imported and
 * skipped entries, each appended by appendBulletedSection onto the same line list.
 */
package app.dictionary.importer

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormats
import dictionary.DictionaryZipImportResult
import dictionary.ImportIssue
import dictionary.WordScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ExternalDictionarySettingsFragment.importDictionary(treeUri: Uri) {
    val applicationContext = requireContext().applicationContext
    // The fragment can be detached while this call is suspended, so nothing below touches the view
    // or resources until isAdded and view are checked.
    val importResult = withContext(Dispatchers.IO) {
        importDictionary(this@importDictionary, applicationContext, treeUri)
    }

    if (isAdded && view != null) {
        val summary = importResult.result
        @Suppress("UNCHECKED_CAST")
        val issues = importResult.compatibilityProblems as List<ImportIssue>

        val issuesAsStrings = issues.map { issue ->
            val message = getString(issue.messageRes, *issue.formatArgs.toTypedArray())

            val formatLabel = issue.format?.let { format ->
                getString(DictionaryFormats.profileOf(format).nameRes)
            }

            // COMMON scope gets no label, so only non-common scopes prefix the message.
            val scopeLabel = issue.scope
                ?.takeIf { it != WordScope.COMMON }
                ?.let { scope ->
                    scopeDisplayName(scope)
                }

            // Missing labels drop out: no scope but a format gives "format name: message", and
            // neither gives the message alone.
            listOfNotNull(scopeLabel, formatLabel, message).joinToString(": ")
        }

        // Issue strings from the summary come first, followed by the converted compatibility
        // problems.
        val combined = (summary.issues + issuesAsStrings)

        val finalResult = DictionaryZipImportResult(
            imported = summary.imported,
            skipped = summary.skipped,
            failed = summary.failed,
            duplicateKeys = summary.duplicateKeys,
            issues = combined,
            totalEntries = summary.totalEntries,
            recognizedEntries = summary.recognizedEntries,
        )

        if (isAdded && view != null) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.txt_external_dictionary_import_complete)

            val msgList = mutableListOf<String>()
            msgList.add(getString(R.string.txt_external_dictionary_import_summary, finalResult.imported.size))
            msgList.add(getString(R.string.txt_external_dictionary_import_summary_skipped, finalResult.skipped.size))

            // Failed count logic
            val dupCount = finalResult.duplicateKeys.sumOf { it.entries.size }
            // Every entry of each duplicate key counts as a failure: 2 failed entries plus
            // duplicate keys with 3 and 1 entries gives 6.
            val failedCount = finalResult.failed.size + dupCount
            msgList.add(getString(R.string.txt_external_dictionary_import_summary_failed, failedCount))

            msgList.add(getString(R.string.txt_external_dictionary_import_summary_records, finalResult.totalEntries))
            msgList.add(getString(R.string.txt_external_dictionary_import_summary_recognized, finalResult.recognizedEntries))

            // The issue count line appears only when there is at least one issue.
            if (finalResult.issues.isNotEmpty()) {
                msgList.add(getString(R.string.txt_external_dictionary_import_summary_issues, finalResult.issues.size))
            }

            appendBulletedSection(
                lines = msgList,
                titleRes = R.string.txt_external_dictionary_import_failed_section,
                entries = {
                    finalResult.failed.map { failed ->
                        buildString {
                            append(failed.entryName)
                            append(" / ")
                            append(failed.reason)
                        }
                    }
                }
            )

            appendBulletedSection(
                lines = msgList,
                titleRes = R.string.txt_external_dictionary_import_duplicate_section,
                entries = {
                    finalResult.duplicateKeys.flatMap { duplicate ->
                        duplicate.entries.mapIndexed { index, entry ->
                            val suffix = if (duplicate.entries.size == 1) "" else " #${index + 1}"
                            "$duplicate / $entry$suffix"
                        }
                    }
                }
            )

            appendBulletedSection(
                lines = msgList,
                titleRes = R.string.txt_external_dictionary_import_issue_section,
                entries = { finalResult.issues }
            )

            appendBulletedSection(
                lines = msgList,
                titleRes = R.string.txt_external_dictionary_import_imported_section,
                entries = { finalResult.imported.map { it.toString() } }
            )

            appendBulletedSection(
                lines = msgList,
                titleRes = R.string.txt_external_dictionary_import_skipped_section,
                entries = { finalResult.skipped.map { "${it.entryName}: ${it.reason}" } }
            )


            // All lines become one newline-separated dialog message.
            val finalMsg = msgList.joinToString("\n")
            builder.setMessage(finalMsg)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.create().show()
        }

        // show() does not wait for the user, so reload and refresh run while the dialog is still
        // open.
        reloadDictionaries()
        refreshUi()
    }
}
