/*
 * Maps each key icon kind to the string it is stored as.
 */
package com.obvino.custom_keyboard.data

enum class KeyIconType(val dbValue: String) {
    ACTION_DEFAULT("ACTION_DEFAULT"),
    DRAWABLE_RESOURCE_NAME("DRAWABLE_RESOURCE_NAME"),
    USER_IMAGE_FILE("USER_IMAGE_FILE");

    companion object {
        fun fromDbValue(value: String?): KeyIconType? {
            // An unknown or null value gives null instead of throwing.
            return entries.firstOrNull { it.dbValue == value }
        }
    }
}
