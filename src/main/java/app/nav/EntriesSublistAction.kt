package app.nav

import android.os.Bundle
import kotlin.jvm.internal.Ref
import navigation.KeyboardUiState

/**
 * Sets the flag and adds the entry together with the entries collected up to it.
 */
public class EntriesSublistAction(
    private val clearedDestination: Ref.BooleanRef,
    private val entries: ArrayList<KeyboardUiState>,
    private val startIndex: Ref.IntRef,
    private val navController: NavController,
    private val inclusivebundle : Bundle?
) : (KeyboardUiState) -> Unit {
    override fun invoke(keyboardUiState: KeyboardUiState) {
        clearedDestination.element = true
        val destination = keyboardUiState
        // Find the index of the current entry to slice the history list
        val index = entries.indexOf(destination)
        val inclusiveDestinations = if (index != -1) {
            // Get all entries from the current start index up to this one
            val sub = entries.subList(startIndex.element, index + 1)
            // The next call starts after this entry.
            startIndex.element = index + 1
            sub
        } else emptyList()

        navController.addEntryToBackStack(destination.destination, inclusivebundle, keyboardUiState, inclusiveDestinations)

    }
}
