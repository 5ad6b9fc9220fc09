package app.quality

/** The cinematic wave's power mode; null or an unknown value is "balanced". */
fun normalizePowerMode(s: String?): String {
    return when (s) {
        "cinematic" -> "cinematic"
        "balanced" -> "balanced"
        "battery_saver" -> "battery_saver"
        else -> "balanced"
    }
}
