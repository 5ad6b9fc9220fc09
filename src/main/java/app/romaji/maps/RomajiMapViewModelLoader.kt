package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment

/**
 * Suspends until the repository's load call returns.
 */
suspend fun RomajiMapViewModelLoader(fragment: RomajiMapFragment) {
    fragment.repository.load()
}
