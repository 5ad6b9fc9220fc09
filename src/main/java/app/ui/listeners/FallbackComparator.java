/*
 * Orders items first by a wrapped SortComparator and, only when that reports a tie, by each item's
 * shortest match length against the stored query, smaller lengths first. The kind number picks
 * which fragment helper and which item type are used: 0 for learned Pair entries, 1 for UserWord,
 * and any other value for UserTemplate.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;

import kotlin.comparisons.ComparisonsKt;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryFragment;
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord;
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate;
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateFragment;

import java.util.Comparator;

import kotlin.Pair;

public final class FallbackComparator implements Comparator {
    /**
     * Must agree with the fragment and item types: kind 0 casts the fragment to
     * DictionaryLearnFragment, 1 to UserDictionaryFragment and other values to
     * UserTemplateFragment. A mismatch throws ClassCastException during sorting.
     */
    public final int kind;
    /**
     * Always cast to SortComparator in compare, so passing another Comparator type fails on the
     * first comparison.
     */
    public final Comparator baseComparator;
    public final Fragment fragment;
    public final String query;

    public FallbackComparator(Comparator comparator, Fragment fragment, String str, int i8) {
        this.kind = i8;
        this.baseComparator = comparator;
        this.fragment = fragment;
        this.query = str;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare2;
        int compare3;
        switch (this.kind) {
            case 0:
                int compare4 = ((SortComparator) this.baseComparator).compare(obj, obj2);
                // Example: if the base comparator ranks two items equal (0) and their
                // shortestMatchLength results are 3 and 5, the result is negative and the 3-length
                // item sorts first.
                if (compare4 != 0) {
                    compare3 = compare4;
                } else {
                    Pair a8 = (Pair) obj;
                    DictionaryLearnFragment this$0 = (DictionaryLearnFragment) this.fragment;
                    String str = this.query;
                    compare3 = ComparisonsKt.compareValues(DictionaryLearnFragment.shortestMatchLength(this$0, a8, str), DictionaryLearnFragment.shortestMatchLength(this$0, (Pair) obj2, str));
                }
                return compare3;
            case 1:
                int compare6 = ((SortComparator) this.baseComparator).compare(obj, obj2);
                if (compare6 != 0) {
                    compare2 = compare6;
                } else {
                    UserWord a9 = (UserWord) obj;
                    UserDictionaryFragment this$02 = (UserDictionaryFragment) this.fragment;
                    String str2 = this.query;
                    compare2 = ComparisonsKt.compareValues(UserDictionaryFragment.shortestMatchLength(this$02, a9, str2), UserDictionaryFragment.shortestMatchLength(this$02, (UserWord) obj2, str2));
                }
                return compare2;
            // Covers kind 2 and every other value, treating both items as UserTemplate.
            default:
                int compare7 = ((SortComparator) this.baseComparator).compare(obj, obj2);
                if (compare7 != 0) {
                    compare2 = compare7;
                } else {
                    UserTemplate a10 = (UserTemplate) obj;
                    UserTemplateFragment this$03 = (UserTemplateFragment) this.fragment;
                    String str3 = this.query;
                    compare2 = ComparisonsKt.compareValues(UserTemplateFragment.shortestMatchLength(this$03, a10, str3), UserTemplateFragment.shortestMatchLength(this$03, (UserTemplate) obj2, str3));
                }
                return compare2;
        }
    }
}
