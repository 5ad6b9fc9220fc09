/*
 * Selects one of several fixed 28-term, single-component coefficient arrays and hands it to
 * CupertinoIllumination for rendering. A horizontal position, when given, picks a precomputed
 * blend between the lower and lowerRight fields. Otherwise the middle flag outranks the pressed
 * flag, which outranks the regular field.
 */
package com.obvino.core.ui.skin

import android.graphics.Shader
import kotlin.math.round

/** Polynomial illumination coefficients for the key preview popup. */
object CupertinoKeyPreviewIllumination {
    private val regular = floatArrayOf(66.23104f,31.725363f,19.16424f,-20.18404f,-37.67878f,6.013435f,19.408274f,-1.1444685f,-4.394577f,-4.2202196f,0.80870765f,3.5129223f,1.3428652f,2.67613f,-4.1575823f,-7.2914863f,4.03476f,5.864255f,-0.1657763f,-0.12543586f,3.295281f,2.0709157f,-8.102398f,2.9022663f,5.0279827f,1.243093f,2.4071786f,6.292592f)
    private val pressed = floatArrayOf(66.13524f,30.846066f,18.167294f,-18.79959f,-36.11546f,5.5120416f,18.655146f,0.5021101f,5.438992f,2.6456904f,-4.962908f,-2.7590282f,1.46901f,1.233971f,-3.423526f,-4.8384814f,3.9427798f,5.004849f,1.145355f,-1.6427296f,-2.5522985f,-1.1972381f,-4.522518f,0.91920936f,2.6612706f,-1.3517925f,-0.41028446f,2.8640523f)
    private val middle = floatArrayOf(66.61177f,28.42516f,17.698483f,-14.930251f,-36.412792f,3.4973664f,19.134808f,-1.2711207f,2.2592666f,1.6336848f,-4.265029f,-1.05052f,2.7034578f,-0.7126033f,-6.4291615f,-6.958533f,3.63564f,5.7854986f,-0.72053564f,-1.8520461f,2.281904f,0.7485019f,-0.2592726f,-2.1005821f,-2.4101195f,1.3077608f,3.80906f,0.18455738f)
    private val lower = floatArrayOf(81.12914f,-8.622227f,17.350029f,31.382465f,-38.453247f,-19.698977f,17.766918f,0.12229099f,0.6116767f,5.940242f,5.3701534f,-4.155914f,-4.9824295f,2.2278123f,-14.2108345f,-14.761559f,10.3942795f,14.003372f,2.3686914f,2.1903555f,-6.637654f,-4.345781f,-1.7134361f,-1.3272951f,-1.9837579f,-1.9465365f,-4.242083f,0.41227236f)
    private val lowerRight = floatArrayOf(80.59745f,-8.824551f,12.2555065f,25.377693f,-34.534172f,-14.192718f,18.548243f,-0.10130124f,-3.6308684f,-0.7764456f,5.202223f,0.9639462f,-2.8537397f,2.0759382f,-8.644967f,-6.186558f,7.3236456f,8.783983f,0.3999909f,0.8368795f,-3.3629587f,-1.3780667f,-3.943369f,-7.0292096f,-9.250809f,-1.059191f,-2.7010221f,2.3352206f)
    /**
     * Holds seventeen evenly spaced blends, from lower at step 0 to lowerRight at step 16, built
     * once on first use; as fixed instances, they let the identity-keyed cache reuse one bitmap
     * per step.
     */
    private val lowerFields: Array<FloatArray> by lazy {
        Array(17) { step -> FloatArray(lower.size) { index -> lower[index] + (lowerRight[index] - lower[index]) * step / 16f } }
    }

    fun shader(width: Int, height: Int, pressed: Boolean, middle: Boolean = false, normalizedXToSecondDisplay: Float? = null): Shader {
        // The position is clamped to [0, 1] and rounded to the nearest sixteenth, so 0.3 gives 4.8
        // and then step 5; values below 0 use lower and values above 1 use lowerRight.
        val coefficients = normalizedXToSecondDisplay?.let { lowerFields[round(it.coerceIn(0f, 1f).times(16f)).toInt()] }
            ?: when {
                // The qualifier is required because the parameters middle and pressed shadow the
                // arrays with those names.
                middle -> this@CupertinoKeyPreviewIllumination.middle
                pressed -> this@CupertinoKeyPreviewIllumination.pressed
                else -> this@CupertinoKeyPreviewIllumination.regular
            }
        return CupertinoIllumination.shader(coefficients, width, height, components = 1)
    }
}
