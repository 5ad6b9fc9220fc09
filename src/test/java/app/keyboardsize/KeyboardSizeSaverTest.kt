/*
 * Saves keyboard sizes for both orientations and both keyboard types, then reads them back to show
 * that each pair keeps its own clamped values.
 */
package app.keyboardsize

import app.di.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardSizeSaverTest {
    @Test
    fun eachOrientationAndKeyboardKeepsItsOwnClampedSize() {
        val saver = KeyboardSizeSaver(AppPreferences.init(RuntimeEnvironment.getApplication()))
        saver.saveSize(Orientation.PORTRAIT, KeyboardType.GODAN_KEYBOARD, KeyboardSizeValues(500, 10, -5, 3, 4))
        saver.saveSize(Orientation.PORTRAIT, KeyboardType.QWERTY, KeyboardSizeValues(150, 60, 1, 2, 3))
        saver.saveSize(Orientation.LANDSCAPE, KeyboardType.GODAN_KEYBOARD, KeyboardSizeValues(50, 200, 7, 8, -1))
        saver.saveSize(Orientation.LANDSCAPE, KeyboardType.QWERTY, KeyboardSizeValues(300, 90, 11, 12, 13))

        // Godan portrait: 500 is held to 420 as the first value, 10 is raised to 32 as the second,
        // and -5 becomes 0.
        assertEquals(KeyboardSizeValues(420, 32, 0, 3, 4), saver.getKeyboardSize(Orientation.PORTRAIT, KeyboardType.GODAN_KEYBOARD))
        assertEquals(KeyboardSizeValues(150, 60, 1, 2, 3), saver.getKeyboardSize(Orientation.PORTRAIT, KeyboardType.QWERTY))
        // Godan landscape: 50 rises to 100, 200 falls to 100, and -1 becomes 0; QWERTY values
        // inside those ranges come back unchanged.
        assertEquals(KeyboardSizeValues(100, 100, 7, 8, 0), saver.getKeyboardSize(Orientation.LANDSCAPE, KeyboardType.GODAN_KEYBOARD))
        assertEquals(KeyboardSizeValues(300, 90, 11, 12, 13), saver.getKeyboardSize(Orientation.LANDSCAPE, KeyboardType.QWERTY))
    }
}
