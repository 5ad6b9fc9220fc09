package settingsui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.back.SettingsHelper
import app.preference.ManagementDestination
import app.preference.NavDestination
import app.preference.SettingDestination

/**
 * A click on a setting of the home page or the search: its quick edit, or else the screen that it
 * stands for. onChanged runs after a quick edit has stored a new value.
 */
class SettingClickHandler(
    private val fragment: Fragment,
    private val helper: SettingsHelper,
    private val onChanged: () -> Unit,
) : (SettingDestination) -> Unit {
    override fun invoke(destination: SettingDestination) {
        if (helper.onDestinationClick(destination, onChanged)) return
        val destinationId = when (val type = destination.destination) {
            is NavDestination -> type.destinationId
            is ManagementDestination -> type.destinationId
            else -> return
        }
        fragment.findNavController().navigate(destinationId)
    }
}
