/*
 * Room type converters that store a TfbiFlickDirection as its constant name and read it back,
 * passing null through unchanged in both directions.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data;

import androidx.room.TypeConverter;

import com.obvino.custom_keyboard.view.TfbiFlickDirection;

public final class TfbiFlickDirectionConverter {
    @TypeConverter
    public final String fromTfbiFlickDirection(TfbiFlickDirection tfbiFlickDirection) {
        if (tfbiFlickDirection == null) {
            return null;
        }
        return tfbiFlickDirection.name();
    }

    @TypeConverter
    public final TfbiFlickDirection toTfbiFlickDirection(String str) {
        if (str == null) {
            return null;
        }
        // valueOf is case-sensitive and throws IllegalArgumentException for any string that is not
        // an exact constant name, for example "up".
        return TfbiFlickDirection.valueOf(str);
    }
}
