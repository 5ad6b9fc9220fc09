package app.nav

import navigation.NavDestination

/**
 * Accepts destinations whose id is not yet in the back stack map.
 */
public class DestinationFilter(private val navController: NavController, private val i: Int) : (NavDestination) -> Boolean {

    override fun invoke(newDestination: NavDestination): Boolean {
        // Both branches run the same check, so i never changes the result.
        when (i) {
            0 -> return (!navController.backStackMap.containsKey(
                newDestination.impl.id
            ))
        }
        return (!navController.backStackMap.containsKey(
            newDestination.impl.id
        ))
    }

}
