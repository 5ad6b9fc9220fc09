package app.ime.async

import app.back.SettingsHelper
import app.fluid.AppLogger
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import dictionary.WordScope

class DictionaryOverrideLoadTask(
    private val service: IMEService,
) {

    suspend fun run() {
        // Read before the rebuild and recorded only on success, so a failed load keeps the
        // previous timestamp.
        val newLastModified = service.dictionaryOverrideStore.lastModified()
        runCatching {
            service.systemDictionaryLoader().load(service.applicationContext)
            service.dictionaryRepository().rebuild(
                source = service.dictionaryBinaryReader,
                target = service.overrideCache,
                settings = SettingsHelper(service.dictionaryPreferences()),
                allowDualExpansion = !service.dictionaryPreferences().isEnabled(WordScope.ENGLISH),
            )
        }.onFailure { AppLogger.error() }
            .onSuccess { service.lastDictionaryOverrideModified = newLastModified }
    }
}
