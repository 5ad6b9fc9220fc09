/*
 * Supplies shared navigation and query logic for a subclass that must also be an A_2: most methods
 * cast this to A_2 and read its timeline from v(), its current index from s() and its position
 * from t(). The single field a is set by whichever constructor runs; a(), d(), e() and f() expect
 * it to be an O_2, while g() expects an i0_2. In i(), j() and k(), navigation resolves a target
 * index and position, then ends in the abstract h() or, when there is nowhere to go, in b(). l()
 * replaces the item list and shuffle order, posts message 17 to player.k.u and publishes the new
 * state through T(). V() is called before fields such as F, G, w and N are read.
 */
package L0

import F0.H_2
import T2.G_2
import dictionary.h_2
import c0.i0_2
import java.util.Random
import k0.L_2
import k0.O_2
import k0.x_2
import n0.u_2
import r0.A_2
import r0.E_2
import r0.W_2
import r0.c0_2
import r0.z_2
import y0.Z_2
import y0.a_2

abstract class e_2 : L_2 {
    /**
     * Holds an O_2 from the no-argument constructor, or the H_2 or i0_2 passed in; it is typed
     * Any, so each method casts it to the type it needs.
     */
    @JvmField
    val a: Any

    constructor() {
        a = O_2()
    }

    constructor(a: H_2) {
        this.a = a
    }

    constructor(operation: i0_2) {
        a = operation
    }

    open fun a(): Long {
        val player = this as A_2
        val timeline = player.v()
        // An empty timeline yields the sentinel -9223372036854775807L, which j() treats as having
        // no upper bound; otherwise the stored O_2 is passed to m() for the window at s(), and its
        // l field is converted by u_2.N.
        if (timeline.p()) {
            return -9223372036854775807L
        }
        return u_2.N(timeline.m(player.s(), a as O_2, 0L).l)
    }

    open fun b() {
        (this as A_2).V()
    }

    open fun c(command: Int): Boolean {
        val player = this as A_2
        player.V()
        // The answer is the flag stored for this command number in player.N.a.a.
        return player.N.a.a.get(command)
    }

    open fun d(): Boolean {
        val player = this as A_2
        val timeline = player.v()
        // Returns false for an empty timeline without calling m(); otherwise it reads h of the
        // window at s(). e() and f() follow the same pattern, reading a() and g.
        return !timeline.p() && timeline.m(player.s(), a as O_2, 0L).h
    }

    open fun e(): Boolean {
        val player = this as A_2
        val timeline = player.v()
        return !timeline.p() && timeline.m(player.s(), a as O_2, 0L).a()
    }

    open fun f(): Boolean {
        val player = this as A_2
        val timeline = player.v()
        return !timeline.p() && timeline.m(player.s(), a as O_2, 0L).g
    }

    // Whether the view's current visibility state fits the operation's final state.
    open fun g(): Boolean {
        val operation = a as i0_2
        val view = operation.c.T
        val state: Int
        // Maps the view to a state: no view gives 0; alpha 0 with visibility 0 gives 4; visibility
        // 0 with any other alpha gives 2; visibility 4 gives 4; visibility 8 gives 3; any other
        // visibility throws.
        if (view != null) {
            val alpha = view.alpha
            var current = 4
            if (alpha != 0.0f || view.visibility != 0) {
                val visibility = view.visibility
                if (visibility != 0) {
                    if (visibility != 4) {
                        if (visibility != 8) {
                            throw IllegalArgumentException("Unknown visibility $visibility")
                        }
                        current = 3
                    }
                } else {
                    current = 2
                }
            }
            state = current
        } else {
            state = 0
        }
        val finalState = operation.a
        // Equal states match, and so do any two states that are both other than 2; for example,
        // state 3 against final 4 is true, and state 2 against final 3 is false.
        return state == finalState || state != 2 && finalState != 2
    }

    open fun i() {
        val player = this as A_2
        // An empty timeline or a true C() leads straight to b().
        if (!player.v().p() && !player.C()) {
            val timeline = player.v()
            val nextIndex: Int
            if (timeline.p()) {
                nextIndex = -1
            } else {
                val current = player.s()
                player.V()
                val repeatMode = player.F
                // Repeat mode 1 is replaced by 0 before the e() lookup while other modes pass
                // through unchanged, so F=1 asks for the next index as if the mode were 0; a
                // result of -1 means there is none.
                val mode = if (repeatMode == 1) 0 else repeatMode
                player.V()
                nextIndex = timeline.e(current, mode, player.G)
            }
            if (nextIndex != -1) {
                val nextTimeline = player.v()
                val targetIndex: Int
                if (nextTimeline.p()) {
                    targetIndex = -1
                } else {
                    val current = player.s()
                    player.V()
                    val repeatMode = player.F
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.V()
                    targetIndex = nextTimeline.e(current, mode, player.G)
                }
                if (targetIndex == -1) {
                    b()
                    return
                }
                // A target equal to the current index calls h() with its third argument true; any
                // other target passes false. Both use the sentinel position.
                if (targetIndex == player.s()) {
                    h(player.s(), -9223372036854775807L, true)
                    return
                }
                h(targetIndex, -9223372036854775807L, false)
                return
            }
            // With no next index, the current item is re-entered only if both e() and d() hold;
            // otherwise b() runs.
            if (e() && d()) {
                h(player.s(), -9223372036854775807L, false)
                return
            }
            b()
            return
        }
        b()
    }

    open fun j(seekCommand: Int, offsetMs: Long) {
        val player = this as A_2
        val targetPosition = player.t() + offsetMs
        player.V()
        val duration: Long
        // When C() holds, player.n is passed to timeline.g() with the period uid from g0, and the
        // duration is read from its a(b, c) through u_2.N; otherwise it comes from player.a().
        if (player.C()) {
            val playbackInfo = player.g0
            val periodId = playbackInfo.b
            val periodUid = periodId.a
            val timeline = playbackInfo.a
            val period = player.n
            timeline.g(periodUid, period)
            duration = u_2.N(period.a(periodId.b, periodId.c))
        } else {
            duration = player.a()
        }
        // The target is t() plus the offset, clamped to [0, duration] when the duration is not the
        // sentinel; for example, t()=5000 with offset -8000 gives 0, and t()=5000 with offset 9000
        // and duration 12000 gives 12000.
        val position = Math.max(
            if (duration != -9223372036854775807L) Math.min(targetPosition, duration) else targetPosition,
            0L
        )
        h(player.s(), position, false)
    }

    open fun k() {
        val player = this as A_2
        if (!player.v().p() && !player.C()) {
            val timeline = player.v()
            val previousIndex: Int
            if (timeline.p()) {
                previousIndex = -1
            } else {
                val current = player.s()
                player.V()
                val repeatMode = player.F
                val mode = if (repeatMode == 1) 0 else repeatMode
                player.V()
                previousIndex = timeline.k(current, mode, player.G)
            }
            val hasPrevious = previousIndex != -1
            // When e() holds and f() does not, only a previous index can be the target; without
            // one, b() runs.
            if (e() && !f()) {
                if (hasPrevious) {
                    val previousTimeline = player.v()
                    val targetIndex: Int
                    if (previousTimeline.p()) {
                        targetIndex = -1
                    } else {
                        val current = player.s()
                        player.V()
                        val repeatMode = player.F
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.V()
                        targetIndex = previousTimeline.k(current, mode, player.G)
                    }
                    if (targetIndex == -1) {
                        b()
                        return
                    }
                    if (targetIndex == player.s()) {
                        h(player.s(), -9223372036854775807L, true)
                        return
                    }
                    h(targetIndex, -9223372036854775807L, false)
                    return
                }
                b()
                return
            }
            // Otherwise a previous index is used only while t() is at most player.w; for example,
            // with w=3000, a position of 2000 goes back, while 5000 falls through and restarts the
            // current item at 0.
            if (hasPrevious) {
                val position = player.t()
                player.V()
                if (position <= player.w) {
                    val previousTimeline = player.v()
                    val targetIndex: Int
                    if (previousTimeline.p()) {
                        targetIndex = -1
                    } else {
                        val current = player.s()
                        player.V()
                        val repeatMode = player.F
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.V()
                        targetIndex = previousTimeline.k(current, mode, player.G)
                    }
                    if (targetIndex == -1) {
                        b()
                        return
                    }
                    if (targetIndex == player.s()) {
                        h(player.s(), -9223372036854775807L, true)
                        return
                    }
                    h(targetIndex, -9223372036854775807L, false)
                    return
                }
            }
            h(player.s(), 0L, false)
            return
        }
        b()
    }

    open fun l(mediaItem: x_2) {
        // The single item is wrapped by G_2.m, and each entry is turned into a source by
        // player.q.b before any player state changes.
        val mediaItems = G_2.m(mediaItem)
        val player = this as A_2
        player.V()
        val sources = ArrayList<Any?>()
        for (index in 0 until mediaItems.p) {
            val item = mediaItems.get(index) as x_2
            sources.add(player.q.b(item))
        }
        player.V()
        player.x(player.g0)
        player.t()
        val pendingAcks = player.H
        val discontinuity = true
        player.H = pendingAcks + 1
        val snapshots = player.o
        // Every entry of player.o is removed, and the shuffle order drops indices below the
        // removed count and shifts the rest down; for example, [2,0,3,1] with size 2 becomes
        // [0,1]. Negative values are copied unchanged.
        if (!snapshots.isEmpty()) {
            val size = snapshots.size
            for (index in size - 1 downTo 0) {
                snapshots.removeAt(index)
            }
            val order = player.L
            val oldIndices = order.b
            val newIndices = IntArray(oldIndices.size - size)
            var removed = 0
            for (position in oldIndices.indices) {
                var value = oldIndices[position]
                if (value >= 0 && value < size) {
                    removed++
                } else {
                    val target = position - removed
                    if (value >= 0) {
                        value -= size
                    }
                    newIndices[target] = value
                }
            }
            // The rebuilt order gets a Random seeded from the old order's next long.
            player.L = Z_2(newIndices, Random(order.a.nextLong()))
        }
        val holders = ArrayList<Any?>()
        for (index in 0 until sources.size) {
            // Each source becomes a W_2 sharing player.p, and its z_2 snapshot is inserted into
            // player.o in list order; L.a then receives the holder count.
            val holder = W_2(sources[index] as a_2, player.p)
            holders.add(holder)
            snapshots.add(index, z_2(holder.b, holder.a))
        }
        player.L = player.L.a(holders.size)
        val timeline = c0_2(snapshots, player.L)
        val isEmpty = timeline.p()
        val windowCount = timeline.d
        if (!isEmpty && -1 >= windowCount) {
            throw h_2()
        }
        val startIndex = timeline.a(player.G)
        val maskedInfo = player.D(player.g0, timeline, player.E(timeline, startIndex, -9223372036854775807L))
        var state = maskedInfo.e
        // Unless the start index is -1 or the masked state is 1, the state becomes 2 when the
        // start index falls inside a non-empty timeline and 4 otherwise.
        if (startIndex != -1 && state != 1) {
            state = if (!timeline.p() && startIndex < windowCount) 2 else 4
        }
        val newInfo = maskedInfo.g(state)
        val startPositionUs = u_2.D(-9223372036854775807L)
        val shuffleOrder = player.L
        // Message 17 carries the holders, the shuffle order, the start index and the converted
        // sentinel start position, followed by b() on the returned object.
        player.k.u.a(17, E_2(holders, shuffleOrder, startIndex, startPositionUs)).b()
        // The third argument is true only when the period uid changes and the old timeline in g0
        // was not empty; g0 still holds the old state while these arguments are evaluated.
        player.T(
            newInfo,
            0,
            if (player.g0.b.a == newInfo.b.a || player.g0.a.p()) false else discontinuity,
            4,
            player.u(newInfo),
            -1,
            false
        )
    }

    /**
     * Every path in i(), j() and k() that finds a target ends here; the third argument is true
     * only when i() or k() resolves a target equal to the current index.
     */
    abstract fun h(mediaItemIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)
}
