/*
 * Top-level helpers that share no state: typed SharedPreferences reads and one write, lookups that
 * turn integer codes into debug names, StringBuilder concatenations, a routine that moves a view
 * into a visibility or attachment state, builders of direction-keyed flick-node pairs, and a
 * release routine for several kinds of closable resource. Each function can be called on its own;
 * none relies on another having run first.
 */
package app.clipboard3

import A1.a_2
import A1.e_2
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.di.IndexedFlowBlock
import app.di.SingletonComponentImpl
import c0.W_2
import c0.z_2
import com.google.android.material.textview.MaterialTextView
import com.obvino.custom_keyboard.data.KeyMode
import com.obvino.custom_keyboard.data.TfbiFlickNode
import com.obvino.custom_keyboard.view.TfbiFlickDirection
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import n0.u_2
import w.f

fun Character.setCharacterText(textView: MaterialTextView) {
    textView.text = this.toString()
}

/**
 * apply() queues the disk write asynchronously instead of blocking like commit(), so a read right
 * after sees the in-memory value while the write may still be pending.
 */
fun putIntAndApply(integer: Int, editor: SharedPreferences.Editor, key: String) {
    editor.putInt(key, integer)
    editor.apply()
}

/**
 * Codes outside 1 to 3, including 0, produce the text "null" rather than a null reference; the two
 * lookups below use the same fallback.
 */
fun Int.operationTypeName() = when (this) {
    2 -> "ADDING"
    3 -> "REMOVING"
    1 -> "NONE"
    else -> "null"
}

fun Int.visibilityStateName() = when (this) {
    1 -> "REMOVED"
    2 -> "VISIBLE"
    3 -> "GONE"
    4 -> "INVISIBLE"
    else -> "null"
}

fun Int.jsonTokenName() = when (this) {
    4 -> "END_OBJECT"
    3 -> "BEGIN_OBJECT"
    2 -> "END_ARRAY"
    1 -> "BEGIN_ARRAY"
    6 -> "STRING"
    5 -> "NAME"
    8 -> "BOOLEAN"
    7 -> "NUMBER"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

/**
 * Branch 1 adds a detached view to container before making it visible, and branch 0 removes the
 * view from whichever ViewGroup holds it, which need not be container. Values of f.b(state)
 * outside 0 to 3 change nothing. Verbose lines are logged only when W_2.M(Log.VERBOSE) returns
 * true.
 */
fun applyOperationState(state: Int, view: View, container: ViewGroup) {
    if (W_2.M(Log.VERBOSE)) {
        Log.v("FragmentManager", "SpecialEffectsController: Calling apply state")
    }
    // Ordinal of the target state: removed, visible, gone, invisible
    when (f.b(state)) {
        1 -> {
            if (W_2.M(Log.VERBOSE)) {
                Log.v(
                    "FragmentManager",
                    "SpecialEffectsController: Setting view $view to VISIBLE"
                )
            }
            // The check looks only at the parent's type, so a view already inside another
            // ViewGroup is made visible there and is not moved into container.
            if (view.parent !is ViewGroup) {
                if (W_2.M(Log.VERBOSE)) {
                    Log.v(
                        "FragmentManager",
                        "SpecialEffectsController: Adding view $view to Container $container"
                    )
                }
                container.addView(view)
            }
            view.visibility = View.VISIBLE
        }

        2 -> {
            if (W_2.M(Log.VERBOSE)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            }
            view.visibility = View.GONE
        }

        3 -> {
            if (W_2.M(Log.VERBOSE)) {
                Log.v(
                    "FragmentManager",
                    "SpecialEffectsController: Setting view $view to INVISIBLE"
                )
            }
            view.visibility = View.INVISIBLE
        }

        0 -> {
            val parent = view.parent
            if (parent is ViewGroup) {
                if (W_2.M(Log.VERBOSE)) {
                    Log.v(
                        "FragmentManager",
                        "SpecialEffectsController: Removing view $view from container $parent"
                    )
                }
                parent.removeView(view)
            }
        }
    }
}

/**
 * Shifts the coordinate by imageMinX, scales it, then translates it: normalizedX 0.5, imageMinX
 * 0.25, scale 4 and translation 10 give 0.25 * 4 + 10 = 11.
 */
fun scaleAndOffset(normalizedX: Float, imageMinX: Float, scale: Float, translation: Float) =
    (normalizedX - imageMinX) * scale + translation

/**
 * nextFloat is in [0, 1), so the result lies in [start, start + span): span 2 and start 3 give
 * values from 3 up to but not including 5.
 */
fun randomInRange(random: Random, span: Float, start: Float) = random.nextFloat() * span + start

fun providerFor(component: SingletonComponentImpl, id: Int): H5.b_2 =
    H5.a_2.a(IndexedFlowBlock(component, id))

fun getBooleanPref(default: Boolean, preferences: SharedPreferences, key: String) =
    preferences.getBoolean(key, default)

/**
 * default is widened from any Number, so an Int default works here; getIntPref below uses toInt,
 * which truncates 2.7 to 2.
 */
fun getFloatPref(default: Number, preferences: SharedPreferences, key: String) =
    preferences.getFloat(key, default.toFloat())

fun getIntPref(default: Number, preferences: SharedPreferences, key: String) =
    preferences.getInt(key, default.toInt())

/**
 * The output order differs from the parameter order: joinFourParts(3, "a", 5, "-") yields "a3-5".
 */
fun joinFourParts(first: Int, prefix: String, second: Int, separator: String) =
    StringBuilder(prefix).append(first).append(separator).append(second).toString()

fun Int.joinThreeParts(prefix: String, suffix: String) = StringBuilder(prefix)
    .append(this)
    .append(suffix)
    .toString()

fun RecyclerView.appendViewDescription(builder: StringBuilder) =
    builder.append(this.C()).toString()

fun z_2.joinWithObject(prefix: String, suffix: String) =
    StringBuilder(prefix).append(this).append(suffix).toString()

fun joinTwoEntries(prefix: String, first: e_2, separator: String, second: e_2) =
    StringBuilder(prefix)
        .append(first)
        .append(separator)
        .append(second)
        .toString()

fun String.concatTwo(other: String) = StringBuilder(this).append(other).toString()

fun String.concatThree(second: String, third: String) =
    StringBuilder(this).append(second).append(third).toString()

fun StringBuilder.appendTwo(first: String, second: String) =
    this.append(first).append(second).toString()

fun StringBuilder.appendBooleanAndText(flag: Boolean, text: String) =
    this.append(flag).append(text).toString()

/**
 * Returns the builder itself rather than a String, as newBuilderFromParts does, so callers can
 * keep appending.
 */
fun Int.buildNumberedString(prefix: String, suffix: String) =
    StringBuilder(prefix).append(this).append(suffix)

fun String.newBuilderFromParts(second: String, third: String) =
    StringBuilder(this).append(second).append(third)

/**
 * Any value already stored under key is replaced and discarded; the returned set is new, empty,
 * unrelated to the map and sized by capacity.
 */
fun <T> HashMap<String, a_2>.putAndCreateSet(key: String, column: a_2, capacity: Int): HashSet<T> =
    this.put(key, column).let {
        HashSet<T>(capacity)
    }

/**
 * The receiver becomes the inner key: d1.pairWithMap("x", d2) gives d2 paired with a one-entry map
 * from d1 to "x".
 */
fun TfbiFlickDirection.pairWithMap(label: String, outer: TfbiFlickDirection) =
    outer to mapOf(this to label)

/**
 * 7.nestedPair("k", "o") gives ("o", ("k", 7)).
 */
fun Int.nestedPair(key: String, outerKey: String) = outerKey to (key to this)

fun pairWithInput(
    text: String,
    mode: KeyMode?,
    defaultsMask: Int,
    direction: TfbiFlickDirection
): Pair<TfbiFlickDirection, TfbiFlickNode.Input> {
    // Bit 1 of the mask asks for the input's default key mode
    val input = if ((defaultsMask and 2) != 0) {
        TfbiFlickNode.Input(text)
    } else {
        // This branch runs when bit 1 is clear, as with defaultsMask 0 or 1, and mode must then be
        // non-null or !! throws NullPointerException; with mask 2 or 3 mode is ignored, even when
        // it is null.
        TfbiFlickNode.Input(text, mode!!)
    }
    return direction to input
}

fun pairWithKeyInput(text: String, mode: KeyMode, direction: TfbiFlickDirection) =
    direction to TfbiFlickNode.Input(text, mode)

fun pairWithSubMenu(
    children: Map<TfbiFlickDirection, TfbiFlickNode>,
    label: String,
    flag: Boolean,
    direction: TfbiFlickDirection
) = direction to TfbiFlickNode.SubMenu(children, label, flag)

fun checkAllValues(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    u_2.z(first)
    u_2.z(second)
    u_2.z(third)
    u_2.z(fourth)
    u_2.z(fifth)
}

/**
 * The checks run in order, so anything AutoCloseable takes the first branch. A null receiver
 * matches none of the types and ends in IllegalArgumentException, as does any other type not
 * listed.
 */
fun AutoCloseable?.closeResource() {
    if (this is AutoCloseable) {
        this.close()
        return
    }
    if (this is ExecutorService) {
        // The common pool is skipped entirely and the call returns without waiting.
        if (this !== ForkJoinPool.commonPool()) {
            var terminated = this.isTerminated
            if (!terminated) {
                this.shutdown()
                var interrupted = false
                // Waits in one-day slices until termination; the first interrupt escalates to
                // shutdownNow, and later interrupts only continue the wait.
                while (!terminated) {
                    try {
                        terminated = this.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            this.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // Restores the interrupt flag that the catch cleared, so callers further up can
                // still see it.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (this is TypedArray) {
        this.recycle()
        return
    }
    if (this is MediaMetadataRetriever) {
        this.release()
        return
    }
    if (this !is MediaDrm) {
        throw IllegalArgumentException()
    }
    this.release()
}
