/*
 * Fixed list of thirteen word scopes. ExternalDictionaryStateLoader walks it in this order,
 * skipping ENGLISH, so it sets the key order of that loader's per-scope map.
 */
package app.dictionary.importer;

import dictionary.WordScope;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ExternalDictionaryTypes {
    public static final List wordScopes = CollectionsKt.listOf(new WordScope[]{WordScope.SYSTEM, WordScope.SINGLE_KANJI, WordScope.EMOJI, WordScope.EMOTICON, WordScope.SYMBOL, WordScope.ENGLISH, WordScope.READING_CORRECTION, WordScope.KOTOWAZA, WordScope.PERSON_NAME, WordScope.PLACES, WordScope.WIKI, WordScope.NEOLOGD, WordScope.WEB});
}
