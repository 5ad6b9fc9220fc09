/*
 * Builds the navigation action that opens one romaji map's detail screen and carries the chosen
 * map's id.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.obvino.markdownhelperkeyboard.R

/** The navigation actions from the romaji map list (res/xml/nav_graph.xml). */
class RomajiMapFragmentDirections private constructor() {

    companion object {
        /**
         * Each call makes a new NavDirections object. The bundle key "mapId" must match the
         * argument name that the detail destination reads.
         */
        fun actionRomajiMapFragmentToRomajiMapDetailFragment(mapId: Long): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_romajiMapFragment_to_romajiMapDetailFragment
            override val arguments = bundleOf("mapId" to mapId)
        }
    }
}
