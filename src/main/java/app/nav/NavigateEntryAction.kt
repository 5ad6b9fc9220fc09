package app.nav

import android.os.Bundle
import kotlin.jvm.internal.Ref
import navigation.KeyboardUiState
import navigation.NavDestination

/**
 * Sets the flag and adds the given entry for [route] to the back stack.
 */
public class NavigateEntryAction(
    private val clearedDestination: Ref.BooleanRef,
    private val navController: NavController,
    private val route: NavDestination,
    private val bundle: Bundle?
) : (KeyboardUiState) -> Unit {
    override fun invoke(keyboardUiState: KeyboardUiState) {
        // The flag is set before the add, so it stays true even if the add throws.
        clearedDestination.element = true
        // No extra entries are passed alongside this one.
        navController.addEntryToBackStack(route, bundle, keyboardUiState, emptyList())
    }
}
