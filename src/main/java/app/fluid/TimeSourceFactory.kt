/*
 * Returns a value chosen by the index fixed at construction. Depending on the index, that is a
 * SystemClock.uptimeMillis or System.nanoTime reading boxed as Any, or a new instance of one of
 * several pipeline classes. The companion holds one shared instance for each index from 0 to 15,
 * and callers cast the result to the type their index yields. Object-producing indices build a new
 * instance on every call.
 */
package app.fluid

import android.os.SystemClock

class TimeSourceFactory(
    private val selector: Int,
) : () -> Any {

    /**
     * Any index above 14 falls through to System.nanoTime, which is what index 15 relies on.
     */
    override fun invoke(): Any = when (selector) {
        0 -> SystemClock.uptimeMillis()
        1 -> GlPipeline()
        2 -> System.nanoTime()
        3 -> SystemClock.uptimeMillis()
        4 -> FluidSolver()
        5 -> System.nanoTime()
        6 -> SystemClock.uptimeMillis()
        7 -> SystemClock.uptimeMillis()
        8 -> RippleRenderer()
        9 -> System.nanoTime()
        10 -> SystemClock.uptimeMillis()
        11 -> BlobPass()
        12 -> System.nanoTime()
        13 -> SystemClock.uptimeMillis()
        14 -> ShaderSimulation()
        else -> System.nanoTime()
    }

    companion object {
        val uptimeMillisSource = TimeSourceFactory(0)
        val glPipelineSource = TimeSourceFactory(1)
        val nanoTimeSource = TimeSourceFactory(2)
        val uptimeMillisSourceB = TimeSourceFactory(3)
        val fluidSolverSource = TimeSourceFactory(4)
        val nanoTimeSourceB = TimeSourceFactory(5)
        @JvmField val uptimeMillisSourceC = TimeSourceFactory(6)
        val uptimeMillisSourceD = TimeSourceFactory(7)
        val rippleRendererSource = TimeSourceFactory(8)
        val nanoTimeSourceC = TimeSourceFactory(9)
        @JvmField val uptimeMillisSourceE = TimeSourceFactory(10)
        val blobPassSource = TimeSourceFactory(11)
        val nanoTimeSourceD = TimeSourceFactory(12)
        @JvmField val uptimeMillisSourceF = TimeSourceFactory(13)
        val shaderSimulationSource = TimeSourceFactory(14)
        val nanoTimeSourceE = TimeSourceFactory(15)
    }
}
