package app.nav

import kotlin.jvm.internal.Ref
import navigation.KeyboardUiState

/**
 * Sets both flags and pops the given entry from the back stack.
 */
public class NavigateEntriesAction(
    private val clearedDestination: Ref.BooleanRef,
    private val addedDestination: Ref.BooleanRef,
    private val navController: NavController,
    val inclusive: Boolean, val entries : ArrayDeque<Any>
) : (KeyboardUiState) -> Unit {
    override fun invoke(keyboardUiState: KeyboardUiState) {
        // Both flags are set before the pop, even if popping changes nothing.
        clearedDestination.element = true
        addedDestination.element = true
        // inclusive and entries are passed through unchanged.
        navController.popEntryFromBackStack(keyboardUiState, inclusive, entries)
    }
}
