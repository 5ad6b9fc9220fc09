package app.ui.util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.preference.ResultLabelFormatter
import app.preference.SettingDestination

object UiHelpers {

    /**
     * Follows the navigation action [actionId] from [fragment]'s screen. Nothing happens when the
     * current destination has no such action, e.g. after a second quick click has already left it.
     */
    @JvmStatic
    fun performAction(actionId: Int, fragment: Fragment) {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.getAction(actionId) != null) {
            navController.navigate(actionId)
        }
    }

    /** A setting card's second line: its summary, or else the category that it belongs to. */
    @JvmStatic
    fun summaryText(setting: SettingDestination, context: Context): String =
        setting.summary.ifBlank { ResultLabelFormatter.getCategoryLabel(context, setting.category) }
}
