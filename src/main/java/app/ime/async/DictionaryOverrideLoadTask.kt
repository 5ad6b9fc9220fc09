package app.ime.async

import timber.log.Timber
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import dictionary.WordScope

class DictionaryOverrideLoadTask(
    private val service: IMEService,
) {

    suspend fun run() {
        // Read before the rebuild and recorded only on success, so a failed load keeps the
        // previous revision (dictionary_override_revision, bumped by each change of the external
        // dictionaries).
        val newLastModified = service.dictionaryPreferences().revision()
        runCatching {
            service.systemDictionaryLoader().load(service.applicationContext)
            service.dictionaryRepository().rebuild(
                source = service.dictionaryBinaryReader,
                target = service.overrideCache,
                settings = service.dictionaryPreferences(),
                allowDualExpansion = !service.dictionaryPreferences().isEnabled(WordScope.ENGLISH),
            )
        }.onFailure { Timber.e(it) }
            .onSuccess { service.lastDictionaryOverrideModified = newLastModified }
    }
}
