/*
 * Coroutine body that computes the fragment's CompatibilityUiState from two fixed lists. It maps
 * each non-English word scope to the formats the fragment's state loader reports, but only when
 * that scope's first TOKEN format is enabled. It also maps each enabled connection format to the
 * import issues that concern it. Both maps are then filtered to drop empty lists, and their
 * LinkedHashMap order follows the source lists. invoke builds a fresh instance bound to the same
 * fragment through create and runs it at once.
 */
package app.dictionary.importer;

import M5.D_2;
import app.font.TypefaceFontLoader;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment;
import dictionary.DictionaryFormat;
import dictionary.DictionaryFormats;
import dictionary.EntryKind;
import dictionary.FormatInfo;
import dictionary.ImportIssue;
import dictionary.WordScope;
import i6.v_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExternalDictionaryStateLoader extends R5.h_2 implements Z5.p_2 {
    public final ExternalDictionarySettingsFragment fragment;

    public ExternalDictionaryStateLoader(ExternalDictionarySettingsFragment externalDictionarySettingsFragment, P5.d_2 continuation) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.fragment = externalDictionarySettingsFragment;
    }

    @Override
    public final P5.d_2 create(Object obj, P5.d_2 continuation) {
        return new ExternalDictionaryStateLoader(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExternalDictionaryStateLoader) create((v_2) obj, (P5.d_2) obj2)).invokeSuspend(L5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q5.a_2 coroutineSingletons = Q5.a_2.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.f0(obj);
        ExternalDictionarySettingsFragment externalDictionarySettingsFragment = this.fragment;
        externalDictionarySettingsFragment.getClass();
        // Of the thirteen scopes in ExternalDictionaryTypes, only ENGLISH is left out, so twelve
        // are checked.
        Iterable<WordScope> iterable = ExternalDictionaryTypes.wordScopes;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            if (((WordScope) obj2) != WordScope.ENGLISH) {
                arrayList.add(obj2);
            }
        }
        int capacity = D_2.s0(M5.o_2.h0(arrayList, 10));
        // Sized from the filtered list, with 16 as the smallest capacity.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            WordScope wordScope = (WordScope) next;
            Set allFormats = DictionaryFormats.allFormats;
            // First token format of this dictionary type, if any
            Iterator it2 = DictionaryFormats.formatsFor(wordScope).iterator();
            while (true) {
                if (it2.hasNext()) {
                    next = it2.next();
                    if (((FormatInfo) next).kind == EntryKind.TOKEN) {
                        break;
                    }
                } else {
                    // A scope with no TOKEN format ends up with next null and is treated as
                    // disabled.
                    next = null;
                    break;
                }
            }
            FormatInfo formatInfo = (FormatInfo) next;
            // Example: if SYSTEM has no TOKEN format, or its first one is disabled, SYSTEM maps to
            // M5.v_2.m. If that format is enabled, SYSTEM maps to the loader's list for it, which
            // may still be empty.
            linkedHashMap.put(wordScope, (formatInfo != null ? externalDictionarySettingsFragment.getEnabledFormats().isEnabled(formatInfo.format) : false) ? ExternalDictionarySettingsFragment.toList(externalDictionarySettingsFragment.getStateLoader().getFormats(wordScope)) : M5.v_2.m);
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        // Drops scopes whose list is empty and keeps the wordScopes order for the rest.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (!((List) entry.getValue()).isEmpty()) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        // Only the enabled formats among CONNECTION_ID, POS_TABLE and ID_DEF are examined, in that
        // order.
        Iterable<DictionaryFormat> iterable2 = ExternalDictionaryTypeLists.connectionTypes;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : iterable2) {
            if (externalDictionarySettingsFragment.getEnabledFormats().isEnabled((DictionaryFormat) obj3)) {
                arrayList2.add(obj3);
            }
        }
        int capacity2 = D_2.s0(M5.o_2.h0(arrayList2, 10));
        LinkedHashMap linkedHashMap3 = new LinkedHashMap(capacity2 >= 16 ? capacity2 : 16);
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            DictionaryFormat dictionaryFormat = (DictionaryFormat) it3.next();
            // The loader is asked about one format at a time, through a single-element set.
            Iterable compatibilityIssues = ExternalDictionarySettingsFragment.toList(externalDictionarySettingsFragment.getStateLoader().getIssues(TypefaceFontLoader.singletonSet(dictionaryFormat)));
            ArrayList arrayList3 = new ArrayList();
            Iterator it4 = compatibilityIssues.iterator();
            while (true) {
                boolean hasNext = it4.hasNext();
                if (!hasNext) {
                    break;
                }
                Object next2 = it4.next();
                ImportIssue importIssue = (ImportIssue) next2;
                // An issue counts if its own format is this one. For POS_TABLE it also counts when
                // POS_TABLE appears only among its affected formats. Example: an ID_DEF issue
                // affecting POS_TABLE, returned for the POS_TABLE query, is kept under POS_TABLE.
                if (importIssue.format == dictionaryFormat || (dictionaryFormat == DictionaryFormat.POS_TABLE && importIssue.affectedFormats.contains(DictionaryFormat.POS_TABLE))) {
                    arrayList3.add(next2);
                }
            }
            linkedHashMap3.put(dictionaryFormat, arrayList3);
        }
        LinkedHashMap linkedHashMap4 = new LinkedHashMap();
        // Same pruning as for scopes: formats with no matching issues are omitted.
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap3.entrySet()) {
            if (!((List) entry2.getValue()).isEmpty()) {
                linkedHashMap4.put(entry2.getKey(), entry2.getValue());
            }
        }
        return new CompatibilityUiState(linkedHashMap2, linkedHashMap4);
    }
}
