/*
 * Helpers for several unrelated jobs: replacing a text span, applying stored tap-key overrides to
 * a keyboard layout, running database work either inline or on a transaction coroutine context,
 * finding a navigation controller from a fragment and navigating for a menu item, clamping layout
 * sizes, and setting tooltips. The helpers share no state except the name cache read and filled by
 * getNavigatorName and the log tag. onNavDestinationSelected calls hasDestinationId after
 * navigating to check where it ended up. The three database helpers look up the same coroutine
 * context key before choosing where to run.
 */
package app.util3

import android.os.Build
import android.os.CancellationSignal
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.o0_2
import androidx.navigation.fragment.NavHostFragment
import app.keyboard.layout.NormalLayout
import app.keyboard.query.KeyActionEntity
import app.keyboard.settings.KeyActionEntry
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import java.util.concurrent.Callable
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParserException
import o.c1_2
import o.e1_2
import p1.B_2
import p1.E_2
import p1.L_2
import p1.N_2
import p1.P_2
import p1.q_2
import p1.y_2
import Y3.m_2

/**
 * Log tag, used here only when onNavDestinationSelected swallows an IllegalArgumentException.
 */
private const val TAG = "NavigationUI"

@JvmField
public var cachedFlag: Boolean? = null

public fun SpannableStringBuilder.setUniqueSpan(
    span: Any,
    startChar: Int,
    endChar: Int,
) {
    // Removes spans of the same type already set over exactly this range before setting the new one.
    for (currentSpan in getSpans(startChar, endChar, span.javaClass)) {
        // Only a span of the same class with exactly this start, end and flag is removed. One that
        // covers just part of the range, or was set with other flags, stays next to the new span.
        if (getSpanStart(currentSpan) == startChar &&
            getSpanEnd(currentSpan) == endChar &&
            getSpanFlags(currentSpan) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ) {
            removeSpan(currentSpan)
        }
    }
    // The new span uses the same flag the check above looks for, so calling this twice with the
    // same class and range leaves a single span there.
    setSpan(span, startChar, endChar, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Returns a copy of layout in which special keys get the action, label and keyCode of a matching
 * tap KEY_ACTION override for this layoutType and inputMode. The flick maps are also copied from
 * each overridden key's label to its keyId.
 */
public fun applyKeyOverrides(
    layout: KeyboardLayout,
    layoutType: String,
    inputMode: String,
    overrides: List<KeyActionEntity>,
    specialKeySettings: List<KeyActionEntry>,
): KeyboardLayout {
    // Indexes the settings by the string the mapper makes from each action, so an override's
    // actionValue can find its label and keyCode. If two settings map to the same string,
    // associateBy keeps the last one.
    val actionByLabel = specialKeySettings.associateBy { entry -> KeyActionMapper.fromKeyAction(entry.action) }
    // If several matching rows share a keyId, the last one in the list wins.
    val overrideByKeyId =
        overrides
            .filter { entry ->
                entry.layoutType == layoutType &&
                    entry.inputMode == inputMode &&
                    entry.direction == SumireSpecialKeyDirection.TAP.name &&
                    entry.actionType == "KEY_ACTION" &&
                    entry.keyId.isNotBlank()
            }.associateBy(KeyActionEntity::keyId)

    // With no usable override, the same layout instance is returned and nothing is copied.
    if (overrideByKeyId.isEmpty()) {
        return layout
    }

    val newFlickKeyMaps = mutableMapOf<String, List<Map<FlickDirection, FlickAction>>>()
    val newCircularFlickKeyMaps = mutableMapOf<String, List<Map<CircularFlickDirection, FlickAction>>>()
    val newItems =
        layout.items.map { item ->
            if (item !is KeyItem) {
                return@map item
            }

            val sourceKeyId = item.keyData.keyId?.takeIf(String::isNotBlank)
            if (sourceKeyId != null && item.keyData.isSpecialKey && sourceKeyId in overrideByKeyId) {
                // The maps are stored under the keyId as well as the label, so they remain under a
                // key that the relabeling below does not change. putIfAbsent keeps the first key's
                // maps when two keys share an id.
                layout.flickKeyMaps[item.keyData.label]?.let { maps ->
                    newFlickKeyMaps.putIfAbsent(sourceKeyId, maps)
                }
                layout.circularFlickKeyMaps[item.keyData.label]?.let { maps ->
                    newCircularFlickKeyMaps.putIfAbsent(sourceKeyId, maps)
                }
            }

            // The override applies only when the keyId is non-blank, an override exists for it,
            // and toKeyAction returns non-null. For example, if toKeyAction returns null for the
            // override's actionValue, the key is left as it was.
            val overriddenKeyData =
                if (item.keyData.isSpecialKey) {
                    val keyId =
                        item.keyData.keyId
                            ?.takeIf(String::isNotBlank)
                    val override = keyId?.let(overrideByKeyId::get)
                    val action = override?.actionValue?.let(KeyActionMapper::toKeyAction)
                    if (override == null || action == null) {
                        item.keyData
                    } else {
                        // When no setting matches actionValue, the label stays but keyCode becomes
                        // null instead of keeping the old code.
                        val actionConfig = actionByLabel[override.actionValue]
                        item.keyData.copy(
                            label = actionConfig?.label ?: item.keyData.label,
                            action = action,
                            keyCode = actionConfig?.keyCode,
                        )
                    }
                } else {
                    item.keyData
                }

            // Every KeyItem is copied, even one whose keyData did not change.
            item.copy(keyData = overriddenKeyData)
        }

    // In map addition the right side wins, so a keyId entry replaces an existing entry whose label
    // key is the same string.
    return layout.copyWithItems(newItems).copy(
        flickKeyMaps = layout.flickKeyMaps + newFlickKeyMaps,
        circularFlickKeyMaps = layout.circularFlickKeyMaps + newCircularFlickKeyMaps,
    )
}

/**
 * Returns currentType if it is set, otherwise expectedType. It throws when a different type was
 * already recorded; for example, a null currentType returns expectedType.
 */
@Throws(XmlPullParserException::class)
public fun checkAttributeType(
    value: TypedValue,
    currentType: L_2?,
    expectedType: L_2?,
    typeName: String?,
    foundTypeName: String?,
): L_2? {
    // The comparison is by reference, so an equal but distinct instance still throws.
    if (currentType != null && currentType !== expectedType) {
        throw XmlPullParserException("Type is $typeName but found $foundTypeName: ${value.data}")
    }
    return currentType ?: expectedType
}

/**
 * All four arguments pass unchanged into y1.e_2 along with a trailing null, and the result is
 * wrapped in m_2.
 */
public fun createFlow(
    db: AppDatabase,
    inTransaction: Boolean,
    tableNames: Array<String>,
    callable: Callable<Any?>,
): m_2 = m_2(y1.e_2(inTransaction, db, tableNames, callable, null))

public suspend fun callInTransaction(
    db: AppDatabase,
    callable: Callable<Any?>,
): Any? {
    // When both checks on db are true, the callable runs synchronously in the caller with no
    // context switch.
    if (db.o() && db.k().n().h()) {
        return callable.call()
    } else {
        // Runs on the current transaction's context if there is one, else on the database's transaction context.
        val context = coroutineContext[y1.z_2.o]?.m ?: m1.e_2.m(db)
        return withContext(context, y1.f(callable, null))
    }
}

/**
 * Works like callInTransaction, except that with no current transaction context, inTransaction
 * chooses between m1.e_2.m (the same fallback callInTransaction uses) and m1.e_2.l.
 */
public suspend fun executeWithCancellation(
    db: AppDatabase,
    inTransaction: Boolean,
    signal: CancellationSignal,
    callable: Callable<Any?>,
): Any? {
    if (db.o() && db.k().n().h()) {
        return callable.call()
    } else {
        val context =
            coroutineContext[y1.z_2.o]?.m
                ?: if (inTransaction) {
                    m1.e_2.m(db)
                } else {
                    m1.e_2.l(db)
                }
        // The caller suspends until cont is resumed. The job is launched in GlobalScope, so it is
        // not a child of the caller; the handler built from signal and job is the only link that
        // runs when the caller is cancelled.
        return suspendCancellableCoroutine { cont ->
            val job = GlobalScope.launch(context, block = y1.g_2(callable, cont, null))
            cont.invokeOnCancellation(L3.e_2(15, signal, job))
        }
    }
}

/**
 * Walks from fragment up through each cur.J, checking the fragment itself and then cur.v().A.
 * After that it tries the fragment's view T, then a c0.r_2's decor view, and throws if none of
 * these gives a result.
 */
public fun findNavController(fragment: c0.z_2): B_2 {
    var cur: c0.z_2? = fragment
    while (cur != null) {
        if (cur is NavHostFragment) {
            return cur.f0()
        }
        val primaryNavFragment = cur.v().A
        if (primaryNavFragment is NavHostFragment) {
            // The fragment manager's primary navigation fragment is a NavHostFragment.
            return primaryNavFragment.f0()
        }
        cur = cur.J
    }

    // Reached only when no NavHostFragment turned up in the chain, and it uses T of the original
    // fragment, not of a parent.
    var fragmentView = fragment.T
    if (fragmentView != null) {
        return l5.a_2.b(fragmentView)
    }

    // Fall back to the dialog's decor view in case it is a DialogFragment
    fragmentView =
        if (fragment is c0.r_2) {
            // This is null when x0 or its window is null, which leads to the exception below.
            fragment.x0?.window?.decorView
        } else {
            null
        }

    if (fragmentView != null) {
        return l5.a_2.b(fragmentView)
    }

    throw IllegalStateException("Fragment $fragment does not have a NavController set")
}

/**
 * The key is the fixed prefix plus the canonical name from V.d_2.t. A null name throws before the
 * provider is asked for anything.
 */
public fun obtainViewModel(owner: o0_2): q_2 {
    val factory: D5.d_2 = p1.r_2.a
    val defaultCreationExtras: h0.a_2 = h0.a_2.b
    val viewModelProvider = C.i_2(owner, factory, defaultCreationExtras)
    val modelClass = q_2::class
    val canonicalName =
        V.d_2.t(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return viewModelProvider.o(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
}

/**
 * Extracts the navigator name annotation's constant value from the given [navigatorClass],
 * caching the result.
 *
 * @param navigatorClass navigator class annotated with the navigator name annotation.
 * @return the name associated with the [navigatorClass].
 * @throws IllegalArgumentException if the given class is not annotated with a navigator name
 * or the annotation does not contain a name constant.
 */
public fun getNavigatorName(navigatorClass: Class<*>): String =
    P_2.b.let { nameCache ->
        return nameCache[navigatorClass]
            ?: navigatorClass.getAnnotation(N_2::class.java)
                ?.value
                ?.takeIf { it.isNotEmpty() }
                ?.also { nameCache[navigatorClass] = it }
            ?: throw IllegalArgumentException(
                "No @Navigator.Name annotation found for ${navigatorClass.simpleName}",
            )
    }

/**
 * Returns true if any destination in the hierarchy of [destination]
 * has the given `destinationId`.
 */
public fun hasDestinationId(destinationId: Int, destination: y_2): Boolean =
    m1.e_2.k(destination).any { it.n.a == destinationId }

/**
 * Clamps the layout values to their allowed ranges.
 * A width of 98 percent or more becomes full width.
 */
public fun clampValues(values: NormalLayout): NormalLayout {
    // For example, heightDp 50 becomes 100, 500 becomes 420, and widthPercent 20 becomes 32.
    // Negative margins become 0.
    val clampedHeightDp = values.heightDp.coerceIn(100, 420)
    val clampedWidthPercent = values.widthPercent.coerceIn(32, 100)
    val clampedBottomMarginDp = values.bottomMarginDp.coerceAtLeast(0)
    val clampedMarginStartDp = values.marginStartDp.coerceAtLeast(0)
    val clampedMarginEndDp = values.marginEndDp.coerceAtLeast(0)
    return values.copy(
        heightDp = clampedHeightDp,
        widthPercent = clampedWidthPercent,
        bottomMarginDp = clampedBottomMarginDp,
        marginStartDp = clampedMarginStartDp,
        marginEndDp = clampedMarginEndDp,
    ).let {
        // The width is clamped again from the input, and 98 or 99 then becomes 100. For example,
        // 99 becomes 100, 97 stays 97, and 150 becomes 100.
        val safeWidthPercent = values.widthPercent.coerceIn(32, 100)
        val useFullWidth = safeWidthPercent >= 98
        it.copy(widthPercent = if (useFullWidth) 100 else safeWidthPercent)
    }
}

/**
 * Returns true only if, after navigating to item.itemId, the hierarchy of the current entry
 * contains that id. Otherwise it returns false.
 */
public fun onNavDestinationSelected(
    item: MenuItem,
    navController: B_2,
): Boolean {
    val stack = navController.b

    // Either !! throws a NullPointerException, which the catch below does not handle.
    val entry = stack.f()!!
    // If h returns null, the is check is false and the second set of values is used.
    val selectedDestination = entry.o!!.h(item.itemId)
    val activityAnim = selectedDestination is p1.b_2

    val popUpToId: Int
    val popUpToSaveState: Boolean
    val enterAnim: Int
    val exitAnim: Int
    val popEnterAnim: Int
    val popExitAnim: Int

    // Each branch supplies four values that are passed to E_2 in this order.
    if (activityAnim) {
        enterAnim = 2130772013
        exitAnim = 2130772014
        popEnterAnim = 2130772015
        popExitAnim = 2130772016
    } else {
        enterAnim = 2130837544
        exitAnim = 2130837545
        popEnterAnim = 2130837546
        popExitAnim = 2130837547
    }

    // Items outside the 0x30000 order categories pop up to the graph's start destination and save state.
    if ((item.order and 0x30000) == 0) {
        popUpToId = l5.a_2.c(stack.g()).n.a
        popUpToSaveState = true
    } else {
        popUpToId = -1
        popUpToSaveState = false
    }

    // The arguments are positional: the first two flags are true, the fourth is false, and the
    // rest are the values computed above.
    val options =
        E_2(
            true,
            true,
            popUpToId,
            false,
            popUpToSaveState,
            enterAnim,
            exitAnim,
            popEnterAnim,
            popExitAnim,
        )

    try {
        navController.c(item.itemId, null, options)
        // Return true only if the destination we've navigated to matches the MenuItem
        val destination = stack.f()
        // This checks the stack's entry after navigating, so landing on a different destination
        // returns false.
        if (destination != null && hasDestinationId(item.itemId, destination)) {
            return true
        }
    } catch (e: IllegalArgumentException) {
        // Only IllegalArgumentException is caught, and it is logged at info level; any other
        // exception propagates.
        val destName = m1.e_2.j(F5.a_2(navController.a_3, false), item.itemId)
        Log.i(
            TAG,
            "Ignoring onNavDestinationSelected for MenuItem $destName as it cannot be found from the " +
                "current destination ${stack.f()}",
            e,
        )
    }
    return false
}

/**
 * On API 26 and above this delegates to c1_2.a. Below that, it drops a pending e1_2.w tied to this
 * view, then either clears the view's tooltip wiring or constructs an e1_2 for it.
 */
public fun setTooltipCompat(
    view: View,
    tooltipText: CharSequence?,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        c1_2.a(view, tooltipText)
        return
    }
    val pendingHelper = e1_2.w
    if (pendingHelper?.m === view) {
        e1_2.b(null)
    }
    // TextUtils.isEmpty is true for both null and empty text, so both cases clear the tooltip.
    if (TextUtils.isEmpty(tooltipText)) {
        e1_2.x?.let { helper ->
            if (helper.m === view) {
                helper.a()
            }
        }
        view.setOnLongClickListener(null)
        view.isLongClickable = false
        view.setOnHoverListener(null)
    } else {
        // The constructed object is not kept here; any registration happens inside its
        // constructor.
        e1_2(view, tooltipText)
    }
}

/**
 * Runs body through y1.t_2 on the current transaction context if there is one. Otherwise it
 * submits the work to executor c and suspends until cont is resumed.
 */
public suspend fun AppDatabase.runTransaction(body: suspend () -> Any?): Any? {
    val transactionBlock = y1.t_2(this, body, null)
    val transactionContext = coroutineContext[y1.z_2.o]?.m
    if (transactionContext != null) {
        return withContext(transactionContext, transactionBlock)
    }
    val context = coroutineContext
    // Otherwise start the transaction on the database's internal transaction executor.
    return suspendCancellableCoroutine { cont ->
        try {
            this.c.execute(n.e_2(context, cont, this, transactionBlock))
        } catch (e: RejectedExecutionException) {
            // If the executor rejects the task, the suspended call is cancelled with an
            // IllegalStateException that wraps the rejection.
            cont.cancel(
                IllegalStateException("Unable to acquire a thread to perform the database transaction.", e),
            )
        }
    }
}
