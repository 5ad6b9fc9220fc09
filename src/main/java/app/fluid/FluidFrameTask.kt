/*
 * Runs one renderer command chosen by an integer kind, and every kind reads or changes fields on
 * the shared FluidRenderer. Kind 4 is the per-frame step. It measures the frame interval, drains
 * queued input into held-pointer tracking and an idle mode, and runs a chain of GPU passes on the
 * solver's ping-pong targets, each pass followed by a swap where it writes a pair. It then
 * presents the EGL surface, tunes the quality policy from the frame's duration and schedules the
 * next frame. The pause, drop and release kinds remove any posted frame task.
 */
package app.fluid

import android.opengl.EGL14
import android.opengl.GLES20
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Holds nothing beyond the renderer and kind, so each invocation acts on whatever the renderer
 * holds at that moment.
 */
class FluidFrameTask(
    private val renderer: FluidRenderer,
    private val kind: Int
) : () -> Unit {
    /**
     * Kinds: 0 clears input and the solver's fields but keeps the solver; 1 drops solver and
     * EGL while staying reusable; 2 pauses; 3 is the final release; 4 renders one frame; 5
     * reschedules on vsync; others resume.
     */
    override fun invoke() {
        when (kind) {
            // Paused, scheduling and EGL state are left as they are. Zeroing both timestamps makes
            // the next frame use the fixed 1/30 s step and rules out Settling until new input
            // arrives.
            0 -> {
                renderer.inputQueue.clear()
                renderer.heldPointers.clear()
                renderer.lastInputNanos = 0L
                renderer.lastFrameEndNanos = 0L
                // The solver reference stays assigned, unlike kinds 1 and 3, which set it to null.
                renderer.solver?.release()
            }
            // Unlike kind 3 this leaves released false, so the else branch can later resume. With
            // solver null, frames skip every pass until a new solver is assigned.
            1 -> {
                renderer.renderHandler.removeCallbacks(renderer.frameTask)
                renderer.frameScheduled = false
                renderer.paused = true
                renderer.solver?.releaseSolver()
                renderer.solver = null
                renderer.releaseEgl()
            }
            // Solver and EGL state survive a pause. Held pointers are dropped so an up event lost
            // with the cleared queue cannot keep the mode at Active.
            2 -> {
                renderer.paused = true
                renderer.renderHandler.removeCallbacks(renderer.frameTask)
                renderer.frameScheduled = false
                renderer.heldPointers.clear()
                renderer.inputQueue.clear()
            }
            3 -> {
                // The released flag makes this run once; afterwards the resume branch and the
                // attach and resize checks all refuse to act.
                if (!renderer.released) {
                    renderer.released = true
                    renderer.renderHandler.removeCallbacks(renderer.frameTask)
                    renderer.frameScheduled = false
                    renderer.inputQueue.clear()
                    renderer.heldPointers.clear()
                    renderer.solver?.releaseSolver()
                    renderer.solver = null
                    renderer.releaseEgl()
                }
            }
            4 -> {
                // Frame start time. It also stamps input, drives the idle-mode check and starts
                // the elapsed-time measurement.
                val now = renderer.nanoClock.invoke()
                val last = renderer.lastFrameEndNanos
                // Example: a 25 ms gap gives 0.025 s, 200 ms is clamped to 1/15 s and 2 ms is
                // raised to 1/120 s.
                val dt = if (last == 0L) {
                    1f / 30f
                } else {
                    ((now - last).toFloat() / 1_000_000_000f).coerceIn(1f / 120f, 1f / 15f)
                }
                // This stores the frame's start, so dt measures from one frame start to the next.
                renderer.lastFrameEndNanos = now
                val queue = renderer.inputQueue
                // Take at most 64 queued input events per frame.
                val ev: List<FluidEvent> = synchronized(queue.lock) {
                    if (queue.pending.isEmpty()) {
                        emptyList()
                    } else {
                        // Leftover events wait for later frames: with 100 pending, 64 are taken
                        // now and 36 on the next frame.
                        val count = min(64, queue.pending.size)
                        val drained = ArrayList<FluidEvent>(count)
                        repeat(count) { drained.add(queue.pending.removeFirst() as FluidEvent) }
                        drained
                    }
                }
                // Pointer bookkeeping runs before the solver check, so the idle mode stays current
                // even with no solver.
                for (event in ev) {
                    if (event is SplatEvent) {
                        if (event.kind == PointerAction.Down) {
                            // Only a Down splat adds a pointer; other splats still count as input
                            // for the idle timer.
                            renderer.heldPointers.add(event.pointerId)
                        }
                        // The stamp is the frame time, not the event's own time.
                        renderer.lastInputNanos = now
                    } else if (event is PointerUpEvent) {
                        renderer.heldPointers.remove(event.pointerId)
                    } else if (event is CancelAllEvent) {
                        renderer.heldPointers.clear()
                    }
                }
                // Example: with no pointer held and the last splat 3 s ago the mode is Settling;
                // at 9 s, or with no splat ever seen, it is IdlePersistent.
                renderer.idleMode = when {
                    renderer.heldPointers.isNotEmpty() -> IdleMode.Active
                    renderer.lastInputNanos != 0L && now - renderer.lastInputNanos < 8_000_000_000L -> IdleMode.Settling
                    else -> IdleMode.IdlePersistent
                }
                val solver = renderer.solver
                if (solver != null) {
                    val policy = renderer.qualityPolicy
                    val idle = renderer.idleMode
                    val transport = renderer.settings.transportMode
                    val preset = presetForQuality(policy.preset)

                    // With a preset of 0.98, Active keeps 0.98, Settling gives 0.983 (capped at
                    // 0.996) and IdlePersistent gives 0.97 (floored at 0.965).
                    val velocityDissipation = when (idle) {
                        IdleMode.Active -> preset.velocityDissipation
                        IdleMode.Settling -> (preset.velocityDissipation + 0.003f).coerceAtMost(0.996f)
                        IdleMode.IdlePersistent -> (preset.velocityDissipation - 0.010f).coerceAtLeast(0.965f)
                    }

                    // Transport modes are matched by declaration order; only the first keeps the preset value.
                    val dyeDissipation = if (transport.ordinal == 0) {
                        preset.dyeDissipation
                    } else {
                        (preset.dyeDissipation + 0.0008f).coerceAtMost(0.9998f)
                    }

                    val pressureCount = policy.pressureIterations
                    val vorticityIntensity = when (idle) {
                        IdleMode.Active -> preset.vorticityActive
                        IdleMode.Settling -> preset.vorticitySettling
                        IdleMode.IdlePersistent -> preset.vorticityIdle
                    }
                    val injectionScale = 4.2f
                    val diffusionIterations = preset.velocityDiffusionIterations
                    val viscosity = preset.velocityViscosity

                    // Drift fades with the idle mode: a preset drift of 1.0 becomes 1.0, 0.86 or
                    // 0.72.
                    val driftStrength = if (transport != TransportMode.WATER_DRIFT) {
                        0f
                    } else {
                        val scale = when (idle) {
                            IdleMode.Active -> 1f
                            IdleMode.Settling -> 0.86f
                            IdleMode.IdlePersistent -> 0.72f
                        }
                        preset.waterDrift * scale
                    }

                    val velocity = solver.velocityTarget
                    val dye = solver.dyeTarget
                    val pressure = solver.pressureTarget
                    val divergence = solver.divergenceTarget
                    val curl = solver.curlTarget
                    // If any target is null, all passes are skipped, but the surface is still
                    // presented and the quality policy still updated.
                    if (velocity != null && dye != null && pressure != null && divergence != null && curl != null) {
                        // This clamp is tighter than dt's: a 1/15 s frame is simulated as 1/24 s.
                        val simDt = dt.coerceIn(1f / 120f, 1f / 24f)
                        if (driftStrength > 0f) {
                            val nextTime = solver.noiseTime + simDt
                            // Noise time wraps at 10,000 and restarts at 0 whenever drift is off.
                            solver.noiseTime = if (nextTime > 10_000f) nextTime % 10_000f else nextTime
                        } else {
                            solver.noiseTime = 0f
                        }

                        for (event in ev) {
                            if (event is SplatEvent) {
                                // Pixel positions are normalized, with y flipped to a bottom-up
                                // origin. On a solver 1080 wide and 1920 high, (540, 480) maps to
                                // (0.5, 0.75); a zero dimension gives 0.
                                val x = if (solver.width > 0) event.x / solver.width else 0f
                                val y = if (solver.height > 0) 1f - event.y / solver.height else 0f
                                // Radius is a fraction of the larger side: 48 px against 1920
                                // gives 0.025, while 4 px is raised to 0.008.
                                val radius = (event.radiusPx / max(solver.width, solver.height)).coerceIn(0.008f, 0.080f)
                                // Velocity uses 1.3 times the dye radius and negates y to match
                                // the flipped axis. Each swap moves the new write onto the read
                                // side for the next pass.
                                if (event.injectVelocity) {
                                    solver.splat(
                                        velocity.read,
                                        velocity.write,
                                        x,
                                        y,
                                        event.velocityX * injectionScale,
                                        -event.velocityY * injectionScale,
                                        0f,
                                        1f,
                                        radius * 1.3f,
                                        signedEncoded = false
                                    )
                                    velocity.swap()
                                }
                                // Dye uses the unscaled radius, with the colour's four channels as
                                // the splat value.
                                if (event.injectDye) {
                                    solver.splat(
                                        dye.read,
                                        dye.write,
                                        x,
                                        y,
                                        event.color.red,
                                        event.color.green,
                                        event.color.blue,
                                        event.color.alpha,
                                        radius,
                                        signedEncoded = true
                                    )
                                    dye.swap()
                                }
                            }
                        }

                        // Self-advection: velocity is both the field that is moved and the field
                        // that moves it.
                        solver.advect(velocity.read, velocity.read, velocity.write, simDt, velocityDissipation, driftStrength)
                        velocity.swap()

                        // inkTarget is scratch space. It receives a snapshot of the advected
                        // velocity, which stays the fixed uSource for every iteration while
                        // uVelocity carries the running estimate.
                        val target = solver.inkTarget
                        if (target != null && viscosity > 0f && diffusionIterations > 0) {
                            solver.blit(velocity.read.texture, target)
                            val maxTexel = max(solver.texelSize.width, solver.texelSize.height)
                            // Example: viscosity 0.5, simDt 0.02 and maxTexel 10 give a weight of
                            // 1.0; any larger product stops at 4.
                            val stableAlpha = (viscosity * simDt * maxTexel * maxTexel).coerceIn(0.000001f, 4.0f)
                            repeat(diffusionIterations.coerceAtLeast(1)) {
                                solver.attachTarget(solver.diffuseProgram, velocity.write)
                                solver.bindTexture("uVelocity", 0, velocity.read.texture, solver.diffuseProgram)
                                solver.bindTexture("uSource", 1, target.texture, solver.diffuseProgram)
                                solver.setVec2(solver.diffuseProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                                solver.setFloat(solver.diffuseProgram, "uViscosity", stableAlpha)
                                solver.setEncodedUniform(solver.diffuseProgram, "uVelocityEncoded", velocity.read)
                                solver.setEncodedUniform(solver.diffuseProgram, "uSourceEncoded", target)
                                solver.setEncodedUniform(solver.diffuseProgram, "uOutputEncoded", velocity.write)
                                solver.setFloat(solver.diffuseProgram, "uSignedRange", 4.0f)
                                solver.draw()
                                velocity.swap()
                            }
                        }

                        // Curl is a single target written once per frame, so no swap follows; the
                        // vorticity pass reads it next.
                        solver.attachTarget(solver.curlProgram, curl)
                        solver.bindTexture("uVelocity", 0, velocity.read.texture, solver.curlProgram)
                        solver.setVec2(solver.curlProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                        solver.setEncodedUniform(solver.curlProgram, "uVelocityEncoded", velocity.read)
                        solver.setEncodedUniform(solver.curlProgram, "uOutputEncoded", curl)
                        solver.setFloat(solver.curlProgram, "uSignedRange", 4.0f)
                        solver.draw()

                        solver.attachTarget(solver.vorticityProgram, velocity.write)
                        solver.bindTexture("uVelocity", 0, velocity.read.texture, solver.vorticityProgram)
                        solver.bindTexture("uCurl", 1, curl.texture, solver.vorticityProgram)
                        solver.setVec2(solver.vorticityProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                        solver.setFloat(solver.vorticityProgram, "uDt", simDt)
                        solver.setFloat(solver.vorticityProgram, "uVorticity", vorticityIntensity)
                        solver.setEncodedUniform(solver.vorticityProgram, "uVelocityEncoded", velocity.read)
                        solver.setEncodedUniform(solver.vorticityProgram, "uCurlEncoded", curl)
                        solver.setEncodedUniform(solver.vorticityProgram, "uOutputEncoded", velocity.write)
                        solver.setFloat(solver.vorticityProgram, "uSignedRange", 4.0f)
                        solver.draw()
                        velocity.swap()

                        // Divergence of the vorticity-adjusted velocity is the input to the
                        // pressure solve.
                        solver.attachTarget(solver.divergenceProgram, divergence)
                        solver.bindTexture("uVelocity", 0, velocity.read.texture, solver.divergenceProgram)
                        solver.setVec2(solver.divergenceProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                        solver.setEncodedUniform(solver.divergenceProgram, "uVelocityEncoded", velocity.read)
                        solver.setEncodedUniform(solver.divergenceProgram, "uOutputEncoded", divergence)
                        solver.setFloat(solver.divergenceProgram, "uSignedRange", 4.0f)
                        solver.draw()

                        // Both pressure buffers are zeroed, so each frame's solve starts from
                        // zero, not from the last frame's pressure.
                        solver.clearTarget(pressure.read)
                        solver.clearTarget(pressure.write)
                        // At least one pass runs. The swap after each draw leaves the latest
                        // pressure in pressure.read, which the gradient pass samples.
                        repeat(pressureCount.coerceAtLeast(1)) {
                            solver.attachTarget(solver.pressureProgram, pressure.write)
                            solver.bindTexture("uPressure", 0, pressure.read.texture, solver.pressureProgram)
                            solver.bindTexture("uDivergence", 1, divergence.texture, solver.pressureProgram)
                            solver.setVec2(solver.pressureProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                            solver.setEncodedUniform(solver.pressureProgram, "uPressureEncoded", pressure.read)
                            solver.setEncodedUniform(solver.pressureProgram, "uDivergenceEncoded", divergence)
                            solver.setEncodedUniform(solver.pressureProgram, "uOutputEncoded", pressure.write)
                            solver.setFloat(solver.pressureProgram, "uSignedRange", 4.0f)
                            solver.draw()
                            pressure.swap()
                        }

                        // Its output, after the swap, is the velocity the next frame starts from.
                        solver.attachTarget(solver.gradientProgram, velocity.write)
                        solver.bindTexture("uVelocity", 0, velocity.read.texture, solver.gradientProgram)
                        solver.bindTexture("uPressure", 1, pressure.read.texture, solver.gradientProgram)
                        solver.setVec2(solver.gradientProgram, "uTexelSize", 1f / solver.texelSize.width, 1f / solver.texelSize.height)
                        solver.setEncodedUniform(solver.gradientProgram, "uVelocityEncoded", velocity.read)
                        solver.setEncodedUniform(solver.gradientProgram, "uPressureEncoded", pressure.read)
                        solver.setEncodedUniform(solver.gradientProgram, "uOutputEncoded", velocity.write)
                        solver.setFloat(solver.gradientProgram, "uSignedRange", 4.0f)
                        solver.draw()
                        velocity.swap()

                        // Dye is carried by the final projected velocity.
                        solver.advect(velocity.read, dye.read, dye.write, simDt, dyeDissipation, driftStrength)
                        dye.swap()

                        val output = dye.read
                        // Framebuffer 0 is the window surface; it is cleared to transparent at the
                        // solver's size before the dye is drawn.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                        GLES20.glViewport(0, 0, solver.width, solver.height)
                        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
                        GLES20.glDisable(GLES20.GL_CULL_FACE)
                        GLES20.glClearColor(0f, 0f, 0f, 0f)
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

                        GLES20.glUseProgram(solver.displayProgram)
                        solver.bindTexture("uDye", 0, output.texture, solver.displayProgram)
                        solver.draw()
                    }
                }
                val ctx = renderer.eglState
                // With no EGL state nothing is presented. A failed swap throws through error(),
                // with the EGL code in hex, which skips the policy update and the next schedule.
                if (ctx != null && !EGL14.eglSwapBuffers(ctx.display, ctx.eglSurface)) {
                    error("eglSwapBuffers failed: 0x${EGL14.eglGetError().toString(16)}")
                }

                // Covers simulation, display and swap, truncated to whole milliseconds.
                val elapsed = (renderer.nanoClock.invoke() - now) / 1_000_000L
                val policy = renderer.qualityPolicy
                val budget = QualityPolicy.frameBudgetMillis(renderer.idleMode)
                val preset = presetForQuality(policy.preset)
                // Over budget, pressure iterations fall by 2 per slow frame to the preset minimum;
                // for example, 20 with a minimum of 16 goes to 18, then 16. Only at the minimum do
                // slow frames add up, and at the preset threshold the scale level drops by one
                // (not below -3) and the solver is resized.
                if (elapsed > budget) {
                    policy.fastFrames = 0
                    policy.slowFrames++
                    if (policy.pressureIterations > preset.minPressureIterations) {
                        policy.pressureIterations = (policy.pressureIterations - 2).coerceAtLeast(preset.minPressureIterations)
                        policy.slowFrames = 0
                    } else if (policy.slowFrames >= preset.qualityDropFrameThreshold && policy.scaleLevel > -3) {
                        policy.slowFrames = 0
                        policy.scaleLevel -= 1
                        renderer.solver?.resize(renderer.settings.contextHandle, renderer.width, renderer.height, renderer.qualityPolicy.scaleLevel)
                        Timber.d("ink grid scale level %d", renderer.qualityPolicy.scaleLevel)
                    }
                } else {
                    // Any fast frame resets the slow count; 90 fast frames in a row add one
                    // pressure iteration, up to the preset maximum.
                    policy.slowFrames = 0
                    policy.fastFrames++
                    if (policy.fastFrames >= 90) {
                        policy.fastFrames = 0
                        policy.pressureIterations = (policy.pressureIterations + 1).coerceAtMost(preset.maxPressureIterations)
                    }
                }
                // Reached on every frame that doesn't throw, whether or not passes ran.
                FluidRenderer.scheduleFrame(renderer, alignToVSync = false)
            }
            5 -> {
                FluidRenderer.scheduleFrame(renderer, alignToVSync = true)
            }
            else -> {
                // Resume is refused once released or while disabled.
                if (!renderer.released && renderer.settings.enabled) {
                    renderer.paused = false
                    FluidRenderer.scheduleFrame(renderer, alignToVSync = true)
                }
            }
        }
    }
}
