package app.compute

/**
 * Where the Gemma model runs: [value] is the stored setting (AppPreferences.gemmaModelId), [kind]
 * names the LiteRT-LM backend (com.google.ai.edge.litertlm.Backend$CPU / $GPU).
 */
enum class ProcessorType(val value: String, val kind: String) {
    Cpu("cpu", "CPU"),
    Gpu("gpu", "GPU");

    companion object {
        /** The entry whose value equals [value], or [Cpu] if there is none. */
        @JvmStatic
        fun fromValue(value: String): ProcessorType = entries.firstOrNull { it.value == value } ?: Cpu
    }
}
