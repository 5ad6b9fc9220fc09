/*
 * Drives each of the keyboard's five touch effects end to end under Robolectric. A stored
 * preference picks one view through TouchEffects.show, and the test hands that view a
 * SurfaceTexture. It then feeds a down, a move and an up through onKeyboardTouch and steps the
 * renderer by running its frame task on its own render thread. Between steps it reads renderer
 * state (held pointers, idle or render state, energy, particles, pending touches) to see the
 * effect react to the stroke and then wind down. TouchEffects.hide must then end the render thread
 * and release the renderer, and one test forces a render failure to see the view hide itself.
 */
package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.di.AppPreferences
import app.fluid.FluidRenderer
import app.fluid.FluidSolver
import app.fluid.IdleMode
import app.fluid.ParticleEffectStatus
import app.fluid.RenderState
import app.fluid.RippleRenderer
import app.fluid.RippleState
import app.fluid.ShaderSimulation
import app.fluid.ShaderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class TouchEffectsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The ink view is the only one built with an attribute set; the other four take just the
     * context.
     */
    private val ink = SuminagashiInkView(context, Robolectric.buildAttributeSet().build())
    private val ripple = LiquidRippleEffectView(context)
    private val spray = SprayPaintEffectView(context)
    private val blob = LuminousBlobEffectView(context)
    private val wave = CinematicWaveEffectView(context)
    /**
     * Same order as the arguments of TouchEffects.show and hide, and as the kinds 0 to 4 that
     * choose returns for the five styles below.
     */
    private val views = listOf<View>(ink, ripple, spray, blob, wave)

    /** EGL14's "none" handles come from its native class init, which Robolectric does not run. */
    @Before
    fun eglNoneHandles() {
        // Builds a handle of the given class reflectively, through its constructor that takes a
        // long.
        fun <T> none(type: Class<T>) = ReflectionHelpers.callConstructor(type, ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        EGL14.EGL_NO_DISPLAY = none(EGLDisplay::class.java)
        EGL14.EGL_NO_CONTEXT = none(EGLContext::class.java)
        EGL14.EGL_NO_SURFACE = none(EGLSurface::class.java)
    }

    /** The effect setting picks the view: it shows and gets a surface, the other four stay hidden. */
    private fun choose(style: String, chosen: View): Int {
        // The style is stored under the key whose value, as the assertions below show, decides
        // which view is shown.
        AppPreferences.init(context).preferences.edit().putString("keyboard_touch_effect_preference", style).commit()
        // Gives every view a 400 by 200 size before show runs, the same size later reported for
        // the surface.
        views.forEach { it.layout(0, 0, 400, 200) }
        // Returns an index for the chosen effect, which each test checks against its style.
        val kind = TouchEffects.show(ink, ripple, spray, blob, wave)
        for (view in views) assertEquals(if (view === chosen) View.VISIBLE else View.GONE, view.visibility)
        (chosen as android.view.TextureView.SurfaceTextureListener).onSurfaceTextureAvailable(SurfaceTexture(0), 400, 200)
        return kind
    }

    private fun touch(action: Int, x: Float, y: Float, send: (MotionEvent) -> Unit) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both the current uptime, so a move or lift carries its own
        // time as down time rather than the down's.
        send(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * A down, a drag and a lift on the keyboard, as InkEffectTouchHandler hands them on. Each frame
     * below runs on the effect's render thread, and a fence after it lets the frames the touches
     * asked for finish before the test reads the state.
     */
    private fun stroke(send: (MotionEvent) -> Unit, afterMove: () -> Unit) {
        touch(MotionEvent.ACTION_DOWN, 40f, 100f, send)
        // Advances the clock between the down and the move, so the move's event time lies after
        // the down's.
        SystemClock.sleep(20)
        touch(MotionEvent.ACTION_MOVE, 120f, 90f, send)
        // Runs while pointer 0 is still down, so the checks in it see the stroke in progress.
        afterMove()
        touch(MotionEvent.ACTION_UP, 120f, 90f, send)
    }

    /**
     * Hides all five views, not only the given one.
     */
    private fun hideAndCheckReleased(thread: Thread, view: View) {
        TouchEffects.hide(ink, ripple, spray, blob, wave)
        // join with a timeout returns either way, so the next line is what fails when the thread
        // is still running after two seconds.
        thread.join(2_000)
        assertFalse(thread.isAlive)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun liquidInkSplatsFollowTheStrokeAndTheRendererStopsWhenHidden() {
        assertEquals(0, choose("liquid_ink", ink))
        val renderer = ink.renderer as FluidRenderer
        // An empty task run on the render thread and awaited there, so it returns only after the
        // thread has reached it.
        val fence = { renderer.runOnRenderThreadBlocking(2_000) {} }
        // Runs the renderer's per-frame task once on the render thread, then fences so that
        // whatever that frame posted to the thread has run too.
        val frame = { renderer.runOnRenderThreadBlocking(2_000) { renderer.frameTask.run() }.also { fence() } }
        // Waits out the setup the surface started, so the solver is in place before the first
        // touch.
        fence()
        assertNotNull(renderer.solver)
        stroke({ ink.onKeyboardTouch(it, ink, ink) }) {
            frame()
            assertEquals(setOf(0), renderer.heldPointers)
            assertEquals(IdleMode.Active, renderer.idleMode)
        }
        // One more frame after the lift drops pointer 0 and moves the idle mode from Active to
        // Settling; the renderer keeps running until hidden.
        frame()
        assertTrue(renderer.heldPointers.isEmpty())
        assertEquals(IdleMode.Settling, renderer.idleMode)
        hideAndCheckReleased(renderer.renderThread, ink)
        assertTrue(renderer.released)
        // Releasing also clears the EGL state the renderer held.
        assertNull(renderer.eglState)
    }

    @Test
    fun liquidRippleImpulsesMoveTheWaterUntilHidden() {
        assertEquals(1, choose("liquid_ripple", ripple))
        val renderer = ripple.renderer!!
        // The blocking run and the frame task have other names on this renderer, but fence and
        // frame work as in the ink test.
        val fence = { renderer.runOnRenderThreadWithTimeout(2_000) {} }
        val frame = { renderer.runOnRenderThreadWithTimeout(2_000) { renderer.frameCallback.run() }.also { fence() } }
        fence()
        // The simulation the renderer steps, read for its energy.
        val water = renderer.renderer as RippleRenderer
        stroke({ ripple.onKeyboardTouch(it, ripple, ripple) }) {
            frame()
            assertEquals(setOf(0), renderer.activeStrokes)
            assertEquals(RippleState.Active, renderer.renderState)
        }
        // Energy left by the down and the move; the frame after the lift must make it fall, not
        // rise.
        val energy = water.energy
        assertTrue(energy > 1f)
        frame()
        assertEquals(RippleState.Settling, renderer.renderState)
        assertTrue(water.energy < energy)
        hideAndCheckReleased(renderer.renderThread, ripple)
        assertTrue(renderer.released)
    }

    @Test
    fun sprayPaintDropletsFlyAndLandUntilHidden() {
        assertEquals(2, choose("spray_paint", spray))
        val renderer = spray.renderer!!
        val fence = { renderer.runOnRenderThreadWithTimeout(2_000) {} }
        val frame = { renderer.runOnRenderThreadWithTimeout(2_000) { renderer.frameCallback.run() }.also { fence() } }
        fence()
        val droplets = renderer.renderer as ShaderSimulation
        stroke({ spray.onKeyboardTouch(it, spray, spray) }) {
            frame()
            assertEquals(setOf(0), renderer.strokes.keys)
        }
        // Droplets emitted during the stroke.
        val flying = droplets.particles.size
        assertTrue(flying > 0)
        frame()
        // After the lift the stroke map empties, yet the state stays Active while the droplets
        // already emitted keep aging.
        assertTrue(renderer.strokes.isEmpty())
        assertEquals(ShaderState.Active, renderer.renderState)
        assertTrue(droplets.particles.first().ageSeconds > 0f)
        hideAndCheckReleased(renderer.renderThread, spray)
        assertTrue(renderer.released)
    }

    @Test
    fun luminousBlobLeansTowardThePointerUntilHidden() {
        assertEquals(3, choose("luminous_blob", blob))
        val renderer = blob.renderer!!
        // postDelayed(2_000) plays the role the blocking runs play in the other tests: fence runs
        // nothing, frame runs scheduleTask.
        val fence = { renderer.postDelayed(2_000) {} }
        val frame = { renderer.postDelayed(2_000) { renderer.scheduleTask.run() }.also { fence() } }
        fence()
        assertFalse(renderer.hidden)
        stroke({ blob.onKeyboardTouch(it, blob, blob) }) {
            frame()
            assertEquals(setOf(0), renderer.activePointers.keys)
            // The frame follows the latest position, the move's x of 120, not the down's 40.
            assertEquals(120f, renderer.frame!!.x, 0f)
            assertEquals(RenderState.Active, renderer.state)
        }
        // How strongly the blob leans toward the pointer after the stroke; with no pointer left it
        // must fall on the next frame.
        val pull = renderer.pointerStrength
        assertTrue(pull > 0f)
        frame()
        assertTrue(renderer.activePointers.isEmpty())
        assertTrue(renderer.pointerStrength < pull)
        hideAndCheckReleased(renderer.thread, blob)
        assertTrue(renderer.released)
        // The render pass is dropped on release.
        assertNull(renderer.pass)
    }

    @Test
    fun cinematicWaveRingsSpreadFromReleasedTouchesUntilHidden() {
        assertEquals(4, choose("cinematic_wave", wave))
        val renderer = wave.renderer!!
        val fence = { renderer.runBlocking(2_000) {} }
        val frame = { renderer.runBlocking(2_000) { renderer.renderTask.run() }.also { fence() } }
        fence()
        assertNotNull(renderer.pipeline)
        stroke({ wave.onKeyboardTouch(it, wave, wave) }) {
            frame()
            // While the finger is down, the touch is kept pending under pointer id 0 at the move's
            // x of 120.
            assertEquals(120f, renderer.pendingTouches.getValue(0).x, 0f)
            assertEquals(ParticleEffectStatus.Active, renderer.state)
        }
        // Pipeline time before the frame after the lift, to show that this frame advanced it.
        val time = renderer.pipeline!!.timeSeconds
        frame()
        assertTrue(renderer.pendingTouches.isEmpty())
        // The lift turns the one pending touch into exactly one ring in the history.
        assertEquals(1, renderer.rippleHistory.size)
        assertEquals(ParticleEffectStatus.Settling, renderer.state)
        assertTrue(renderer.pipeline!!.timeSeconds > time)
        hideAndCheckReleased(renderer.renderThread, wave)
        assertTrue(renderer.released)
    }

    @Test
    fun aRendererFailureHidesItsViewAndEndsItsThread() {
        choose("liquid_ripple", ripple)
        val renderer = ripple.renderer!!
        // runOrFail is given a block that throws, which sends the renderer down its failure path
        // on the render thread.
        renderer.runOnRenderThreadWithTimeout(2_000) { renderer.runOrFail("test failure") { error("GL lost") } }
        // Runs what the failure posted to the main thread, where the view drops its renderer and
        // hides.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ripple.renderer)
        assertFalse(ripple.isRunning)
        assertEquals(View.GONE, ripple.visibility)
        // The failure alone, without hide, must end the render thread.
        renderer.renderThread.join(2_000)
        assertTrue(renderer.released)
        assertNull(renderer.eglState)
    }
}
