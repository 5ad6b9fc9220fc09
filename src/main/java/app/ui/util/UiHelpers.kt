package app.ui.util

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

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
}
