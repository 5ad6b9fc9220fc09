/*
 * Top-level helpers with no shared state. They check AVC decoder performance, find navigation
 * controllers in view trees and graphs, map stored preference strings onto fixed value sets, and
 * set up playback metrics sessions. They also strip size spans, replace DAO rows inside
 * transactions, start a coroutine block and force colors opaque. The negative float -3.4028235E38f
 * serves as the "unset" value in both the span and scaling helpers.
 */
package app.util2

import analytics.CommonPreferenceFragmentComponent
import analytics.MetricsSession
import android.content.Context
import android.graphics.Color
import android.media.metrics.LogSessionId
import android.media.metrics.MediaMetricsManager
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import codec.DecoderFinder
import codec.DecoderInfo
import codec.DecoderSelector
import codec.RoomSQLiteQuery
import com.obvino.tabletkey.AndroidApiCompat
import common.SpanHolder
import common.runInTransaction
import jobs.CoroutineLauncher
import jobs.Failure
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import logging.Assertions
import media.CinematicWaveTask
import media.FormatBuilder
import media.InitParams
import navigation.Color2
import navigation.KeyState
import navigation.NavigationController
import navigation.SpecialKeyTarget
import navigation.getViewNavController
import player.ItemLookup
import records.NamedHolder
import app.coroutines.context.ScopedFlow
import storage.BatchHolder

// Returns 2 if a decoder's performance points cover the reference point,
// 1 if performance points are reported but none covers it, otherwise 0.
fun getVideoDecoderSupportLevel(secureDecoder: Boolean): Int {
    try {
        val builder = FormatBuilder()
        builder.mimeType = InitParams.toMimeType("video/avc")
        val format = CinematicWaveTask(builder)
        if (format.mimeType != null) {
            val decoders =
                DecoderFinder.getDecoderInfos(DecoderSelector.DEFAULT, format, secureDecoder, false)
            var index = 0
            val size = decoders.size
            while (index < size) {
                // A null capability chain simply skips to the next decoder.
                val caps = (decoders[index] as DecoderInfo).capabilities?.videoCapabilities
                val supported = caps?.supportedPerformancePoints
                // Only the first decoder that reports a non-empty list is inspected, because the
                // inner loop always returns 1 or 2. Reusing index here therefore never resumes the
                // outer loop.
                if (supported != null && supported.isNotEmpty()) {
                    AndroidApiCompat.noOp()
                    val perf = AndroidApiCompat.create720pPerformancePoint()
                    index = 0
                    while (index < supported.size) {
                        val pp = supported[index]
                        if (pp.covers(perf)) {
                            return 2
                        }
                        index++
                    }
                    return 1
                }
                index++
            }
        }
    } catch (e: RoomSQLiteQuery) {
    }
    return 0
}

fun findNavController(view: View): NavigationController {
    // The sequence starts at the view itself and ends at the first parent that is not a View. The
    // nearest view holding a controller therefore wins.
    val views = generateSequence(view) { it.parent as? View }

        return views.mapNotNull { getViewNavController(it) }.firstOrNull()
            ?: throw IllegalStateException("View $view does not have a NavController set")
}

fun SpecialKeyTarget.last(): Color2 {
    // The sequence follows startDestination while the current node is a SpecialKeyTarget. It stops
    // at a node of another type or at a null startDestination, so the last element is the deepest
    // start destination.
    val received = generateSequence<Color2>(this) { (it as? SpecialKeyTarget)?.startDestination }
    val iterator = received.iterator()
    val lastItem = if (!iterator.hasNext()) throw NoSuchElementException("Sequence is empty.") else {
        var result = iterator.next()
        while (iterator.hasNext()) {
            result = iterator.next()
        }
        result
    }
    return lastItem
}

fun createTriggerName(tableName: String, triggerType: String): String {
    // For example, ("notes", "INSERT") gives `room_table_modification_trigger_notes_INSERT`,
    // wrapped in backticks so SQL reads it as one quoted identifier.
    return "`" + "room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
}

fun filterEnabledKeys(map: Map<String, KeyState?>, predicate: (String) -> Boolean): ArrayList<String> {
    val linkedHashMap = LinkedHashMap<String, KeyState?>()
    for (entry in map.entries) {
        // A null value throws here through !!, so every entry must be non-null. The LinkedHashMap
        // keeps the source map's iteration order for the result.
        if (!entry.value!!.hidden && !entry.value!!.disabled) {
            linkedHashMap[entry.key] = entry.value
        }
    }
    val mutableList = ArrayList<String>()
    for (key in linkedHashMap.keys) {
        // The predicate is only consulted for keys that are neither hidden nor disabled.
        if (predicate(key)) {
            mutableList.add(key)
        }
    }
    return mutableList
}

/**
 * Null or any unknown value falls back to the default, so callers always get a value from the
 * fixed set.
 */
fun normalizeSelectionMode(s: String?): String {
    return when (s) {
        "custom" -> "custom"
        else -> "cinematic_random"
    }
}

fun normalizeThemeName(s: String?): String {
    return when (s) {
        "elegant" -> "elegant"
        "dynamic" -> "dynamic"
        "calm" -> "calm"
        else -> "elegant"
    }
}

fun normalizeIntensity(s: String?): String {
    return when (s) {
        "subtle" -> "subtle"
        "normal" -> "normal"
        "deep" -> "deep"
        else -> "normal"
    }
}

fun normalizeSurfaceStyle(s: String?): String {
    return when (s) {
        "aurora_membrane" -> "aurora_membrane"
        "silk_sine" -> "silk_sine"
        "spectrum_sine" -> "spectrum_sine"
        "prismatic_sine" -> "prismatic_sine"
        "chroma_fold" -> "chroma_fold"
        "oled_ribbon" -> "chroma_fold"
        else -> "aurora_membrane"
    }
}

// Walks up the parent chain without acting on it.
fun walkViewParents(info: EditorInfo, connection: InputConnection?, view: TextView) {
    // The walk only happens when a connection exists and no hint text is set.
    if (connection != null && info.hintText == null) {
        var parent = view.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

fun createMetricsSession(
    context: Context,
    player: ItemLookup,
    registerListener: Boolean,
    name: String
): CommonPreferenceFragmentComponent {
    // getSystemService yields null when the service is absent, which leads to the fallback branch
    // below.
    val create =
        (context.getSystemService("media_metrics") as MediaMetricsManager?)?.let { mediaMetricsManager: MediaMetricsManager ->
            MetricsSession(
                context,
                mediaMetricsManager.createPlaybackSession()
            )
        }
    return if (create == null) {
        Assertions.warn("ExoPlayerImpl", "MediaMetricsService unavailable.")
        // Without the service, the component carries LOG_SESSION_ID_NONE instead of a real session
        // id.
        CommonPreferenceFragmentComponent(LogSessionId.LOG_SESSION_ID_NONE, name)
    } else {
        if (registerListener) {
            // Registration is optional, but the session id is returned either way.
            player.analytics.metrics.register(create)
        }
        CommonPreferenceFragmentComponent(create.playbackSession.sessionId, name)
    }
}

fun clearSizeSpans(holder: SpanHolder) {
    // Both limits are reset to their minimum values, the same unset marker that scaleByMode passes
    // through.
    holder.maxWidth = -3.4028235E38f
    holder.maxLines = Int.MIN_VALUE
    val text = holder.text
    if (text is Spanned) {
        val spannable = if (text is Spannable) {
            text as Spannable
        } else {
            // Spanned text that cannot be modified is copied into a SpannableString and stored
            // back, so span removal affects the holder's text. Plain non-Spanned text is left
            // untouched.
            SpannableString.valueOf(text).also {
                holder.text = it
            }
        }
        val length = spannable.length
        for (k in spannable.getSpans(0, length, Any::class.java)) {
            if (k is AbsoluteSizeSpan || k is RelativeSizeSpan) {
                spannable.removeSpan(k)
            }
        }
    }
}

suspend fun runSuspendingBatch(dao: ClipboardShortcutFragmentComponent, items: ArrayList<Any?>) {
    // The delete and insert each run in their own runInTransaction call, delete first.
    runInTransaction(dao.database) { dao.deleteAll() }
    runInTransaction(dao.database) { dao.insertAll(items) }
}

suspend fun runSuspendingIfNotEmpty(dao: BatchHolder, items: List<Any?>) {
    runInTransaction(dao.database) { dao.deleteAll() }
    // An empty list leaves the table cleared without a second transaction.
    if (!items.isEmpty()) {
        runInTransaction(dao.database) { dao.insertAll(items) }
    }
}

suspend fun runSuspendingWithName(dao: NamedHolder, name: String, items: ArrayList<Any?>) {
    // Only rows matching name are removed before the new items are inserted.
    runInTransaction(dao.database) { dao.deleteByName(name) }
    runInTransaction(dao.database) { dao.insertAll(items) }
}

fun scaleByMode(mode: Int, value: Float, width: Int, height: Int): Float {
    // For example, mode 0 with value 0.5 and height 200 gives 100. The unset marker and unknown
    // modes both return the marker.
    return if (value == -3.4028235E38f) -3.4028235E38f else when (mode) {
        0 -> height.toFloat() * value
        1 -> width.toFloat() * value
        2 -> value
        else -> -3.4028235E38f
    }
}

// Runs the block directly in the scope; a suspended start yields COROUTINE_SUSPENDED,
// otherwise the scope is completed with the result and its final state is returned.
fun runSuspendCatching(scope: ScopedFlow, receiver: ScopedFlow, block: (ScopedFlow, ScopedFlow) -> Any?): Any? {
    val startResult = try {
        block.invoke(receiver, scope)
    } catch (th: Throwable) {
        // An exception thrown by the block becomes a Failure, which is then passed to complete
        // like any other result.
        Failure(th, false)
    }
    var resolved: Any? = COROUTINE_SUSPENDED
    if (startResult === COROUTINE_SUSPENDED) {
        return resolved
    }
    when (val result = scope.complete(startResult)) {
        // For NO_RESULT, resolved stays COROUTINE_SUSPENDED, so the caller sees a suspension.
        CoroutineLauncher.NO_RESULT -> {

        }
        is Failure -> {
            throw result.cause
        }
        else -> {
            resolved = CoroutineLauncher.unwrap(result)
        }
    }
    return resolved
}

fun ensureOpaqueColor(i: Int): Int {
    // Only a fully transparent color is changed. ORing with 0xFF000000 sets alpha to 255 and keeps
    // RGB, so 0x00FF0000 becomes 0xFFFF0000.
    return if (Color.alpha(i) == 0) i or -16777216 else i
}
