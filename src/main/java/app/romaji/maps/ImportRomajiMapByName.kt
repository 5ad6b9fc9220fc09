package app.romaji.maps

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment
import kotlinx.coroutines.flow.first

// Renames an existing map, or creates a new editable map from the active map's data
suspend fun ImportRomajiMapByName(
    activeMap: RomajiMapEntity?,
    newName: String,
    fragment: RomajiMapFragment
) {
    if (activeMap != null) {
        // The copy differs only in name, so update renames this map rather than adding one.
        val clonedMap = activeMap.copy(name = newName)
        fragment.repository.update(clonedMap)
    } else {
        // Without an active map the new map starts empty.
        val currentMap = fragment.repository.activeMap.first()?.mapData ?: emptyMap()
        // Not active, so the current active map stays in use.
        val newMap = RomajiMapEntity(
            name = newName,
            mapData = currentMap,
            isActive = false,
            isDeletable = true
        )
        fragment.repository.insert(newMap)
    }
}
