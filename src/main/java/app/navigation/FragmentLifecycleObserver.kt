/*
 * Routes lifecycle events to one of three behaviours picked by kind, casting target to the type
 * that behaviour needs. Kind 0 mirrors start and stop into a visibility flag. Kind 1 acts only
 * when the source is destroyed. Any other kind copies the event's target state onto the target and
 * its entries. A target of the wrong type for its kind throws ClassCastException on the first
 * event.
 */
package app.navigation

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import c0.z_2
import l6.b0_2
import p1.k_2
import r1.i_2

// kind selects which observer this is; target holds the object it acts on
class FragmentLifecycleObserver(
    val kind: Int,
    val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val visibilityState = target as ImeVisibilityState
                when (event) {
                    Lifecycle.Event.ON_START -> visibilityState.visible = true
                    Lifecycle.Event.ON_STOP -> visibilityState.visible = false
                    else -> {}
                }
            }
            1 -> {
                if (event != Lifecycle.Event.ON_DESTROY) {
                    return
                }
                val fragment = source as z_2
                val navigator = target as i_2
                // lastOrNull picks the latest match, so only the later of two entries sharing the
                // fragment's M is passed on; with no match nothing happens.
                val pendingEntry = ((navigator.b().f.m as b0_2<*>).value as Iterable<*>)
                    .lastOrNull { (it as k_2).r == fragment.M } as k_2?
                if (pendingEntry != null) {
                    if (i_2.n()) {
                        Log.v(
                            "FragmentNavigator", ("Marking transition complete for entry ") + pendingEntry + " due to fragment " + fragment + " lifecycle reaching DESTROYED"
                        )
                    }
                    navigator.b().c(pendingEntry)
                }
            }
            else -> {
                // targetState is the state reached after the event, so ON_PAUSE yields STARTED.
                val maxState = event.targetState
                val navComponent = target as s1.i_2
                navComponent.p = maxState
                if (navComponent.c != null) {
                    // Iterating a copy keeps the loop valid even if f changes during the b()
                    // calls.
                    for (entry in navComponent.f.toMutableList()) {
                        (entry as k_2).t.apply {
                            d = event.targetState
                            b()
                        }
                    }
                }
            }
        }
    }
}
