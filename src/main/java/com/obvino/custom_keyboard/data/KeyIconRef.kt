/*
 * Pairs an icon kind with an optional value; only the drawable-resource-name and user-image-file
 * kinds count as overrides.
 */
package com.obvino.custom_keyboard.data

data class KeyIconRef(
    val type: KeyIconType,
    val value: String? = null
) {
    companion object {
        val ActionDefault = KeyIconRef(KeyIconType.ACTION_DEFAULT)
    }

    fun isOverride(): Boolean {
        return type == KeyIconType.DRAWABLE_RESOURCE_NAME ||
                type == KeyIconType.USER_IMAGE_FILE
    }
}
