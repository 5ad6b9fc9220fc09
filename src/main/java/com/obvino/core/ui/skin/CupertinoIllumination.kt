/*
 * Evaluates a polynomial in x and y of total degree up to six at each cell centre of a 64 by 64
 * grid and clamps each result to a 0..255 channel. It then wraps the pixels in a shader stretched
 * to the requested size. A synchronized cache builds each coefficient array's bitmap once.
 */
package com.obvino.core.ui.skin

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Shader
import kotlin.math.roundToInt

/** Renders polynomial illumination coefficients into a 64x64 bitmap shader stretched to the requested size. */
object CupertinoIllumination {
    private const val SIZE = 64

    // Powers 0..6 of each sample's centre coordinate, mapped to [-1, 1].
    private val powers = Array(SIZE) { i ->
        val u = (i + 0.5) / SIZE * 2.0 - 1.0
        DoubleArray(7).also {
            it[0] = 1.0
            for (d in 1..6) it[d] = it[d - 1] * u
        }
    }
    /**
     * Lookup uses the array instance, because arrays do not override equals; components is read
     * only when an entry is first built, and entries are never removed.
     */
    private val bitmaps = LinkedHashMap<FloatArray, Bitmap>()

    fun shader(coefficients: FloatArray, width: Int, height: Int, components: Int = 1): Shader {
        val bitmap = synchronized(bitmaps) {
            bitmaps.getOrPut(coefficients) {
                val pixels = IntArray(SIZE * SIZE)
                for (y in 0 until SIZE) for (x in 0 until SIZE) {
                    val total = DoubleArray(3)
                    var coefficient = 0
                    // There are 28 terms, with the x-degree outer and the y-degree inner, and each
                    // term takes components consecutive coefficients, so one component needs 28
                    // values and three need 84.
                    for (dx in 0..6) for (dy in 0..6 - dx) {
                        val scale = powers[x][dx] * powers[y][dy]
                        for (c in 0 until components) {
                            total[c] += coefficients[coefficient++] * scale
                        }
                    }
                    pixels[y * SIZE + x] = Color.rgb(
                        channel(total, components, 0),
                        channel(total, components, 1),
                        channel(total, components, 2),
                    )
                }
                Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888)
            }
        }
        return BitmapShader(
            bitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP,
        ).also {
            // For example, width 128 gives an x scale of 2; CLAMP repeats edge pixels beyond the
            // scaled bitmap.
            it.setLocalMatrix(Matrix().apply { setScale(width / SIZE.toFloat(), height / SIZE.toFloat()) })
        }
    }

    // A single-component model is used as grey for all three channels.
    private fun channel(total: DoubleArray, components: Int, c: Int) =
        (total[if (components == 1) 0 else c].roundToInt()).coerceIn(0, 255)
}
