/*
 * Pushes each list from the repository's map stream into the adapter, suspending while it
 * collects.
 */
package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment

suspend fun RomajiMapsLoader(fragment: RomajiMapFragment) {
    fragment.repository.getAllRomajiMapStream().collect { maps ->
        fragment.romajiMapAdapter.submitList(maps)
    }
}
