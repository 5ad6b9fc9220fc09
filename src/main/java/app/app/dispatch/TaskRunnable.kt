/*
 * Dispatches one of many small, unrelated jobs through a single Runnable type, picking the job by
 * an integer code and the object it acts on by a stored target. Each branch of run() casts target
 * to the one type that code expects, so the code and the target must be paired correctly when the
 * task is built; a mismatched pair throws ClassCastException. Most branches only read or write
 * fields of their target, such as counters, flags, surfaces, animation lists or lifecycle markers,
 * so all shared state lives on those objects and not here. Some branches schedule further work:
 * the activity branch posts RecreateTask steps around a recreate, and the spring branch posts
 * another frame callback while animations remain.
 */
package app.dispatch

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.ui.PlayerView

import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputLayout
import com.obvino.android.flexbox.FlexboxLayoutManager
import com.obvino.custom_keyboard.view.TfbiInputController
import com.obvino.markdownhelperkeyboard.setting_activity.ui.common.RecyclerViewFastScroller
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryFragment

import java.nio.MappedByteBuffer

import adapter.ExpandableAdapter
import app.ui.adapter.PopupMenuHost
import binding.KeyboardBinding
import binding.MainViewBinding
import component.MenuHelper
import component.RunnableHolder
import dropdown.DropdownHolder
import dropdown.DropdownOwner
import emoji.EmojiFontLoader
import events.AnimationListener
import flexbox.FlexLine
import app.fluid.WaveRenderer
import app.font.TypefaceFontLoader
import fonts.TypefaceHelper
import fragments.BaseFragment
import fragments.ItemHolder
import app.ui.util.UiHelpers
import host.HostActivity
import item.Item
import motion.AnimationClock
import motion.DurationScaleListener
import motion.FrameCallbackImpl
import motion.SpringAnimator
import recreate.ActivityCallbacks
import recreate.ActivityRecreateCompat
import recreate.RecreateTask
import binding.ConverterTable
import sheet.SideSheetState
import app.ngram.rule.RenderLoopTask
import video.RenderSurfaceHolder

/** Runs one of several posted tasks on [target], selected by [taskType]. */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
) : Runnable {
    /**
     * Selects the job by taskType and runs it at once on the calling thread. Codes 0 to 22, 27 and
     * 28 have their own branches, and every other code, 23 to 26 included, falls to the last
     * branch, which casts target to PlayerView and invalidates it.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val dao = target as KeyboardLayoutDao_Impl
                // Lowers the DAO's pending counter by one and does nothing else.
                dao.pending--
            }

            1 -> {
                val key = target as Activity
                // A finishing activity is left alone, so neither the plain nor the relaunch path
                // runs on it.
                if (key.isFinishing) {
                    return
                }

                // From API 28 up, a plain recreate() is used, and the compat path below is
                // skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    key.recreate()
                    return
                }

                // On API 26 and 27 the activity is relaunched through the activity thread.
                val needsRelaunch =
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                val relaunchMethod = ActivityRecreateCompat.relaunchMethod
                // The compat path is tried on API 26 and 27 only when the relaunch method was
                // resolved, and on earlier levels in every case.
                if (!needsRelaunch || relaunchMethod != null) {
                    // A token can be read only when at least one of the two token fields was
                    // resolved; otherwise control goes straight to the plain recreate at the end.
                    if (
                        ActivityRecreateCompat.tokenField != null ||
                        ActivityRecreateCompat.altTokenField != null
                    ) {
                        try {
                            // Both lookups have to give a non-null value. With a missing token or
                            // activity thread, the try block ends without returning, and the plain
                            // recreate below runs.
                            val token = ActivityRecreateCompat.tokenMap.get(key)
                            val activityThread =
                                if (token != null) ActivityRecreateCompat.recordMap.get(key) else null
                            if (token != null && activityThread != null) {
                                val app = key.application
                                val callbacks = ActivityCallbacks(key)
                                // The callbacks are registered before the relaunch so they can
                                // observe the activity instances involved while it happens.
                                app.registerActivityLifecycleCallbacks(callbacks)

                                val handler = ActivityRecreateCompat.handler
                                // The code-0 RecreateTask is posted to the handler before the
                                // relaunch, so it runs on a later pass of that handler's loop.
                                handler.post(RecreateTask(0, callbacks, token))

                                try {
                                    if (needsRelaunch) {
                                        // The arguments are passed by position to the resolved
                                        // relaunch method. The token chooses which activity record
                                        // the activity thread relaunches.
                                        relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                    } else {
                                        key.recreate()
                                    }
                                } catch (throwable: Throwable) {
                                    // The code-1 cleanup task is posted on failure as well before
                                    // the error is rethrown. The outer catch then swallows it, and
                                    // execution reaches the plain recreate at the end.
                                    handler.post(RecreateTask(app, callbacks, 1, false))
                                    throw throwable
                                }
                                // On success the same code-1 task is posted, and the return skips
                                // the plain recreate, so the activity is recreated only once.
                                handler.post(RecreateTask(app, callbacks, 1, false))
                                return
                            }
                        } catch (ignored: Throwable) {
                            // Falls back to a plain recreate below.
                        }
                    }
                }

                // Reached when the activity is not finishing but the compat path was skipped,
                // could not find its token or thread, or threw.
                key.recreate()
            }

            2 -> {
                val holder = target as RenderSurfaceHolder
                val surface = holder.surface
                // The players are detached only when a surface exists. Each listener's video
                // output is set to null before that surface is released.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.callback.setVideoOutput(null)
                    }
                }

                // Each object is released if present. Both fields are then nulled so later reads
                // see no surface.
                holder.surfaceTexture?.release()
                surface?.release()
                holder.surfaceTexture = null
                holder.surface = null
            }

            3 -> {
                val state = target as SideSheetState
                // The dragging flag is cleared before the behavior is checked, whichever branch
                // runs after it.
                state.dragging = false
                val behavior = state.sheet as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // If a drag is still in progress, the target state is dispatched through the state
                // object. Otherwise the target state goes to the behavior only when the behavior's
                // state reads as STATE_SETTLING.
                if (dragHelper != null && dragHelper.isDragging) {
                    state.dispatch(state.targetState)
                } else if (behavior.h == SideSheetBehavior.STATE_SETTLING) {
                    behavior.w(state.targetState)
                }
            }

            4 -> {
                val slider = target as Slider
                // An index of -1 leaves no thumb active, and invalidate() redraws the slider
                // without the highlight.
                slider.setActiveThumbIndex(-1)
                slider.invalidate()
            }

            5 -> {
                val decoration = target as DropdownHolder
                decoration.setDropdownShown(true)
            }

            6 -> {
                val controller = target as DropdownOwner
                val currentlyShowing = controller.popup.isPopupShowing
                // The popup's real showing state is copied both through the setter and into the
                // field, so the two agree with the popup.
                controller.setPopupShowing(currentlyShowing)
                controller.popupShowing = currentlyShowing
            }

            7 -> {
                val layout = target as TextInputLayout
                layout.q.requestLayout()
            }

            8 -> {
                val fragment = target as DictionaryLearnFragment
                // When the binding is null, for example after the fragment's view is gone, the
                // safe calls make this branch do nothing.
                val fastScroller =
                    fragment.binding
                        ?.scroller as RecyclerViewFastScroller?
                fastScroller?.invalidate()
            }

            9 -> {
                // Steps every running spring animation by one frame.
                val clock = (target as AnimationClock).provider

                // This first timestamp is stored as each animation's lastTime and used for its
                // elapsed-time step.
                val nowAfterCleanup = SystemClock.uptimeMillis()
                val dispatcher = clock.owner as AnimationClock

                // This second reading is compared only with the delayed start times.
                val frameTime = SystemClock.uptimeMillis()
                val animations = dispatcher.animations
                var index = 0
                while (index < animations.size) {
                    val animation = animations[index]
                    if (animation != null) {
                        // An animation with a delayed start is skipped on this frame until its
                        // stored time is earlier than frameTime. After that the entry is removed
                        // and the animation steps normally.
                        val canceledAt = dispatcher.delayedStartTimes[animation]
                        if (canceledAt != null) {
                            if (canceledAt.toLong() < frameTime) {
                                dispatcher.delayedStartTimes.remove(animation)
                            } else {
                                index++
                                continue
                            }
                        }

                        var finished = false
                        val startedAt = animation.lastTime
                        // A lastTime of 0 marks the first frame. The time is recorded and the
                        // current value applied without advancing, so elapsed time starts counting
                        // from here.
                        if (startedAt == 0L) {
                            animation.lastTime = nowAfterCleanup
                            animation.setPropertyValue(animation.value)
                            index++
                            continue
                        }

                        animation.lastTime = nowAfterCleanup
                        // Elapsed time is the millisecond gap divided by the frame interval. For
                        // example, a gap of 16 with interval 1 gives 16, and with interval 2 gives
                        // 8. An interval of 0 gives Int.MAX_VALUE.
                        val interval = SpringAnimator.clock().frameInterval
                        val elapsedMillis =
                            if (interval == 0f) Int.MAX_VALUE.toLong() else ((nowAfterCleanup - startedAt) / interval).toLong()

                        // When an end is requested, the animation snaps to the final position,
                        // first adopting any pending position, and finishes on this frame.
                        if (animation.endRequested) {
                            val pendingFinalPosition = animation.pendingPosition
                            // Float.MAX_VALUE acts as the marker for no pending position, so
                            // resetting to it clears the request.
                            if (pendingFinalPosition != Float.MAX_VALUE) {
                                animation.spring.finalPosition = pendingFinalPosition.toDouble()
                                animation.pendingPosition = Float.MAX_VALUE
                            }
                            animation.value = animation.spring.finalPosition.toFloat()
                            animation.velocity = 0f
                            animation.endRequested = false
                            finished = true
                        } else {
                            if (animation.pendingPosition != Float.MAX_VALUE) {
                                val spring = animation.spring
                                // With a pending target, the step is split. The first half moves
                                // toward the old final position, the target is switched, and the
                                // second half moves toward the new one. With elapsed 17, both
                                // halves get 8, because of integer division.
                                val outcome = spring.advance(animation.value.toDouble(), animation.velocity, elapsedMillis / 2)
                                spring.finalPosition = animation.pendingPosition.toDouble()
                                animation.pendingPosition = Float.MAX_VALUE
                                val remainder = spring.advance(outcome.position.toDouble(), outcome.velocity, elapsedMillis / 2)
                                animation.value = remainder.position
                                animation.velocity = remainder.velocity
                            } else {
                                val outcome = animation.spring.advance(animation.value.toDouble(), animation.velocity, elapsedMillis)
                                animation.value = outcome.position
                                animation.velocity = outcome.velocity
                            }

                            // The value is clamped into [minValue, maxValue] before the settle
                            // test, so the test sees the same value that will be applied.
                            animation.value = maxOf(animation.value, animation.minValue)
                            animation.value = minOf(animation.value, animation.maxValue)
                            val currentValue = animation.value
                            val currentVelocity = animation.velocity
                            val spring = animation.spring
                            // The spring counts as settled only when both speed and distance from
                            // the final position are under their thresholds. It then snaps exactly
                            // onto the final position.
                            if (
                                Math.abs(currentVelocity) < spring.velocityThreshold &&
                                Math.abs(currentValue - spring.finalPosition.toFloat()) < spring.valueThreshold
                            ) {
                                animation.value = animation.spring.finalPosition.toFloat()
                                animation.velocity = 0f
                                finished = true
                            }
                        }

                        // The value is clamped again so the snapped or end-requested value also
                        // stays in range before it is pushed to the property.
                        animation.value = minOf(animation.value, animation.maxValue)
                        animation.value = maxOf(animation.value, animation.minValue)
                        animation.setPropertyValue(animation.value)

                        if (finished) {
                            animation.running = false
                            val clock = SpringAnimator.clock()
                            clock.delayedStartTimes.remove(animation)
                            // The finished animation's slot in the clock's list is set to null
                            // instead of being removed, so the indices of the loop in progress
                            // stay valid. The dirty flag makes the compaction below run.
                            val activeIndex = clock.animations.indexOf(animation)
                            if (activeIndex >= 0) {
                                clock.animations[activeIndex] = null
                                clock.listDirty = true
                            }
                            animation.lastTime = 0L
                            animation.startValueIsSet = false

                            // lastTime and startValueIsSet are reset before the end listeners run,
                            // so a listener that starts the animation again begins from a fresh
                            // first frame.
                            for (listenerIndex in 0 until animation.endListeners.size) {
                                if (animation.endListeners[listenerIndex] != null) {
                                    (animation.endListeners[listenerIndex] as AnimationListener)
                                        .onAnimationEnd(animation, false, animation.value, animation.velocity)
                                }
                            }
                            val endListeners = animation.endListeners
                            // Null listener slots are removed back to front, so each removal
                            // leaves the indices still to be visited unchanged.
                            for (listenerIndex in endListeners.size - 1 downTo 0) {
                                if (endListeners[listenerIndex] == null) {
                                    endListeners.removeAt(listenerIndex)
                                }
                            }
                        }
                    }
                    index++
                }

                // Compaction runs only when some slot was nulled. It also goes back to front, for
                // the same index reason.
                if (dispatcher.listDirty) {
                    for (animationIndex in animations.size - 1 downTo 0) {
                        if (animations[animationIndex] == null) {
                            animations.removeAt(animationIndex)
                        }
                    }
                    // Once no animations remain, on API 33 and up the duration-scale listener is
                    // unregistered and its delegate cleared.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val scaleHolder = dispatcher.durationScaleHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleHolder.delegate as DurationScaleListener)
                        scaleHolder.delegate = null
                    }
                    dispatcher.listDirty = false
                }

                // Another frame callback is posted only while animations remain, so the loop stops
                // by itself when the list is empty.
                if (animations.size > 0) {
                    val frameCallbacks = dispatcher.frameCallbackProvider
                    val callback = FrameCallbackImpl(dispatcher.frameRunnable)
                    (frameCallbacks.delegate as Choreographer).postFrameCallback(callback)
                }
            }

            10 -> {
                val loader = target as EmojiFontLoader
                // A loader whose callback is already gone has no one to report to, so no font work
                // starts.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                // Any failure below, the nonzero-result exception included, goes to the catch.
                // There it is reported through onFailed, and cleanup still runs.
                try {
                    val font = loader.fetchFontInfo()
                    if (font.resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    // Only a result code of 0 continues to typeface creation, and any other code
                    // throws here.
                    if (font.resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (${font.resultCode})")
                    }

                    val preparedTable =
                        try {
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                            android.support.v4.media.session.b_2.e("TypefaceCompat.createFromFontInfo")
                            val typeface: Typeface? =
                                try {
                                    TypefaceHelper.impl.createFromFontInfo(
                                        loader.context,
                                        arrayOf(font),
                                        0,
                                    )
                                } finally {
                                    Trace.endSection()
                                }
                            val buffer: MappedByteBuffer? =
                                TypefaceFontLoader.readFontTable(loader.context, font.uri)
                            // Both the typeface and the mapped font buffer are required, and a
                            // missing one is reported as a failure to open the file.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                ConverterTable(
                                    typeface,
                                    UiHelpers.readFontTable(buffer),
                                )
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }

                    // The callback is read and called under the lock, so a callback cleared at the
                    // same moment is either called in full or not called at all.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(preparedTable)
                    }
                    loader.cleanup()
                } catch (error: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(error)
                    }
                    // Cleanup runs after success and after failure alike.
                    loader.cleanup()
                }
            }

            11 -> {
                val registry = target as ProcessLifecycleOwner
                val resumedCount = registry.resumedCounter
                val lifecycle = registry.registry
                // ON_PAUSE is sent only when no activity is resumed, and pauseSent records that it
                // was sent.
                if (resumedCount == 0) {
                    registry.pauseSent = true
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }

                val startedCount = registry.startedCounter
                // ON_STOP follows only when no activity is started and a pause was already sent,
                // so stop never goes out before pause.
                if (startedCount == 0 && registry.pauseSent) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    registry.stopSent = true
                }
            }

            12 -> {
                val activity = target as HostActivity
                activity.invalidateOptionsMenu()
            }

            13 -> {
                val holder = target as RunnableHolder
                val queuedRunnable = holder.runnable
                if (queuedRunnable != null) {
                    queuedRunnable.run()
                    // The held runnable runs once and is then dropped. If run() throws, the field
                    // keeps it, because the clearing line is never reached.
                    holder.runnable = null
                }
            }

            14 -> {
                val helper = target as MenuHelper
                MenuHelper.refreshMenu(helper)
            }

            15 -> {
                val fragment = target as BaseFragment
                val registry = fragment.viewOwner
                val savedState = fragment.savedViewState
                // The saved view state goes to the controller, and the reference is then cleared
                // so the same state is not restored again.
                registry.savedStateController.performRestore(savedState)
                fragment.savedViewState = null
            }

            16 -> {
                val holder = target as ItemHolder
                // Each element is cast to Item, so an element of any other type throws
                // ClassCastException here.
                holder.items.forEach { (it as Item).javaClass }
            }

            17 -> {
                TfbiInputController.runPendingAction(target as TfbiInputController)
            }

            18 -> {
                val holder = target as MainViewBinding
                val list = holder.recyclerView
                // The adjustment happens only while the list cannot scroll further up, that is,
                // while it shows its top.
                if (!list.canScrollVertically(-1)) {
                    val layoutManager = list.layoutManager as? FlexboxLayoutManager
                    if (layoutManager != null) {
                        val flexLines = layoutManager.getFlexLines()
                        if (flexLines.isNotEmpty()) {
                            // The list scrolls by the first flex line's offset. An empty line list
                            // or a layout manager that is not flexbox leaves the list where it is.
                            val scrollOffset = (flexLines[0] as FlexLine).scrollOffset
                            list.scrollBy(0, scrollOffset)
                        }
                    }
                }
            }

            19 -> {
                val holder = target as KeyboardBinding
                val list = holder.recyclerView
                // This branch repeats the code-18 top-of-list adjustment for the keyboard
                // binding's list.
                if (!list.canScrollVertically(-1)) {
                    val layoutManager = list.layoutManager as? FlexboxLayoutManager
                    if (layoutManager != null) {
                        val flexLines = layoutManager.getFlexLines()
                        if (flexLines.isNotEmpty()) {
                            val scrollOffset = (flexLines[0] as FlexLine).scrollOffset
                            list.scrollBy(0, scrollOffset)
                        }
                    }
                }
            }

            20 -> {
                val runnable = target as Runnable
                // The wrapped runnable runs directly on the current thread.
                runnable.run()
            }

            21 -> {
                val fragment = target as UserDictionaryFragment
                val invalidatedView =
                    fragment.binding
                        ?.root
                // When the fragment's binding is null, nothing is invalidated.
                invalidatedView?.invalidate()
            }

            22 -> {
                val renderer = target as WaveRenderer
                // The scheduled flag is cleared first, so a new frame can be scheduled even when
                // this one does not render.
                renderer.scheduled = false
                val pipeline = renderer.pipeline
                // A frame is rendered only when the renderer is neither released nor paused, its
                // render mode is enabled, and both the EGL holder and the pipeline exist. The
                // pipeline is read once into a local, so the check and the task use the same
                // instance.
                if (!renderer.released && !renderer.paused && renderer.renderMode.enabled && renderer.eglHolder != null && pipeline != null) {
                    renderer.runSafely("render cinematic wave frame", RenderLoopTask(18, renderer, pipeline))
                }
            }

            27 -> {
                val holder = target as ExpandableAdapter
                // Collapses the adapter by passing false to setExpanded.
                holder.setExpanded(false)
            }

            28 -> {
                val popup = target as PopupMenuHost
                // Asks the popup host to dismiss its popup.
                popup.dismissPopup()
            }

            else -> {
                (target as PlayerView).invalidate()
            }
        }
    }
}
