/*
 * Compares two items by one of four rules chosen by kind, and target and argument mean something
 * different for each rule. Kind 0, kind 2 and any other value rank learned Pair entries, UserWord
 * items or UserTemplate items by the owning fragment's matchRank against a query string, lower
 * rank first. Kind 1 delegates to an EntryComparator and breaks ties by the label EntryLabeler
 * gives each entry's type in the supplied Context. FallbackComparator wraps this class and adds a
 * second tie-break by match length.
 */
package app.ui.listeners;

import android.content.Context;

import entries.EntryLabeler;
import entries.EntryType;
import entries.EntryViewData;

import sorting.EntryComparator;

import kotlin.comparisons.ComparisonsKt;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryFragment;
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord;
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate;
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateFragment;

import java.util.Comparator;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    public final int kind;
    /**
     * A fragment for kind 0, kind 2 and the default case; an EntryComparator for kind 1.
     */
    public final Object target;
    /**
     * The query String for the fragment kinds; the Context for kind 1, which EntryLabeler.labelOf
     * needs.
     */
    public final Object argument;

    public SortComparator(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare;
        switch (this.kind) {
            case 0:
                Pair a8 = (Pair) obj;
                DictionaryLearnFragment this$0 = (DictionaryLearnFragment) this.target;
                String str = (String) this.argument;
                compare = ComparisonsKt.compareValues(DictionaryLearnFragment.matchRank(this$0, a8, str), DictionaryLearnFragment.matchRank(this$0, (Pair) obj2, str));
                return compare;
            case 1:
                compare = ((EntryComparator) this.target).compare(obj, obj2);
                // Example: if the EntryComparator calls two entries equal and their types are
                // labelled "B" and "A", the result is positive, so the "A" entry sorts first.
                if (compare == 0) {
                    EntryViewData entry = (EntryViewData) obj;
                    EntryLabeler labeler = EntryLabeler.INSTANCE;
                    EntryType type = entry.type;
                    Context context = (Context) this.argument;
                    compare = ComparisonsKt.compareValues(EntryLabeler.labelOf(context, type), EntryLabeler.labelOf(context, ((EntryViewData) obj2).type));
                }
                return compare;
            case 2:
                UserWord word1 = (UserWord) obj;
                UserDictionaryFragment this$02 = (UserDictionaryFragment) this.target;
                String str2 = (String) this.argument;
                compare = ComparisonsKt.compareValues(UserDictionaryFragment.matchRank(this$02, word1, str2), UserDictionaryFragment.matchRank(this$02, (UserWord) obj2, str2));
                return compare;
            // Any kind other than 0, 1 or 2 lands here and expects UserTemplate items with a
            // UserTemplateFragment target.
            default:
                UserTemplate template1 = (UserTemplate) obj;
                UserTemplateFragment this$03 = (UserTemplateFragment) this.target;
                String str3 = (String) this.argument;
                compare = ComparisonsKt.compareValues(UserTemplateFragment.matchRank(this$03, template1, str3), UserTemplateFragment.matchRank(this$03, (UserTemplate) obj2, str3));
                return compare;
        }
    }
}
