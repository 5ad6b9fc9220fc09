/*
 * Two fixed ordered lists: six word scopes ending with ENGLISH, and the three connection formats
 * that ExternalDictionaryStateLoader checks for import issues in this order.
 */
package app.dictionary.importer;

import dictionary.DictionaryFormat;
import dictionary.WordScope;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ExternalDictionaryTypeLists {
    public static final List dictionaryTypes = CollectionsKt.listOf(new WordScope[]{WordScope.SYSTEM, WordScope.SINGLE_KANJI, WordScope.EMOJI, WordScope.EMOTICON, WordScope.SYMBOL, WordScope.ENGLISH});
    public static final List connectionTypes = CollectionsKt.listOf(new DictionaryFormat[]{DictionaryFormat.CONNECTION_ID, DictionaryFormat.POS_TABLE, DictionaryFormat.ID_DEF});
}
