/*
 * Holds an int kind in m and a string value in n, and uses n in three ways: as text that a matched
 * character range must equal, as the separator when items are joined, and as the value returned by
 * d(). Both constructors store the same two fields, and the three-argument form ignores its flag.
 * The companion's f() reads two bytes from a reader and builds a dotted codecs value, returning
 * null for profiles it does not map.
 */
package D1

import X.q_2
import X.x_2
import android.text.TextUtils
import n0.o_2
import java.io.IOException

class a_2 : d_2, q_2 {
    @JvmField
    val m: Int

    @JvmField
    val n: String

    constructor(value: String, kind: Int) {
        this.m = kind
        this.n = value
    }

    constructor(kind: Int, value: String, unused: Boolean) {
        this.m = kind
        this.n = value
    }

    // Marks the match as excluded when the range equals n.
    override fun c(text: CharSequence, begin: Int, end: Int, output: x_2): Boolean {
        if (TextUtils.equals(text.subSequence(begin, end), n)) {
            // Masking with 3 keeps only the two low bits of output.c and then sets bit 4, so a c
            // value of 7 becomes 7 and 9 becomes 5; false tells the caller the range matched.
            output.c = (output.c and 3) or 4
            return false
        }
        return true
    }

    override fun a(): Any = this

    override fun b(component: c_2?) {}

    override fun d(): String = n

    // Appends the items separated by n.
    fun e(builder: StringBuilder, items: Iterator<*>) {
        try {
            if (items.hasNext()) {
                // Each item is appended directly if it is a CharSequence, otherwise its toString()
                // is appended, and a null item throws.
                val first = items.next()!!
                builder.append(if (first is CharSequence) first else first.toString())
                while (items.hasNext()) {
                    builder.append(n)
                    val next = items.next()!!
                    builder.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (exception: IOException) {
            // Any IOException raised while appending is rethrown as an AssertionError.
            throw AssertionError(exception)
        }
    }

    /**
     * Only kind 4 prints its value in angle brackets.
     */
    override fun toString(): String = if (m == 4) "<$n>" else super.toString()

    companion object {
        // Reads profile and level and builds a codecs string such as dvhe.05.06.
        @JvmStatic
        fun f(reader: o_2): a_2? {
            reader.G(2)
            val firstByte = reader.t()
            val profile = firstByte shr 1
            // The level takes bits 3 to 7 of the second byte as its low five bits and the first
            // byte's lowest bit as bit 5; for first byte 0x11 and second byte 0x60, profile is 8
            // and level is 12 | 32 = 44.
            val level = ((reader.t() shr 3) and 0x1f) or ((firstByte and 0x01) shl 5)
            val codec = when (profile) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }
            // Levels below 10 get a leading zero, so 6 becomes "06" while 44 stays "44"; the
            // profile always gets a "0" prefix.
            val padded = if (level >= 10) "$level" else "0$level"
            return a_2(1, "$codec.0$profile.$padded", false)
        }
    }
}
