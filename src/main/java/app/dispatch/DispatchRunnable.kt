/*
 * Runs one of many unrelated actions, chosen by the integer kind, on a target and payload that are
 * cast to the types that kind expects. The actions cover several areas: swapping a player's output
 * surface, delivering player messages and decoder or video-size events, merging playback-info
 * updates into a player, scrolling preference lists, restoring list scroll state, laying out
 * keyboard views, and running executor tasks. Each instance holds no state of its own beyond its
 * three fields, so all effects land on the objects passed in. Most branches hand off to other
 * objects' methods. The executor branches keep a serial queue moving by scheduling the next task
 * after the current one ends.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Parcelable
import android.support.v4.media.session.b_2
import android.view.Surface
import android.view.ViewGroup

import androidx.media3.ui.PlayerView
import androidx.preference.Preference

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import com.obvino.symbol_keyboard.CustomFenvaTraView

import app.fluid.AppLogger

import audio.AudioRenderer
import audio.ListenerCall
import databinding.FloatingKeyboardLayoutBinding
import databinding.MainLayoutBinding
import events.ListenerTask
import font.FontCallback
import media.Timeline
import media.VideoSize
import network.NetworkTypeListener
import player.CountersEvent
import player.DecoderCounters
import player.MediaSourceHolder
import player.PlaybackInfo
import player.PlayerException
import player.PlayerImpl
import player.PlayerListener
import player.PlayerMessage
import player.PlaylistTimeline
import player.VideoSizeEvent
import prefs.PreferenceListFragment
import render.AudioEvent
import render.Selection
import renderers.RendererRef
import scroll.ScrollToPreferenceTask
import source.MediaPeriodId
import source.PeriodHolder
import surface.SurfaceTextureHolder
import tasks.SequentialExecutor
import util.Consumer
import util.Diagnostics
import util.NetworkTypeObserver
import work.SerialExecutor

import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable whose action is chosen by [kind]; [target] and [payload] are the values it works on.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) :
    Runnable {

    /**
     * Takes the same values with kind moved last; the throwable argument is not kept.
     */
    constructor(target: Any?, payload: String?, e: Throwable?, kind: Int) : this(kind, target, payload)

    override fun run() {
        // Every branch casts target and payload to fixed types, so a mismatch throws
        // ClassCastException. Any kind without its own branch falls to the executor case at the
        // end.
        when (kind) {
            3 -> {
                val holder = target as SurfaceTextureHolder
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                val texture = payload as SurfaceTexture
                val surface = Surface(texture)
                // The new texture and surface are stored and handed to every listener's player
                // before the old ones are released, so no player is left pointing at a released
                // surface.
                holder.surfaceTexture = texture
                holder.surface = surface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not disturb it.
                for (listener in (holder.listeners as CopyOnWriteArrayList<PlayerListener>)) {
                    val player = listener.player
                    player.setOutputSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            4 -> {
                (target as FontCallback).onFontRetrieved(payload as Typeface)
            }

            26 -> {
                val holder = target as PeriodHolder
                holder.handle(payload as Selection)
            }

            22 -> {
                val message = payload as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // The message is marked processed in a finally block, so a waiting sender
                        // is released even when handleMessage throws.
                        message.markAsProcessed(true)
                    }
                    return
                } catch (e: PlayerException) {
                    Diagnostics.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // A PlayerException is logged, then rethrown unchecked, because run cannot
                    // declare checked exceptions.
                    throw RuntimeException(e)
                }
            }

            0 -> {
                val dispatcher = target as TransportMode
                val player = dispatcher.playerListener.player
                val videoSize = payload as VideoSize
                // The size is stored on the player before the event is sent, so listeners that
                // read the player see the new value.
                player.videoSize = videoSize
                val event = VideoSizeEvent(videoSize)
                player.listeners.sendEvent(25, event)
            }

            24 -> {
                val event = payload as AudioEvent
                val dispatcher = ((target as RendererRef).renderer as AudioRenderer).eventDispatcher
                val handler = dispatcher.handler
                // With no handler the event is dropped rather than delivered on the current
                // thread.
                if (handler != null) {
                    handler.post(ListenerCall(dispatcher, event, 2))
                }
            }

            7 -> {
                CustomFenvaTraView.applyDeferredUpdate(
                    target as kotlin.jvm.internal.o_2,
                    payload as CustomFenvaTraView
                )
            }

            20 -> {
                PlayerView.a(target as PlayerView, payload as Bitmap)
            }

            25 -> {
                val consumer = target as Consumer<Any?>
                consumer.accept(payload)
            }

            2 -> {
                val fragment = payload as PhysicalKeyboardShortcutEditFragment
                val navigation = target as BottomNavigationView
                PhysicalKeyboardShortcutEditFragment.setupBottomNavigation(navigation, fragment)
            }

            6 -> {
                val fragment: PreferenceListFragment = target as KeyboardThemeFragment
                val key = payload as String
                val preference: Preference? = fragment.findPreference(key)
                if (preference != null) {
                    val task = ScrollToPreferenceTask(fragment, preference, null)
                    // Before the list view exists, the scroll task is parked as pendingSelection
                    // to run later; otherwise it runs at once. An unknown key finds no preference
                    // and does nothing.
                    if (fragment.listView == null) {
                        fragment.pendingSelection = task
                    } else {
                        task.run()
                    }
                }
            }

            8 -> {
                val fragment = target as PreferenceListFragment
                val key = payload as String
                try {
                    // Unlike kind 6, the task gets the key and a null preference, so no lookup
                    // happens here.
                    val task = ScrollToPreferenceTask(fragment, null, key)
                    if (fragment.listView == null) {
                        fragment.pendingSelection = task
                    } else {
                        task.run()
                    }
                } catch (e: Throwable) {
                    // Any throwable from building or running the task is passed to b_2.m instead
                    // of leaving run.
                    b_2.m(e)
                }
            }

            5 -> {
                val fragment = target as ExternalDictionarySettingsFragment
                // Saved scroll state is applied only while the fragment is attached and has a root
                // view; otherwise the payload is ignored.
                if (fragment.isAdded() && fragment.rootView != null) {
                    val layoutManager = fragment.listView.layoutManager
                    if (layoutManager != null) {
                        layoutManager.onRestoreInstanceState(payload as Parcelable)
                    }
                }
            }

            9 -> {
                val binding = payload as FloatingKeyboardLayoutBinding
                IMEService.updateFloatingKeyboardLayout(binding)
            }

            12 -> {
                val service = target as IMEService
                val mainView = payload as MainLayoutBinding
                service.updateMainViewLayout(mainView, true)
            }

            13 -> {
                val task = payload as Runnable
                val executor = target as SequentialExecutor
                try {
                    task.run()
                } finally {
                    // Scheduling the next task in finally keeps the sequence going even when this
                    // task throws, though the exception still propagates.
                    executor.scheduleNext()
                }
            }

            11 -> {
                val service = target as IMEService
                val items = payload as java.util.ArrayList<*>
                service.listAdapter.submitItems(service.suggestionItems)
                Objects.toString(service.listAdapter.getItems())
                items.toString()
                AppLogger.debug(arrayOf<Any?>())
            }

            10 -> {
                val targetGroup = target as ViewGroup
                val floatingView = payload as FloatingKeyboardLayoutBinding
                IMEService.alignFloatingView(targetGroup, floatingView)
            }

            19 -> {
                val observer = target as NetworkTypeObserver
                // The network type is read when this runs, not when the runnable was built, so the
                // listener gets the current value.
                val networkType = observer.getNetworkType()
                (payload as NetworkTypeListener).onNetworkTypeChanged(networkType)
            }

            1 -> {
                val dispatcher = target as TransportMode
                val counters = payload as DecoderCounters
                synchronized(counters) {}
                val b = dispatcher.playerListener
                val v = b.player
                val i = v.eventCollector
                // The event time is tied to the period currently being read, and the counters
                // travel in the event.
                val eventTime = i.createEventTime(i.periodTracker.readingPeriodId as MediaPeriodId)
                i.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 2))
            }

            23 -> {
                val dispatcher = target as TransportMode
                val counters = payload as DecoderCounters
                synchronized(counters) {}
                val b = dispatcher.playerListener
                val v = b.player
                val i = v.eventCollector
                // Same path as kind 1, but sent with code 1013 and a ListenerTask instead of the
                // counters.
                i.sendEvent(i.createEventTime(i.periodTracker.readingPeriodId as MediaPeriodId), 1013, ListenerTask(10))
            }

            21 -> {
                val player = target as PlayerImpl
                val update = payload as androidx.recyclerview.widget.N_2
                // Pending acks are counted down by update.b. For example, 3 pending minus 2 leaves
                // 1, so only the discontinuity fields below change. A later update with b = 1
                // brings it to 0 and applies the playback info.
                player.pendingOperationAcks = player.pendingOperationAcks - update.b
                val remaining = player.pendingOperationAcks
                if (update.d) {
                    // The reason is only overwritten when update.d is set, so a reason from an
                    // earlier partial update can carry into the final apply.
                    player.pendingDiscontinuityReason = update.e
                    player.pendingDiscontinuity = true
                }
                if (remaining == 0) {
                    val timeline = (update.f as PlaybackInfo).timeline
                    // Going from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val list = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
                        // The playlist must have one child timeline per media source holder, index
                        // for index, before each holder gets its timeline.
                        Diagnostics.checkState(list.size == player.mediaSourceHolders.size)
                        for (index in 0..(list.size - 1)) {
                            val holder = player.mediaSourceHolders.get(index) as MediaSourceHolder
                            holder.timeline = list[index] as Timeline
                        }
                    }
                    var positionChanged = false
                    var positionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // The position counts as unchanged only when both the period id and the
                        // requested position match the current playback info's period id and start
                        // position.
                        positionChanged = if ((update.f as PlaybackInfo).periodId == player.playbackInfo.periodId && (update.f as PlaybackInfo).requestedPositionUs == player.playbackInfo.startPositionUs) {
                            false
                        } else true
                        if (positionChanged) {
                            if (timeline.isEmpty() || (update.f as PlaybackInfo).periodId.isAd()) {
                                // For an empty timeline or an ad period, the requested position is
                                // used as is.
                                positionUs = (update.f as PlaybackInfo).requestedPositionUs
                            } else {
                                val info = update.f as PlaybackInfo
                                val periodId = info.periodId
                                val period = player.period
                                timeline.getPeriodByUid(periodId.periodUid, period)
                                // Otherwise the period's offset in its window is added. For
                                // example, a requested 5,000,000 µs in a period at 1,000,000 µs
                                // gives 6,000,000 µs.
                                positionUs = info.requestedPositionUs + period.positionInWindowUs
                            }
                        }
                    }
                    // The flag is cleared before updatePlaybackInfo, so the same discontinuity is
                    // not reported again by a later update.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(update.f as PlaybackInfo, 1, positionChanged, player.pendingDiscontinuityReason, positionUs, -1, false)
                }
            }

            else -> {
                val command = target as Runnable
                val executor = payload as SerialExecutor
                try {
                    // Same pattern as kind 13, with the command in target and the executor in
                    // payload.
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
        }
    }
}
