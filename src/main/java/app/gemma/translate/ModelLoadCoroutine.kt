/*
 * Loads the Gemma engine under a mutex by passing ordered gates: the preference, device support, a
 * model file and a preliminary load(file) call. Each failing gate clears state, records an error,
 * publishes a matching state and returns false. An engine already loaded from the same path is
 * reused unless a reload is forced; otherwise a fresh load stores engine, callbacks and path
 * before GemmaReady.
 */
package app.gemma.translate

import app.compute.ProcessorType
import com.obvino.markdownhelperkeyboard.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal suspend fun GemmaModelStore.load(forceReload: Boolean): Boolean {
    // Holding the lock for the whole body keeps two loads from interleaving their checks and field
    // writes.
    mutex.withLock {

        if (!preferences.isGemmaEnabled()) {
            clearState()
            errorMessage = null
            state.value = GemmaDisabled
            return false
        }

        if (!isSupported()) {
            clearState()
            errorMessage = context.getString(R.string.gemma_not_supported)
            state.value = GemmaUnsupported
            Timber.w("Gemma is not supported on this device")
            return false
        }

        val file: File = modelFile() ?: run {
            clearState()
            errorMessage = context.getString(R.string.gemma_model_required)
            state.value = GemmaModelMissing
            return false
        }

        val modelInfo = ProcessorType.fromValue(preferences.gemmaModelId())

        // A failure here returns before the reuse check, so even an already loaded engine is
        // cleared.
        runCatching { load(file) }
            .onFailure {
                val detail = messageOf(unwrap(it))
                Timber.w(
                    "Gemma load failed (%s, %s): %s",
                    modelInfo.kind,
                    describe(file.absolutePath),
                    detail,
                )
                clearState()
                errorMessage = detail
                state.value  = GemmaFailed(detail)
                return false
            }

        // Reuse the engine that is already loaded from this file unless a reload is forced.
        if (!forceReload && isReady && engine != null && loadedPath == file.absolutePath) {
            state.value = GemmaReady(nameOf(callbacks), file.absolutePath)
            return true
        }

        clearState()
        state.value = GemmaLoading(modelInfo.kind)

        val loaded = runCatching {
            coroutineScope { load(file, modelInfo) }
        }.getOrElse {
            // Ordinary cancellation propagates rather than becoming GemmaFailed;
            // TimeoutCancellationException is a CancellationException, so it is excluded here and
            // reported with the aborted message.
            if (it is CancellationException && it !is TimeoutCancellationException) throw it
            val cause  = unwrap(it)
            val detail = if (cause is TimeoutCancellationException)
                context.getString(R.string.gemma_load_aborted)
            else
                messageOf(cause)
            Timber.w(
                "Gemma load failed (%s, %s): %s",
                modelInfo.kind,
                describe(file.absolutePath),
                detail,
            )
            clearState()
            errorMessage = detail
            state.value  = GemmaFailed(detail)
            return false
        }

        // These fields are assigned only after the load returns, so a failed or cancelled load
        // leaves them unset.
        engine       = loaded.first
        callbacks    = loaded.second
        loadedPath   = file.absolutePath
        isReady      = true
        errorMessage = null
        state.value  = GemmaReady(nameOf(callbacks), file.absolutePath)

        Timber.i(
            "Gemma loaded (%s, %s): %s",
            modelInfo.kind,
            nameOf(callbacks),
            describe(file.absolutePath),
        )

        return true
    }
}
