/*
 * Combines a primary comparator with one more sort key, chosen by kind, so that pairs the primary
 * ranks as equal are ordered by a field of the compared objects. The delegate holds the primary.
 * It is either a comparator of the type the case casts to or another TieBreakComparator, so
 * instances can be nested into a multi-key ordering where each level adds one key after those
 * beneath it. Every case except 22 returns the delegate's non-zero answer unchanged, and compares
 * its own key with sorting.Preconditions.compareValues only on a tie. Case 22 ignores any delegate
 * ordering and sorts direction keys by normalized angle. Own keys ascend, except in cases 21 and
 * 24, which swap the operands to sort descending.
 */
package app.clipboard3;

import app.ime.async.AsyncCandidate;
import app.ime.async.CandidateComparator;
import app.ime.kana.TypoCandidate;
import app.ngram.rule.RuleComparator;
import app.preference.SettingDestination;
import app.preference.SettingEntry;
import app.ui.listeners.FallbackComparator;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.sumire_custom_angle.CircularFlickSettingsFragment;
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord;
import emoji.Emoji;
import scoring.ScoredEntry;
import text.TextComparator;

import java.util.Comparator;
import java.util.Map;

import kotlin.Pair;

public final class TieBreakComparator implements Comparator {
    /**
     * Selects the branch in compare. Values 0 to 28 have their own case; every other value,
     * including negatives, falls to the emoji branch under default.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the chosen case, and the elements being sorted must
     * match that case's casts. Otherwise compare throws ClassCastException on its first call,
     * because the constructor checks nothing.
     */
    public final Object delegate;

    public TieBreakComparator(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            // For ScoredEntry elements: ties under the ItemComparator go to the lower score first,
            // with both ints boxed for the comparison.
            case 0:
                ItemComparator itemComparator = (ItemComparator) this.delegate;
                int compare = itemComparator.compare(obj, obj2);
                if (compare != 0) {
                    return compare;
                }
                ScoredEntry scoredEntry = (ScoredEntry) obj;
                ScoredEntry scoredEntry2 = (ScoredEntry) obj2;
                return sorting.Preconditions.compareValues(Integer.valueOf(scoredEntry.score), Integer.valueOf(scoredEntry2.score));
            // Cases 1 to 5 share one body: ties under the RuleComparator fall back to ascending
            // Candidate score.
            case 1:
                RuleComparator ruleComparator = (RuleComparator) this.delegate;
                int compare2 = ruleComparator.compare(obj, obj2);
                if (compare2 != 0) {
                    return compare2;
                }
                candidates.Candidate candidate = (candidates.Candidate) obj;
                candidates.Candidate candidate2 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate.score, candidate2.score);
            case 2:
                RuleComparator ruleComparator2 = (RuleComparator) this.delegate;
                int compare3 = ruleComparator2.compare(obj, obj2);
                if (compare3 != 0) {
                    return compare3;
                }
                candidates.Candidate candidate3 = (candidates.Candidate) obj;
                candidates.Candidate candidate4 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate3.score, candidate4.score);
            case 3:
                RuleComparator ruleComparator3 = (RuleComparator) this.delegate;
                int compare4 = ruleComparator3.compare(obj, obj2);
                if (compare4 != 0) {
                    return compare4;
                }
                candidates.Candidate candidate5 = (candidates.Candidate) obj;
                candidates.Candidate candidate6 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate5.score, candidate6.score);
            case 4:
                RuleComparator ruleComparator4 = (RuleComparator) this.delegate;
                int compare5 = ruleComparator4.compare(obj, obj2);
                if (compare5 != 0) {
                    return compare5;
                }
                candidates.Candidate candidate7 = (candidates.Candidate) obj;
                candidates.Candidate candidate8 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate7.score, candidate8.score);
            case 5:
                RuleComparator ruleComparator5 = (RuleComparator) this.delegate;
                int compare6 = ruleComparator5.compare(obj, obj2);
                if (compare6 != 0) {
                    return compare6;
                }
                candidates.Candidate candidate9 = (candidates.Candidate) obj;
                candidates.Candidate candidate10 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate9.score, candidate10.score);
            // Same Candidate score tie-break as cases 1 to 5, but behind a ranking.SortComparator
            // instead of a RuleComparator.
            case 6:
                ranking.SortComparator sortComparator = (ranking.SortComparator) this.delegate;
                int compare7 = sortComparator.compare(obj, obj2);
                if (compare7 != 0) {
                    return compare7;
                }
                candidates.Candidate candidate11 = (candidates.Candidate) obj;
                candidates.Candidate candidate12 = (candidates.Candidate) obj2;
                return sorting.Preconditions.compareValues(candidate11.score, candidate12.score);
            // Elements are Pairs whose first component is a Token; ties under the SortComparator
            // go to the lower Token.order.
            case 7:
                ranking.SortComparator sortComparator2 = (ranking.SortComparator) this.delegate;
                int compare8 = sortComparator2.compare(obj, obj2);
                if (compare8 != 0) {
                    return compare8;
                }
                tokens.Token token = (tokens.Token) ((Pair) obj).getFirst();
                tokens.Token token2 = (tokens.Token) ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Integer.valueOf(token.order), Integer.valueOf(token2.order));
            // Delegates to another TieBreakComparator and then adds the first component's
            // Token.weight as the next key, boxed as a Short.
            case 8:
                TieBreakComparator tieBreakComparator = (TieBreakComparator) this.delegate;
                int compare9 = tieBreakComparator.compare(obj, obj2);
                if (compare9 != 0) {
                    return compare9;
                }
                tokens.Token token3 = (tokens.Token) ((Pair) obj).getFirst();
                tokens.Token token4 = (tokens.Token) ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Short.valueOf(token3.weight), Short.valueOf(token4.weight));
            // Last key in a chain. It compares the identity hash codes of the Pairs' first
            // components, which gives one fixed order for the same objects during a run. Distinct
            // tokens that happen to share a hash code still compare as 0. For example, a kind-9
            // instance wrapping kind 8 wrapping kind 7 orders by the SortComparator, then
            // Token.order, then Token.weight, then identity.
            case 9:
                TieBreakComparator tieBreakComparator2 = (TieBreakComparator) this.delegate;
                int compare10 = tieBreakComparator2.compare(obj, obj2);
                if (compare10 != 0) {
                    return compare10;
                }
                Object token5 = ((Pair) obj).getFirst();
                Object token6 = ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Integer.valueOf(System.identityHashCode(token5)), Integer.valueOf(System.identityHashCode(token6)));
            // Same keys as case 7: the SortComparator, then ascending Token.order of the Pair's
            // first component.
            case 10:
                ranking.SortComparator sortComparator3 = (ranking.SortComparator) this.delegate;
                int compare11 = sortComparator3.compare(obj, obj2);
                if (compare11 != 0) {
                    return compare11;
                }
                tokens.Token token7 = (tokens.Token) ((Pair) obj).getFirst();
                tokens.Token token8 = (tokens.Token) ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Integer.valueOf(token7.order), Integer.valueOf(token8.order));
            // Same as case 8: the delegate chain, then Token.weight.
            case 11:
                TieBreakComparator tieBreakComparator3 = (TieBreakComparator) this.delegate;
                int compare12 = tieBreakComparator3.compare(obj, obj2);
                if (compare12 != 0) {
                    return compare12;
                }
                tokens.Token token9 = (tokens.Token) ((Pair) obj).getFirst();
                tokens.Token token10 = (tokens.Token) ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Short.valueOf(token9.weight), Short.valueOf(token10.weight));
            // Same as case 9: the delegate chain, then the identity hash code of the first
            // component.
            case 12:
                TieBreakComparator tieBreakComparator4 = (TieBreakComparator) this.delegate;
                int compare13 = tieBreakComparator4.compare(obj, obj2);
                if (compare13 != 0) {
                    return compare13;
                }
                Object token11 = ((Pair) obj).getFirst();
                Object token12 = ((Pair) obj2).getFirst();
                return sorting.Preconditions.compareValues(Integer.valueOf(System.identityHashCode(token11)), Integer.valueOf(System.identityHashCode(token12)));
            // The Pairs' first components are cast to Comparable and compared with each other, so
            // they must be mutually comparable for the tie-break to succeed.
            case 13:
                FallbackComparator fallbackComparator = (FallbackComparator) this.delegate;
                int compare14 = fallbackComparator.compare(obj, obj2);
                if (compare14 != 0) {
                    return compare14;
                }
                return sorting.Preconditions.compareValues((Comparable) ((Pair) obj).getFirst(), (Comparable) ((Pair) obj2).getFirst());
            // Ties go by the ordinal of the setting's category enum constant, which is its
            // declaration order, not its name.
            case 14:
                ranking.SortComparator sortComparator4 = (ranking.SortComparator) this.delegate;
                int compare15 = sortComparator4.compare(obj, obj2);
                if (compare15 != 0) {
                    return compare15;
                }
                SettingEntry settingEntry = (SettingEntry) obj;
                SettingEntry settingEntry2 = (SettingEntry) obj2;
                return sorting.Preconditions.compareValues(Integer.valueOf(settingEntry.setting.category.ordinal()), Integer.valueOf(settingEntry2.setting.category.ordinal()));
            // Adds the setting title after the delegate chain. Nested over cases 14 and 16, it
            // would give category, then title, then key.
            case 15:
                TieBreakComparator tieBreakComparator5 = (TieBreakComparator) this.delegate;
                int compare16 = tieBreakComparator5.compare(obj, obj2);
                if (compare16 != 0) {
                    return compare16;
                }
                SettingEntry settingEntry3 = (SettingEntry) obj;
                SettingEntry settingEntry4 = (SettingEntry) obj2;
                return sorting.Preconditions.compareValues(settingEntry3.setting.title, settingEntry4.setting.title);
            // Adds the setting key after the delegate chain, as a final text key.
            case 16:
                TieBreakComparator tieBreakComparator6 = (TieBreakComparator) this.delegate;
                int compare17 = tieBreakComparator6.compare(obj, obj2);
                if (compare17 != 0) {
                    return compare17;
                }
                SettingEntry settingEntry5 = (SettingEntry) obj;
                SettingEntry settingEntry6 = (SettingEntry) obj2;
                return sorting.Preconditions.compareValues(settingEntry5.setting.key, settingEntry6.setting.key);
            // Uses app.ui.listeners.SortComparator, a different class from ranking.SortComparator,
            // and then ascending SettingDestination title.
            case 17:
                app.ui.listeners.SortComparator sortComparator5 = (app.ui.listeners.SortComparator) this.delegate;
                int compare18 = sortComparator5.compare(obj, obj2);
                if (compare18 != 0) {
                    return compare18;
                }
                SettingDestination settingDestination = (SettingDestination) obj;
                SettingDestination settingDestination2 = (SettingDestination) obj2;
                return sorting.Preconditions.compareValues(settingDestination.title, settingDestination2.title);
            // Adds the destination key after the delegate chain, so destinations with equal titles
            // still get an order.
            case 18:
                TieBreakComparator tieBreakComparator7 = (TieBreakComparator) this.delegate;
                int compare19 = tieBreakComparator7.compare(obj, obj2);
                if (compare19 != 0) {
                    return compare19;
                }
                SettingDestination settingDestination3 = (SettingDestination) obj;
                SettingDestination settingDestination4 = (SettingDestination) obj2;
                return sorting.Preconditions.compareValues(settingDestination3.key, settingDestination4.key);
            // Adds the priority of the AsyncCandidate's slot after the delegate chain, with lower
            // values first.
            case 19:
                TieBreakComparator tieBreakComparator8 = (TieBreakComparator) this.delegate;
                int compare20 = tieBreakComparator8.compare(obj, obj2);
                if (compare20 != 0) {
                    return compare20;
                }
                AsyncCandidate asyncCandidate = (AsyncCandidate) obj;
                AsyncCandidate asyncCandidate2 = (AsyncCandidate) obj2;
                return sorting.Preconditions.compareValues(Integer.valueOf(asyncCandidate.slot.priority), Integer.valueOf(asyncCandidate2.slot.priority));
            // Adds AsyncCandidate.rank after the delegate chain, with lower ranks first.
            case 20:
                TieBreakComparator tieBreakComparator9 = (TieBreakComparator) this.delegate;
                int compare21 = tieBreakComparator9.compare(obj, obj2);
                if (compare21 != 0) {
                    return compare21;
                }
                AsyncCandidate asyncCandidate3 = (AsyncCandidate) obj;
                AsyncCandidate asyncCandidate4 = (AsyncCandidate) obj2;
                return sorting.Preconditions.compareValues(Integer.valueOf(asyncCandidate3.rank), Integer.valueOf(asyncCandidate4.rank));
            case 21:
                CandidateComparator candidateComparator = (CandidateComparator) this.delegate;
                int compare22 = candidateComparator.compare(obj, obj2);
                if (compare22 != 0) {
                    return compare22;
                }
                // Higher weight first; non-finite weights count as negative infinity
                AsyncCandidate asyncCandidate5 = (AsyncCandidate) obj2;
                // Example: obj has weight 2.5 and obj2 has weight NaN. The first argument becomes
                // negative infinity, which compares below 2.5, so obj sorts ahead of obj2. Two
                // non-finite weights compare as equal.
                float f = asyncCandidate5.weight;
                Float valueOf = Float.isInfinite(f) || Float.isNaN(f) ? Float.valueOf(Float.NEGATIVE_INFINITY) : Float.valueOf(asyncCandidate5.weight);
                AsyncCandidate asyncCandidate6 = (AsyncCandidate) obj;
                float f2 = asyncCandidate6.weight;
                return sorting.Preconditions.compareValues(valueOf, (Float.isInfinite(f2) || Float.isNaN(f2)) ? Float.valueOf(Float.NEGATIVE_INFINITY) : Float.valueOf(asyncCandidate6.weight));
            case 22:
                // No delegate answer is consulted. Each key's Pair in directionAngles supplies its
                // first number, normalizeAngle is applied to it, and the keys sort by ascending
                // result. A key missing from the map is treated as angle 0 before normalizing, and
                // the map is read afresh on every comparison.
                CircularFlickSettingsFragment circularFlickSettingsFragment = (CircularFlickSettingsFragment) this.delegate;
                Map angles = circularFlickSettingsFragment.directionAngles;
                Pair pair = (Pair) angles.get(obj);
                Float firstAngle = CircularFlickSettingsFragment.normalizeAngle(pair != null ? ((Number) pair.getFirst()).floatValue() : 0.0f);
                Pair pair2 = (Pair) angles.get(obj2);
                return sorting.Preconditions.compareValues(firstAngle, CircularFlickSettingsFragment.normalizeAngle(pair2 != null ? ((Number) pair2.getFirst()).floatValue() : 0.0f));
            case 23:
                TieBreakComparator tieBreakComparator10 = (TieBreakComparator) this.delegate;
                int compare23 = tieBreakComparator10.compare(obj, obj2);
                if (compare23 != 0) {
                    return compare23;
                }
                // Map entries whose keys are cast to Comparable; ties under the delegate chain go
                // by ascending key.
                Map.Entry entry = (Map.Entry) obj;
                Map.Entry entry2 = (Map.Entry) obj2;
                return sorting.Preconditions.compareValues((Comparable) entry.getKey(), (Comparable) entry2.getKey());
            case 24:
                ranking.SortComparator sortComparator6 = (ranking.SortComparator) this.delegate;
                int compare24 = sortComparator6.compare(obj, obj2);
                if (compare24 != 0) {
                    return compare24;
                }
                // Longer keys first
                Map.Entry entry3 = (Map.Entry) obj2;
                Map.Entry entry4 = (Map.Entry) obj;
                return sorting.Preconditions.compareValues(Integer.valueOf(((String) entry3.getKey()).length()), Integer.valueOf(((String) entry4.getKey()).length()));
            case 25:
                ranking.SortComparator sortComparator7 = (ranking.SortComparator) this.delegate;
                int compare25 = sortComparator7.compare(obj, obj2);
                if (compare25 != 0) {
                    return compare25;
                }
                // Ties go by the TypoCandidate character, in ascending order of its char value.
                TypoCandidate typoCandidate = (TypoCandidate) obj;
                TypoCandidate typoCandidate2 = (TypoCandidate) obj2;
                return sorting.Preconditions.compareValues(Character.valueOf(typoCandidate.ch), Character.valueOf(typoCandidate2.ch));
            case 26:
                FallbackComparator fallbackComparator2 = (FallbackComparator) this.delegate;
                int compare26 = fallbackComparator2.compare(obj, obj2);
                if (compare26 != 0) {
                    return compare26;
                }
                // Ties under the FallbackComparator go by UserWord reading.
                UserWord userWord = (UserWord) obj;
                UserWord userWord2 = (UserWord) obj2;
                return sorting.Preconditions.compareValues(userWord.getReading(), userWord2.getReading());
            case 27:
                TieBreakComparator tieBreakComparator11 = (TieBreakComparator) this.delegate;
                int compare27 = tieBreakComparator11.compare(obj, obj2);
                if (compare27 != 0) {
                    return compare27;
                }
                // Adds the word itself after the delegate chain. Nested over case 26, it orders by
                // the fallback, then reading, then word.
                UserWord userWord3 = (UserWord) obj;
                UserWord userWord4 = (UserWord) obj2;
                return sorting.Preconditions.compareValues(userWord3.getWord(), userWord4.getWord());
            case 28:
                TextComparator textComparator = (TextComparator) this.delegate;
                int compare28 = textComparator.compare(obj, obj2);
                if (compare28 != 0) {
                    return compare28;
                }
                // Elements are Strings; ties under the TextComparator fall back to the strings'
                // own ordering.
                return sorting.Preconditions.compareValues((String) obj, (String) obj2);
            default:
                // Reached for kind 29 and any other unlisted value: ties under the TextComparator
                // go by the Emoji's symbol.
                TextComparator textComparator2 = (TextComparator) this.delegate;
                int compare29 = textComparator2.compare(obj, obj2);
                if (compare29 != 0) {
                    return compare29;
                }
                Emoji emoji = (Emoji) obj;
                Emoji emoji2 = (Emoji) obj2;
                return sorting.Preconditions.compareValues(emoji.symbol, emoji2.symbol);
        }
    }
}
