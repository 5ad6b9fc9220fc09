/*
 * Hands the chosen map to the repository's updateAllExceptSelected, suspending until it returns.
 */
package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment

suspend fun ActivateRomajiMap(
    fragment: RomajiMapFragment,
    map: RomajiMapEntity
) {
    fragment.repository.updateAllExceptSelected(map)
}
