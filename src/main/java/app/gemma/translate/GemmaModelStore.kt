package app.gemma.translate

import android.content.Context
import android.os.Build
import app.compute.ProcessorType
import app.di.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Holds the on-device Gemma engine (LiteRT-LM, reached by reflection only) and its state, shared by
 * the IME and the Gemma settings. load(forceReload) (ModelLoadCoroutine.kt) loads it and
 * complete(engine, prompt) (ConversationCallCoroutine.kt) runs one conversation on it.
 */
@Singleton
class GemmaModelStore @Inject constructor(
    @ApplicationContext val context: Context,
    val preferences: AppPreferences,
) {
    val mutex = Mutex()
    val state = MutableStateFlow<GemmaState>(GemmaDisabled)
    var errorMessage: String? = null
    var engine: Any? = null
    /** The LiteRT-LM backend the engine was created with. */
    var callbacks: Any? = null
    var loadedPath: String? = null
    var isReady = false
    @Volatile
    var activeConversation: Any? = null

    /** The runtime ships native code for these ABIs only. */
    fun isSupported(): Boolean = Build.SUPPORTED_ABIS.any { it == "arm64-v8a" || it == "x86_64" }

    fun modelFile(): File? = File(context.filesDir, MODEL_FILE).takeIf { it.isFile && it.length() > 0 }

    /** Closes the engine (and a conversation still running on it) and forgets it. */
    fun clearState() {
        activeConversation?.let { activeConversation = null; closeConversation(it) }
        engine?.let { runCatching { it.javaClass.getMethod("close").invoke(it) } }
        engine = null
        callbacks = null
        loadedPath = null
        isReady = false
    }

    /** Fails when the model file cannot be read. */
    fun load(file: File) {
        file.inputStream().use { it.read() }
    }

    /** Creates and initializes an engine for [file] on the backend that [modelInfo] names. */
    fun load(file: File, modelInfo: ProcessorType): Pair<Any, Any> {
        val backendType = Class.forName("com.google.ai.edge.litertlm.Backend")
        val backend = Class.forName("com.google.ai.edge.litertlm.Backend$" + modelInfo.kind)
            .getConstructor().newInstance()
        val config = Class.forName("com.google.ai.edge.litertlm.EngineConfig")
            .getConstructor(String::class.java, backendType)
            .newInstance(file.absolutePath, backend)
        val engine = Class.forName("com.google.ai.edge.litertlm.Engine")
            .getConstructor(config.javaClass)
            .newInstance(config)
        try {
            engine.javaClass.getMethod("initialize").invoke(engine)
        } catch (error: Throwable) {
            runCatching { engine.javaClass.getMethod("close").invoke(engine) }
            throw error
        }
        return engine to backend
    }

    fun messageOf(error: Throwable): String = error.message ?: error.javaClass.simpleName

    /** Reflection wraps the runtime's own exception. */
    fun unwrap(error: Throwable): Throwable =
        if (error is InvocationTargetException && error.cause != null) unwrap(error.cause!!) else error

    fun describe(path: String): String = File(path).let { "${it.name} (${it.length()} bytes)" }

    fun nameOf(callbacks: Any?): String =
        callbacks?.let { runCatching { it.javaClass.getMethod("getName").invoke(it) as String }.getOrNull() }
            ?: callbacks.toString()

    fun responseText(response: Any?): String = response?.toString().orEmpty()

    /** Drops the turn marker that a model may leave at the end of its answer. */
    fun cleanResponse(text: String): String = trimText(text.removeSuffix("<end_of_turn>"))

    fun closeConversation(conversation: Any) {
        runCatching { conversation.javaClass.getMethod("close").invoke(conversation) }
    }

    companion object {
        /** Where the Gemma settings put the chosen model, under the app's files folder. */
        const val MODEL_FILE = "gemma/model.litertlm"
    }
}
