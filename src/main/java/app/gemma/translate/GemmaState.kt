package app.gemma.translate

/** What GemmaModelStore.state holds; only [GemmaReady] has an engine to talk to. */
sealed class GemmaState(val isReady: Boolean = false)

object GemmaDisabled : GemmaState()

object GemmaUnsupported : GemmaState()

object GemmaModelMissing : GemmaState()

data class GemmaFailed(val detail: String) : GemmaState()

/** [kind] is the backend the model is being loaded on. */
data class GemmaLoading(val kind: String) : GemmaState()

/** [name] is the backend the engine runs on, [path] the model file it was loaded from. */
data class GemmaReady(val name: String, val path: String) : GemmaState(isReady = true)
