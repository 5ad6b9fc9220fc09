package com.obvino.core.domain.skin

/** The skins that the keyboards can be drawn with. */
enum class KeyboardSkinId { CUPERTINO_CLASSIC }
