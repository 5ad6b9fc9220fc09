/*
 * Saves a map under the typed name. A non-null entity is copied with the new name and updated;
 * otherwise a new inactive, deletable entity is inserted with the active map's data.
 */
package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment
import kotlinx.coroutines.flow.first

// Renames an existing map, or creates a new editable map from the active map's data
suspend fun importRomajiMapByName(
    romajiMap: RomajiMapEntity?,
    fileNameText: String,
    fragment: RomajiMapFragment
) {
    if (romajiMap != null) {
        // copy changes only the name and keeps every other field, including the active flag.
        val clonedMap = romajiMap.copy(name = fileNameText)
        fragment.repository.updateRomajiMap(clonedMap)
    } else {
        // Reads only the first emission of the active-map flow; with no active map, the new map
        // starts with empty data.
        val currentMap = fragment.repository.activeMap.first()?.mapData ?: emptyMap()
        val newMap = RomajiMapEntity(
            name = fileNameText,
            mapData = currentMap,
            isActive = false,
            isDeletable = true
        )
        fragment.repository.insertRomajiMap(newMap)
    }
}
