package app.gemma.translate

/**
 * Sends the keyboard's text (a translation or conversion prompt) to Gemma, loading the model first
 * if it is not loaded yet.
 */
class GemmaTranslateTask(private val query: String, private val repository: GemmaModelStore) {
    /** The model's answer, or null when Gemma is off, unsupported, has no model or failed to load. */
    suspend fun run(): String? {
        if (!repository.load(forceReload = false)) return null
        val engine = repository.engine ?: return null
        return repository.complete(engine, query)
    }
}
