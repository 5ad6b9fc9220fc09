package dictionary

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Tells the keyboard to load the dictionaries again: [reloads] carries the importer's revision. */
@Singleton
class DictionaryManager @Inject constructor(private val importer: DictionaryImporter) {
    private val revision = MutableStateFlow(importer.revision())
    val reloads: StateFlow<Long> = revision

    fun reload() {
        revision.value = importer.revision()
    }
}
