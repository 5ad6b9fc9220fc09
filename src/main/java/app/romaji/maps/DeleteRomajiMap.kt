/*
 * Deletes the given map through the fragment's repository; it suspends, so call it from a
 * coroutine.
 */
package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment

suspend fun DeleteRomajiMap(fragment: RomajiMapFragment, map: RomajiMapEntity) {
    fragment.repository.deleteRomajiMap(map)
}
