/*
 * Decodes glide traces over four keys: a, b and c are 90-pixel squares in one row, with d below c.
 * trace adds its points 20 ms apart. A straight run through the centres of a, b and c gives "ac",
 * because b is passed without a turn. Turning down from c into d adds d, giving "acd".
 */
package com.obvino.qwerty_keyboard.glide

import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QwertyGlideDecoderTest {
    /** a b c on one row, d under c. */
    private val info = QwertyKeyboardProximityInfo().apply {
        keys["a"] = Rect(0, 0, 90, 90)
        keys["b"] = Rect(90, 0, 180, 90)
        keys["c"] = Rect(180, 0, 270, 90)
        keys["d"] = Rect(180, 90, 270, 180)
    }

    private fun trace(vararg points: Pair<Float, Float>) = QwertyInputPointers().apply {
        points.forEachIndexed { i, (x, y) -> add(x, y, i * 20L) }
    }

    @Test
    fun keysPassedInAStraightLineAreLeftOutAndATurnCounts() {
        assertEquals("ac", QwertyGlideDecoder.decode(trace(45f to 45f, 135f to 45f, 225f to 45f), info))
        assertEquals("acd", QwertyGlideDecoder.decode(trace(45f to 45f, 135f to 45f, 225f to 45f, 225f to 100f, 225f to 135f), info))
    }
}
