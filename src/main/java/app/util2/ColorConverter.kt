package app.util2

/** Colours picked with a custom ARGB value: a fully transparent pick is taken as opaque. */
object ColorConverter {
    // The same rule as ensureOpaqueColor in AppUtils.kt: only alpha 0 becomes 255, e.g. 0x00112233 gives 0xFF112233.
    fun convert(color: Int): Int = if (color ushr 24 == 0) color or -0x1000000 else color
}
