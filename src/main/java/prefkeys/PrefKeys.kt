package prefkeys

import dictionary.DictionaryFormat
import dictionary.WordScope

/** The preference keys of the external dictionaries: a format's metadata and switch, a category's and a scope's switch. */
fun metadataKey(format: DictionaryFormat) = "external_dictionary_metadata_${format.name}"

fun externalEnabledKey(format: DictionaryFormat) = "external_dictionary_enabled_${format.name}"

fun externalEnabledCategoryKey(category: String) = "external_dictionary_category_enabled_$category"

fun scopeEnabledKey(scope: WordScope) = "external_dictionary_scope_enabled_${scope.name}"
