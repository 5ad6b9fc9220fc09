/*
 * Runs one of several unrelated input, view, surface and playback tasks from a single Runnable,
 * choosing the task by the integer kind and casting the untyped slots target, argument and extra
 * to the types that task needs. Kinds 0 to 6 each have a branch, and every other value goes to
 * load-event dispatch. The four fields are fixed at construction, so posting the same instance
 * again repeats the same task.
 */
package app.core

import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import app.analytics.EventDispatcher
import app.emoji.CandidateAction
import app.loading.EmojiLoadCallback
import app.media.Period
import app.playback.SimulationParams
import app.playback.Target
import app.source.LoadInfo
import app.source.PeriodId
import app.state.StateChecks
import app.surface.SurfaceCompat
import app.sync.SyncCallback
import app.dispatch.TaskRunnable
import app.tracks.TrackSelection
import app.tracks.TrackSelectionBuilder
import app.tracks.TrackSelectionFactory
import app.transition.EffectOperation
import app.transition.ViewOperation
import app.util.AppUtils
import binding.KeyboardBinding
import binding.PeriodQueueTracker
import binding.SurfaceSyncHost
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.view.FlickKeyboardView
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.tabletkey.AndroidApiCompat
import java.util.concurrent.ThreadPoolExecutor
import pelreto.SurfaceSyncGroups

/**
 * The creator must pair kind with slot objects of exactly the types its branch casts to, or run()
 * throws ClassCastException at that cast.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val v0 = this.target as CandidateAction
                val callback = this.argument as EmojiLoadCallback
                val emojiExecutor = this.extra as ThreadPoolExecutor
                // Failures inside this block, including a null config or a loader that is not a
                // FontMetadataLoader, go to the callback instead of escaping run().
                try {
                    val emojiCompat = AppUtils.loadEmojiConfig(v0.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val fontLoader = emojiCompat.metadataLoader as FontMetadataLoader
                    // The executor is stored under the loader's lock before load() is called, so
                    // the loader holds it when loading starts.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = emojiExecutor
                    }

                    (emojiCompat.metadataLoader as MetadataLoader).load(CinematicWaveTask(callback, emojiExecutor))
                } catch (throwable: Throwable) {
                    // The callback is told first and the executor is shut down after; on success
                    // the executor stays running and goes with the callback into
                    // CinematicWaveTask.
                    callback.onFailed(throwable)
                    emojiExecutor.shutdown()
                }
            }

            1 -> {
                // The parent ends the child's transition before the operation is completed.
                val operation = this.extra as ViewOperation
                (this.target as ViewGroup).endViewTransition(this.argument as View)
                (operation.info.operation as EffectOperation).complete(operation)
            }

            2 -> FlickKeyboardView.onKeyButtonReady(this.target as FlickKeyboardView, this.argument as AppCompatImageButton, this.extra as KeyData)

            3 -> {
                val binding: KeyboardBinding = this.target as KeyboardBinding
                val iMEService: IMEService = this.argument as IMEService

                val keyPreviewHeight = binding.contentView.height

                // A height of 0 or less skips the resize, but the layout update and repositioning
                // below still run.
                if (keyPreviewHeight > 0) {
                    val layoutParams = binding.sizingView.layoutParams
                    // Layout params are written back only when the height differs, because
                    // assigning them requests a new layout; with contentView at 240 and sizingView
                    // already at 240 nothing is reassigned.
                    if (layoutParams.height != keyPreviewHeight) {
                        layoutParams.height = keyPreviewHeight
                        binding.sizingView.layoutParams = layoutParams
                    }
                }
                IMEService.updateFloatingLayout(binding)
                IMEService.applyFloatingPosition(binding.floatingContent, iMEService.computeFloatingPosition(binding, this.extra as Int?))

            }

            4 -> {
                val service = (this.target as IMEService)
                service.showSuggestions(this.extra as Int?, this.argument as List<KeyData>)
            }

            5 -> {
                val inputMethodService = (this.target as SurfaceSyncHost)
                val surfaceView = this.argument as SurfaceView
                val rootSurfaceControl = surfaceView.rootSurfaceControl

                // Without a root surface control nothing happens, and the TaskRunnable in extra
                // does not run.
                if (rootSurfaceControl != null) {
                    val syncGroup = SurfaceSyncGroups.create()
                    inputMethodService.syncGroup = syncGroup

                    StateChecks.checkState(syncGroup.add(rootSurfaceControl, SyncCallback()))

                    (this.extra as TaskRunnable).run()
                    SurfaceCompat.applyTransaction(rootSurfaceControl, AndroidApiCompat.createSurfaceTransaction())
                }
            }

            6 -> {
                val params = this.target as SimulationParams
                val selection: TrackSelection = (this.argument as TrackSelectionBuilder).build()

                val playerOverrideState = params.dispatcher
                // Both player and queueTracker must already be set, or the !! throws
                // NullPointerException.
                val player = playerOverrideState.player!!
                val trackSelectionId: PeriodQueueTracker = playerOverrideState.queueTracker!!
                trackSelectionId.queue = TrackSelectionFactory.copyOf(selection)
                // An empty selection keeps the earlier playing and reading periods; for [p1, p2]
                // with extra p2, playing becomes p1 and reading p2.
                if (!selection.isEmpty()) {
                    trackSelectionId.playingPeriod = selection.get(0) as PeriodId
                    trackSelectionId.readingPeriod = this.extra as PeriodId
                }
                // An existing current period is kept; only a null one is recomputed from the
                // player, the new queue, the playing period and period.
                if (trackSelectionId.currentPeriod as PeriodId? == null) {
                    trackSelectionId.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        trackSelectionId.queue as TrackSelectionFactory?,
                        trackSelectionId.playingPeriod as PeriodId?,
                        trackSelectionId.period as Period?
                    )
                }
                // Runs last so the tracker sees the fields set above together with the player's
                // current timeline.
                trackSelectionId.update(player.currentTimeline())

            }

            else -> {
                val dispatcher = (this.target as Target).owner.eventDispatcher as EventDispatcher
                // Nulls in the pair or in extra pass through to dispatchLoad unchanged.
                val pair = this.argument as Pair<*, *>
                dispatcher.dispatchLoad(
                    pair.first as Int?,
                    pair.second as PeriodId?,
                    this.extra as LoadInfo?
                )
            }

        }
    }
}
