package usertemplate

import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate

/** The user template list's row click (SettingsListAdapter type 3). */
fun interface SuspendCallback {
    operator fun invoke(template: UserTemplate)
}
