/*
 * A coroutine scope over context n that cancels n during construction when the given object's d is
 * already DESTROYED, and again when callback a sees that state.
 */
package androidx.lifecycle

import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class w_2(lifecycle: u_2, coroutineContext: CoroutineContext) : z_2, CoroutineScope {
    val m: u_2
    val n: CoroutineContext

    override val coroutineContext: CoroutineContext
        get() = n

    init {
        this.m = lifecycle
        this.n = coroutineContext
        if ((lifecycle as D_2).d == t_2.DESTROYED) {
            CoroutineLauncher.cancel(this.n, null)
        }
    }

    override fun a(source: B_2, event: s_2) {
        val lifecycle = this.m
        // Runs when d compares at or below DESTROYED, and m.b(this) is called before n is
        // cancelled.
        if ((lifecycle as D_2).d.compareTo(t_2.DESTROYED) <= 0) {
            this.m.b(this)
            CoroutineLauncher.cancel(this.n, null)
        }
    }
}
