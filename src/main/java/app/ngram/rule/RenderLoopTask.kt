/*
 * Advances one frame of one of four touch effects. It takes queued input under the queue's lock
 * and folds each event into the renderer's per-pointer state. From what is still held or still
 * moving it picks a status, and for kinds 21, 23 and 25 it then steps and draws the pipeline,
 * swaps the EGL surface and schedules the next frame. Everything that must last between frames
 * (timestamps, pointer maps, strength, status) lives on the renderer object, so each call relies
 * on the one before it. The renderer and pipeline come in untyped and are cast per kind, so a
 * mismatched pair throws ClassCastException on the first frame.
 */
package app.ngram.rule

import android.opengl.EGL14
import android.os.SystemClock
import app.fluid.BlobPass
import app.fluid.BlobPointerSnapshot
import app.fluid.CancelAll
import app.fluid.CancelAllAction
import app.fluid.CancelAllEvent2
import app.fluid.CancelAllRequest
import app.fluid.CinematicWaveRenderer
import app.fluid.CinematicWaveTouchPoint
import app.fluid.EglSurfaceHolder
import app.fluid.ImpulseRequest
import app.fluid.InputEventQueue
import app.fluid.LiquidRippleRenderer
import app.fluid.LuminousBlobActivePointer
import app.fluid.LuminousBlobColor
import app.fluid.LuminousBlobColorSet
import app.fluid.LuminousBlobRenderer
import app.fluid.ParticleEffectStatus
import app.fluid.Pointer
import app.fluid.PointerEvent2
import app.fluid.PointerMoveEvent
import app.fluid.PointerStateMillis
import app.fluid.PointerUp
import app.fluid.PointerUpAction
import app.fluid.PointerUpEvent2
import app.fluid.PointerUpRequest
import app.fluid.RenderState
import app.fluid.RippleRenderer
import app.fluid.RippleState
import app.fluid.ShaderSimulation
import app.fluid.ShaderState
import app.fluid.SprayPaintRenderer
import app.fluid.TouchAction
import app.fluid.TouchPhase
import app.fluid.TrackDirection
import app.fluid.buildColorScheme
import app.fluid.scheduleRender

/**
 * One frame of a touch effect on its render thread, run by the renderer's frame task: the queued
 * touches reach the simulation, it steps, draws and the next frame is scheduled. Kinds: 18 the
 * cinematic wave's touches (its renderer draws the frame itself), 21 the liquid ripple, 23 the
 * luminous blob, 25 the spray paint. At most 64 queued events are taken per frame.
 */
class RenderLoopTask(private val kind: Int, private val renderer: Any, private val pipeline: Any) : () -> Unit {
    override fun invoke() {
        // A kind other than 18, 21, 23 or 25 falls through and does nothing.
        when (kind) {
            18 -> {
                val owner = renderer as CinematicWaveRenderer
                // The time is read once before draining, so ripple expiry below is measured from
                // the start of this frame and not from the events' own times.
                val now = owner.uptimeSource()
                for (event in drain(owner.inputQueue)) {
                    when (event) {
                        is PointerEvent2 -> {
                            // The old touch is looked up before it is replaced, so a Move can
                            // carry over its start time and strength.
                            val touch = owner.pendingTouches[event.pointerId]
                            // A Down starts a touch whose strength follows its pressure; a Move
                            // only moves it.
                            owner.pendingTouches[event.pointerId] = if (event.kind == TrackDirection.Down || touch == null) {
                                // A Move for an unknown pointer is treated as a Down. Strength
                                // example: pressure 0.5 gives 0.6 + 0.4 × 0.5 = 0.8. Pressure is
                                // clamped to 0..1, so strength stays within 0.6..1.0. Start and
                                // last time both take the event time.
                                CinematicWaveTouchPoint(event.pointerId, event.x, event.y, event.eventTimeMs, event.eventTimeMs, event.pressure, 0.6f + 0.4f * event.pressure.coerceIn(0f, 1f))
                            } else {
                                // Position, time and pressure follow the event, while startTimeMs
                                // and strength stay from the Down.
                                CinematicWaveTouchPoint(touch.pointerId, event.x, event.y, touch.startTimeMs, event.eventTimeMs, event.pressure, touch.strength)
                            }
                        }
                        is PointerUpEvent2 -> owner.releaseRipple(event.pointerId, event.eventTimeMs)
                        is CancelAllEvent2 -> owner.pendingTouches.clear()
                    }
                }
                // A released ripple spreads for three seconds.
                owner.rippleHistory.removeAll { now - it.lastUpdateTimeMs > 3_000L }
                // Checked in order: any held touch makes it Active, otherwise any ripple younger
                // than three seconds makes it Settling. This kind neither swaps nor schedules
                // here.
                owner.state = when {
                    owner.pendingTouches.isNotEmpty() -> ParticleEffectStatus.Active
                    owner.rippleHistory.isNotEmpty() -> ParticleEffectStatus.Settling
                    else -> ParticleEffectStatus.Ambient
                }
            }

            21 -> {
                val owner = renderer as LiquidRippleRenderer
                val water = pipeline as RippleRenderer
                for (event in drain(owner.inputQueue)) {
                    when (event) {
                        is ImpulseRequest -> {
                            // Only a Down adds the pointer to activeStrokes, but every impulse
                            // disturbs the water and stamps lastUpdateTime with the event's time.
                            if (event.kind == TouchPhase.Down) owner.activeStrokes += event.pointerId
                            water.impulse(event.x, event.y, event.strength, event.radiusPx)
                            owner.lastUpdateTime = event.eventTimeMillis
                        }
                        is PointerUpRequest -> owner.activeStrokes -= event.pointerId
                        is CancelAllRequest -> owner.activeStrokes.clear()
                    }
                }
                // Waves run on after the last pointer lifts until they have died down.
                owner.renderState = when {
                    // A held pointer keeps the effect Active whatever the energy.
                    owner.activeStrokes.isNotEmpty() -> RippleState.Active
                    water.energy > 0.01f -> RippleState.Settling
                    else -> RippleState.Sleeping
                }
                // The status is settled before step, so the step sees this frame's status.
                water.step(owner.renderState)
                water.draw()
                // When eglState is null the swap is skipped, but drawing and scheduling still
                // happen.
                swap(owner.eglState)
                // A next frame is requested in every state, including Sleeping.
                owner.scheduleFrame(immediate = false)
            }

            23 -> {
                val owner = renderer as LuminousBlobRenderer
                val pass = pipeline as BlobPass
                val now = System.nanoTime()
                // The first frame assumes 1/30 s; later gaps are clamped to 1/120..1/15 s.
                val dt = if (owner.lastFrameNanos == 0L) 1f / 30f else ((now - owner.lastFrameNanos) / 1_000_000_000f).coerceIn(1f / 120f, 1f / 15f)
                // lastFrameNanos of 0 marks the first frame. The time is stored only after dt is
                // taken, so the next frame measures from this one. For example, a 200 ms stall
                // gives dt = 1/15 s, and a 5 ms gap is raised to 1/120 s.
                owner.lastFrameNanos = now
                // A Pointer event keeps the down time of an existing entry for that id and uses
                // the event time only for a new pointer.
                for (event in drain(owner.inputQueue)) {
                    when (event) {
                        is Pointer -> owner.activePointers[event.pointerId] = LuminousBlobActivePointer(
                            event.pointerId, event.x, event.y, event.velocityX, event.velocityY, event.colorSet,
                            owner.activePointers[event.pointerId]?.downTimeMillis ?: event.eventTimeMillis, event.eventTimeMillis,
                        )
                        is PointerUp -> owner.activePointers.remove(event.pointerId)
                        is CancelAll -> owner.activePointers.clear()
                    }
                }
                // The blob leans toward the latest pointer; its pull rises while one is down and
                // fades after, and the blob rests once the pull is below 0.018.
                val latest = owner.activePointers.values.maxByOrNull { it.lastEventTimeMillis }
                // The snapshot is not cleared on lift, so while Settling the blob keeps drawing at
                // the last pointer's place and colors.
                if (latest != null) owner.frame = BlobPointerSnapshot(latest.x, latest.y, latest.velocityX, latest.velocityY, latest.colorSet)
                // These rates come from last frame's state, because state is updated only below.
                // The render call rebuilds params with the new state.
                val params = owner.quality.buildRenderParams(owner.state)
                // Strength moves by rate × dt each frame, so at rate r it goes from 0 to 1 (or
                // back) in about 1/r seconds.
                owner.pointerStrength = if (latest != null) {
                    (owner.pointerStrength + params.pointerRisePerSecond * dt).coerceAtMost(1f)
                } else {
                    (owner.pointerStrength - params.pointerDecayPerSecond * dt).coerceAtLeast(0f)
                }
                owner.state = when {
                    latest != null -> RenderState.Active
                    // Below 0.018 the blob counts as at rest even if the strength is not yet zero.
                    owner.pointerStrength > 0.018f -> RenderState.Settling
                    else -> RenderState.Ambient
                }
                // Clearing the snapshot in Ambient makes render draw no pointer and use the rest
                // colors.
                if (owner.state == RenderState.Ambient) owner.frame = null
                // Wrapping at 3600 s keeps the shader time bounded.
                owner.timeSeconds = (owner.timeSeconds + dt) % 3_600f
                // A stored color of 0 selects the default set; any other ARGB value builds a
                // scheme from it.
                val restColors = if (owner.settings.color == 0) LuminousBlobColorSet.DEFAULT else buildColorScheme(LuminousBlobColor.argbToColorVector(owner.settings.color))
                pass.render(owner.frame, owner.frame?.colorSet ?: restColors, owner.pointerStrength, owner.timeSeconds, owner.quality.buildRenderParams(owner.state))
                swap(owner.eglState)
                scheduleRender(owner, false)
            }

            // Same loop as kind 21, but dt is measured in uptime milliseconds and the first frame
            // assumes 1/60 s.
            25 -> {
                val owner = renderer as SprayPaintRenderer
                val spray = pipeline as ShaderSimulation
                val now = SystemClock.uptimeMillis()
                val dt = if (owner.lastUpdateTime == 0L) 1f / 60f else ((now - owner.lastUpdateTime) / 1_000f).coerceIn(1f / 120f, 1f / 15f)
                owner.lastUpdateTime = now
                // elapsedTime grows in whole milliseconds: dt = 1/60 s adds 16, because 16.67 is
                // truncated.
                owner.elapsedTime += (dt * 1_000f).toLong()
                val params = spray.params
                for (event in drain(owner.inputQueue)) {
                    when (event) {
                        is PointerMoveEvent -> {
                            // A pointer's stroke is created the first time it is seen and updated
                            // in place after that.
                            val stroke = owner.strokes.getOrPut(event.pointerId) { PointerStateMillis() }
                            stroke.lastX = event.x
                            stroke.lastY = event.y
                            stroke.lastEventTimeMillis = event.timeMillis
                            // A tap sprays a burst; a move sprays along its direction.
                            val count = if (event.action == TouchAction.Down) params.tapParticleCount else params.moveParticleCount
                            // The per-frame cap applies to each event on its own, so several
                            // events in one frame can together emit more than
                            // maxParticlesPerFrame.
                            spray.emit(event.x, event.y, event.directionX, event.directionY, event.color, minOf(count, params.maxParticlesPerFrame), event.powerMode)
                        }
                        is PointerUpAction -> owner.strokes.remove(event.pointerId)
                        is CancelAllAction -> owner.strokes.clear()
                    }
                }
                // The step runs before the status, so the particle check sees particles that this
                // step has removed.
                spray.step(dt)
                owner.renderState = when {
                    // Any held stroke or live particle keeps it Active, and leftover paint above
                    // 0.02 keeps it Settling.
                    owner.strokes.isNotEmpty() || spray.particles.isNotEmpty() -> ShaderState.Active
                    spray.paint > 0.02f -> ShaderState.Settling
                    else -> ShaderState.Sleeping
                }
                spray.draw(dt)
                swap(owner.eglState)
                owner.scheduleFrame(immediate = false)
            }
        }
    }

    /**
     * Takes at most 64 events, oldest first, while holding the queue's lock; the rest wait for
     * later frames. An empty queue gives an empty list.
     */
    private fun drain(queue: InputEventQueue): List<Any> = synchronized(queue.lock) {
        List(minOf(64, queue.pending.size)) { queue.pending.removeFirst() }
    }

    /** A failed swap throws with the EGL error, and the renderer's guard tears it down. */
    private fun swap(egl: EglSurfaceHolder?) {
        // A null holder skips the swap without an error.
        if (egl != null && !EGL14.eglSwapBuffers(egl.display, egl.eglSurface)) {
            // The EGL error code is shown in hexadecimal.
            error("eglSwapBuffers failed: 0x${EGL14.eglGetError().toString(16)}")
        }
    }
}
