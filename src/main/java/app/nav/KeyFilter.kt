package app.nav

import navigation.NavState

/**
 * Accepts keys that the state does not contain yet.
 */
public class KeyFilter(
    private val state : NavState,
    private val i: Int
) : (String) -> Boolean {

    override fun invoke(key: String): Boolean {
        // Every value of i gives the same check: true only when key is absent.
        when(i) {
            0 -> return (!state.keys().contains(key))
            1 -> return (!state.keys().contains(key))
        }
        return (!state.keys().contains(key))
    }

}
