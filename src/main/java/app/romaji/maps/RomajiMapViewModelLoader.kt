package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment

/**
 * Suspends until the built-in map is in place (added when no map is stored).
 */
suspend fun RomajiMapViewModelLoader(fragment: RomajiMapFragment) {
    RomajiMapEntity.getDefaultRomajiMap(fragment.repository)
}
