package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The romaji map detail screen's argument: the id of the map to edit. */
data class RomajiMapDetailFragmentArgs(
    val mapId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RomajiMapDetailFragmentArgs {
            bundle.setClassLoader(RomajiMapDetailFragmentArgs::class.java.classLoader)
            require(bundle.containsKey("mapId")) { "Required argument \"mapId\" is missing" }
            return RomajiMapDetailFragmentArgs(bundle.getLong("mapId"))
        }
    }
}
