/*
 * Gives injected access to AppPreferences and a fixed map that assigns 0 to four special-key ids.
 */
package app.specialkey

import app.di.AppPreferences
import javax.inject.Inject

class SpecialKeyDefaults @Inject constructor(
    val appPreferences: AppPreferences
) {
    companion object {
        /**
         * Looking up any id not listed here returns null from the map.
         */
        val keyIdDefaults = mapOf(
            "enter_key" to 0,
            "dakuten_toggle_key" to 0,
            "katakana_toggle_key" to 0,
            "space_convert_key" to 0,
        )
    }
}
