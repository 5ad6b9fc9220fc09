package com.obvino.core.domain.listener

import com.obvino.core.domain.key.Key
import com.obvino.core.domain.state.GestureType

/** Told of every gesture on a keyboard key, with the character it gives (null for keys without one). */
fun interface FlickListener {
    fun onFlick(gestureType: GestureType, key: Key, character: Char?)
}
