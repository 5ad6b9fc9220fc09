/*
 * Responds to a click in one of two ways. In MODE_SAVE it parses five numeric fields through the
 * fragment and, only when all five parse, passes them to the view model's saveSize. In any other
 * mode it stores KeyboardSizeSaver.DEFAULT_SIZE and sets the matching manually-changed flag. Both
 * paths use the orientation and keyboard type the fragment has selected, call populateSizeFields
 * after storing, and end with a toast.
 */
package app.keyboardsize

import android.view.View
import android.widget.Toast
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_direct_input.KeyboardSizeDirectInputFragment

/**
 * mode selects the action: MODE_SAVE (0) saves the typed values, and every other value resets to
 * the defaults.
 */
class KeyboardSizeClickListener(
    val fragment: KeyboardSizeDirectInputFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            MODE_SAVE -> {
                fragment.clearInputErrors()

                // All five fields are parsed before any result is checked, so each field gets its
                // own parse call even after an earlier one has failed. A failed parse yields null.
                // The view pairs passed to each call are the ones bound for that value and must
                // stay paired with the right variable.
                val height = fragment.parseIntOrShowError(
                    fragment.binding!!.labelTwo, fragment.binding!!.inputOne
                )
                val width = fragment.parseIntOrShowError(
                    fragment.binding!!.keyboardView, fragment.binding!!.inputFour
                )
                val bottomMargin = fragment.parseIntOrShowError(
                    fragment.binding!!.labelOne, fragment.binding!!.titleText
                )
                val sideMargin = fragment.parseIntOrShowError(
                    fragment.binding!!.labelFour, fragment.binding!!.inputThree
                )
                val extraMargin = fragment.parseIntOrShowError(
                    fragment.binding!!.labelThree, fragment.binding!!.inputTwo
                )

                // One null is enough to drop the whole save. For example, a valid height with an
                // unparsable width gives null values, the number_error toast, and nothing stored.
                val values = if (height != null && width != null && bottomMargin != null && sideMargin != null && extraMargin != null) {
                    KeyboardSizeValues(
                        height = height,
                        width = width,
                        bottomMargin = bottomMargin,
                        sideMargin = sideMargin,
                        extraMargin = extraMargin
                    )
                } else {
                    null
                }

                if (values == null) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.number_error,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The values are stored under the orientation and keyboard type selected at
                    // the moment of the click.
                    val orientation = fragment.getSelectedOrientation()
                    val keyboardType = fragment.getSelectedKeyboardType()

                    // The parsed numbers are passed as typed, because this method does no range
                    // check of its own.
                    fragment.viewModel.saveSize(
                        orientation = orientation,
                        keyboardType = keyboardType,
                        sizeValues = values
                    )
                    // Runs after saveSize, so any refill of the inputs happens after the new
                    // values are stored.
                    fragment.populateSizeFields()

                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.toast_saved_use_direct_input,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                // On reset, the default size is stored for the selected orientation and keyboard
                // type only, and the other combinations keep their values.
                val orientation = fragment.getSelectedOrientation()
                val keyboardType = fragment.getSelectedKeyboardType()

                fragment.viewModel.saveSize(
                    orientation = orientation,
                    keyboardType = keyboardType,
                    sizeValues = KeyboardSizeSaver.DEFAULT_SIZE
                )

                // Only the reset path sets a manually-changed flag, one of four chosen by
                // orientation and keyboard type. The save path above leaves all four flags
                // untouched.
                when (orientation) {
                    Orientation.PORTRAIT -> {
                        when (keyboardType) {
                            KeyboardType.GODAN_KEYBOARD -> {
                                fragment.viewModel.appPreference.keyboard_size_manually_changed_godan = true
                            }

                            KeyboardType.QWERTY -> {
                                fragment.viewModel.appPreference.keyboard_size_manually_changed_qwerty = true
                            }
                        }
                    }

                    Orientation.LANDSCAPE -> {
                        when (keyboardType) {
                            KeyboardType.GODAN_KEYBOARD -> {
                                fragment.viewModel.appPreference.keyboard_size_manually_changed_godan_landscape = true
                            }

                            KeyboardType.QWERTY -> {
                                fragment.viewModel.appPreference.keyboard_size_manually_changed_qwerty_landscape = true
                            }
                        }
                    }
                }

                // Runs after both the defaults and the flag are written.
                fragment.populateSizeFields()
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.reset_default_size,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        const val MODE_SAVE = 0
    }
}
