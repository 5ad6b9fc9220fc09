/*
 * Produces a grey illumination shader of any requested size from one fixed 28-term coefficient
 * array, relying on the single-component default. Since that array is one instance, every call
 * after the first reuses the cached bitmap.
 */
package com.obvino.core.ui.skin

import android.graphics.Shader

object CupertinoVariationIllumination {

    // Single-component polynomial illumination coefficients.
    private val coefficients = floatArrayOf(
        59.470806f, 10.151259f, 0.17550129f, 1.5444354f, 1.9681429f,
        -0.5238417f, 0.0473924f, -0.34698784f, -0.47878483f, 0.3807206f, 0.7551103f, -0.24691024f, -0.47106114f,
        -14.365359f, -1.2679543f, 2.2646995f, 0.756217f, -0.7018279f, 1.5237225f, 1.2164049f, -0.37914732f,
        -0.42950034f, 41.32053f, 1.6781867f, -0.26809227f, -1.5117064f, -0.8355091f, -32.351273f,
    )

    fun shader(width: Int, height: Int): Shader =
        CupertinoIllumination.shader(coefficients, width, height)
}
