/*
 * Validates one selected dictionary file and gathers the messages to show for it. The display name
 * and input stream come from dictionaryValidator(). Conflict messages from conflictChecker() are
 * collected only for a VALID result, with follow-up messages added for token dictionaries. The
 * merged list is returned together with the validation result.
 */
package app.dictionary.importer

import android.net.Uri
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormat
import dictionary.DictionaryFormatProfile
import dictionary.DictionaryFormats
import dictionary.EntryKind
import dictionary.ImportMessage
import dictionary.UiMessage
import dictionary.ValidationResult
import dictionary.ValidationStatus

internal suspend fun ExternalDictionarySettingsFragment.readDictionaryFile(
    format: DictionaryFormat,
    uri: Uri,
): ImportResult {

    // displayName はそのままローカルスコープの変数に収める
    val result: ValidationResult
    // Both vals are assigned inside also, which runs its block exactly once, so each one gets its
    // value there.
    val displayName: String

    dictionaryValidator().also {
        displayName = it.resolveDisplayName(uri) ?: format.name

        val inputStream = it.openInputStream(uri)
        // A stream that cannot be opened becomes an INVALID result instead of an exception.
        result = if (inputStream == null) {
            ValidationResult(
                status = ValidationStatus.INVALID,
                message = "Could not open selected file",
            )
        } else {
            // use closes the stream once validation returns or throws.
            inputStream.use { stream ->
                it.validate(
                    format = format,
                    inputStream = stream,
                    displayName = displayName,
                )
            }
        }
    }

    val profile: DictionaryFormatProfile = DictionaryFormats.profileOf(format)

    // --- ここから UiMessage の組み立て ---

    // main メッセージ
    val main = if (result.status == ValidationStatus.VALID) {
        conflictChecker().findConflicts(emptyList())
    } else {
        UiMessage.Empty
    }

    // follow-up メッセージ（単語辞書で VALID のときだけ）
    val followUp =
        if (result.status == ValidationStatus.VALID && profile.entryKind == EntryKind.TOKEN) {
            conflictChecker().findConflictsFor(profile.dictionaryType)
        } else {
            UiMessage.Empty
        }

    // collectMessages(main) と collectFollowUpMessages(followUp) の結果を結合し、id で重複を除く
    val messages: List<ImportMessage> =
        (collectMessages(main) + collectFollowUpMessages(followUp))
            .distinctBy { it.id }

    return ImportResult(result, ArrayList(messages))
}
