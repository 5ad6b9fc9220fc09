package userdictionary

import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord

/** The user dictionary list's row click (SettingsListAdapter type 2). */
fun interface ReceiverCallback {
    operator fun invoke(word: UserWord)
}
