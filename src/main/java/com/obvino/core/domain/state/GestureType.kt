package com.obvino.core.domain.state

/** What a finger did on a key: pressed it (Down), tapped it, or flicked it in one of four directions. */
enum class GestureType { Null, Down, Tap, FlickLeft, FlickTop, FlickRight, FlickBottom }
