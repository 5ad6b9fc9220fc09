/*
 * Maps each orientation and keyboard type pair to its own group of five stored preference values,
 * which saveSize writes and getKeyboardSize reads back. There are four groups, and the
 * orientations name the last two slots differently. In portrait, sideMargin and extraMargin go to
 * side_margin_percent_* and custom_left_margin_parcent_*. In landscape they go to
 * side_margin_percent_left_* and side_margin_percent_right_*. saveSize clamps every value before
 * storing it, while getKeyboardSize returns stored numbers unchecked. DEFAULT_SIZE holds the
 * values the reset path stores.
 */
package app.keyboardsize

import app.di.AppPreferences

/**
 * appPreference is the only state, and no copy is cached here, so every read and write goes
 * straight to it.
 */
class KeyboardSizeSaver(val appPreference: AppPreferences) {

    /**
     * Writes all five values for exactly one of the four groups, picked by orientation and then
     * keyboard type. The other three groups are not touched.
     */
    fun saveSize(orientation: Orientation, keyboardType: KeyboardType, sizeValues: KeyboardSizeValues) {
        // Reads the value through the getter v, clamps it into min..max with coerceIn and hands
        // the result to set. For example, height 500 with 100..420 stores 420, and width 10 with
        // 32..100 stores 32.
        fun coerceInInt(
            v: () -> Int,
            min: Int,
            max: Int,
            set: (Int) -> Unit
        ) = set(
            v().coerceIn(min, max)
        )
        // The ranges are the same in all four branches: height 100..420, width 32..100, and each
        // margin at least 0.
        when (orientation) {
            Orientation.PORTRAIT -> {
                when (keyboardType) {
                    KeyboardType.GODAN_KEYBOARD -> {
                        coerceInInt(sizeValues::height, 100, 420) {
                            appPreference.keyboard_height_godan = it
                        }
                        coerceInInt(sizeValues::width, 32, 100) {
                            appPreference.keyboard_width_godan = it
                        }
                        // With Int.MAX_VALUE as the upper bound, only negative margins change, so
                        // a bottom margin of -5 is stored as 0 and any non-negative value is kept.
                        coerceInInt(sizeValues::bottomMargin, 0, Int.MAX_VALUE) {
                            appPreference.bottom_margin_percent_godan = it
                        }
                        coerceInInt(sizeValues::sideMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_godan = it
                        }
                        coerceInInt(sizeValues::extraMargin, 0, Int.MAX_VALUE) {
                            appPreference.custom_left_margin_parcent_godan = it
                        }
                    }

                    KeyboardType.QWERTY -> {
                        coerceInInt(sizeValues::height, 100, 420) {
                            appPreference.keyboard_height_qwerty = it
                        }
                        coerceInInt(sizeValues::width, 32, 100) {
                            appPreference.keyboard_width_qwerty = it
                        }
                        coerceInInt(sizeValues::bottomMargin, 0, Int.MAX_VALUE) {
                            appPreference.bottom_margin_percent_qwerty = it
                        }
                        coerceInInt(sizeValues::sideMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_qwerty = it
                        }
                        coerceInInt(sizeValues::extraMargin, 0, Int.MAX_VALUE) {
                            appPreference.custom_left_margin_parcent_qwerty = it
                        }
                    }
                }
            }

            // In landscape, the side margin and extra margin are stored as a left and right pair
            // instead of the portrait side and custom-left pair.
            Orientation.LANDSCAPE -> {
                when (keyboardType) {
                    KeyboardType.GODAN_KEYBOARD -> {
                        coerceInInt(sizeValues::height, 100, 420) {
                            appPreference.keyboard_height_godan_landscape = it
                        }
                        coerceInInt(sizeValues::width, 32, 100) {
                            appPreference.keyboard_width_godan_landscape = it
                        }
                        coerceInInt(sizeValues::bottomMargin, 0, Int.MAX_VALUE) {
                            appPreference.bottom_margin_percent_godan_landscape = it
                        }
                        coerceInInt(sizeValues::sideMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_left_godan_landscape = it
                        }
                        coerceInInt(sizeValues::extraMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_right_godan_landscape = it
                        }
                    }

                    KeyboardType.QWERTY -> {
                        coerceInInt(sizeValues::height, 100, 420) {
                            appPreference.keyboard_height_qwerty_landscape = it
                        }
                        coerceInInt(sizeValues::width, 32, 100) {
                            appPreference.keyboard_width_qwerty_landscape = it
                        }
                        coerceInInt(sizeValues::bottomMargin, 0, Int.MAX_VALUE) {
                            appPreference.bottom_margin_percent_qwerty_landscape = it
                        }
                        coerceInInt(sizeValues::sideMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_left_qwerty_landscape = it
                        }
                        coerceInInt(sizeValues::extraMargin, 0, Int.MAX_VALUE) {
                            appPreference.side_margin_percent_right_qwerty_landscape = it
                        }
                    }
                }
            }
        }
    }

    /** Reads back the values saveSize stores for this orientation and keyboard type. */
    fun getKeyboardSize(orientation: Orientation, keyboardType: KeyboardType): KeyboardSizeValues = with(appPreference) {
        // with(appPreference) makes the names below resolve against the preferences. Each branch
        // reads the five keys the matching saveSize branch writes, in the same order, with no
        // clamping, so a value stored by other code outside the saveSize ranges comes back as is.
        when (orientation) {
            Orientation.PORTRAIT -> when (keyboardType) {
                KeyboardType.GODAN_KEYBOARD -> KeyboardSizeValues(
                    keyboard_height_godan, keyboard_width_godan, bottom_margin_percent_godan,
                    side_margin_percent_godan, custom_left_margin_parcent_godan
                )

                KeyboardType.QWERTY -> KeyboardSizeValues(
                    keyboard_height_qwerty, keyboard_width_qwerty, bottom_margin_percent_qwerty,
                    side_margin_percent_qwerty, custom_left_margin_parcent_qwerty
                )
            }

            Orientation.LANDSCAPE -> when (keyboardType) {
                KeyboardType.GODAN_KEYBOARD -> KeyboardSizeValues(
                    keyboard_height_godan_landscape, keyboard_width_godan_landscape, bottom_margin_percent_godan_landscape,
                    side_margin_percent_left_godan_landscape, side_margin_percent_right_godan_landscape
                )

                KeyboardType.QWERTY -> KeyboardSizeValues(
                    keyboard_height_qwerty_landscape, keyboard_width_qwerty_landscape, bottom_margin_percent_qwerty_landscape,
                    side_margin_percent_left_qwerty_landscape, side_margin_percent_right_qwerty_landscape
                )
            }
        }
    }

    companion object {
        /**
         * Storing this through saveSize applies the same clamps as typed values.
         */
        val DEFAULT_SIZE = KeyboardSizeValues(
            220, 100,
            0, 0,
            0
        )
    }
}
