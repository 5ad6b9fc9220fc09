/*
 * Saves cursor targets through one view model and checks the list both in that view model and in a
 * newly created one. From the six inputs, the spaces around 「」 are trimmed, the second "()" is
 * dropped, and "abc" and "x" are left out, so three pairs remain in their input order.
 */
package quanonex

import app.di.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CursorTargetViewModelTest {
    @Test
    fun savedPairsAreFilteredAndLoadedByTheNextViewModel() {
        // Preferences must be initialized before the first view model reads them.
        AppPreferences.init(RuntimeEnvironment.getApplication())
        assertEquals(emptyList<String>(), CursorTargetViewModel().targets.value)

        val viewModel = CursorTargetViewModel()
        viewModel.saveTargets(listOf("()", " 「」 ", "()", "abc", "x", "[]"))

        assertEquals(listOf("()", "「」", "[]"), viewModel.targets.value)
        assertEquals(listOf("()", "「」", "[]"), CursorTargetViewModel().targets.value)
    }
}
