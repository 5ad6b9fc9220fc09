/*
 * Orders list elements for sorting by a rule picked when the comparator is built. The rules are
 * candidate priority ascending, holder text ascending, pointer-action weight descending, or ranked
 * score descending.
 */
package app.ime.async;

import java.util.Comparator;

import candidate.Candidate;
import kotlin.comparisons.ComparisonsKt;
import ranking.ScoredCandidate;

/**
 * The Comparator is raw, so each branch casts both arguments. Passing elements of a different
 * class than the chosen branch expects throws ClassCastException at compare time.
 */
public final class CandidateComparator implements Comparator {
    /**
     * Selects the branch in compare. Values 0 to 8 share the priority rule, 9 uses text, 10 uses
     * weight, and 11, 12 and any other value, negatives included, use score.
     */
    public final int comparisonType;

    public CandidateComparator(int type) {
        this.comparisonType = type;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // ComparisonsKt.compareValues puts null before any non-null value and otherwise uses
        // compareTo.
        switch (this.comparisonType) {
            case 0:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 1:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 2:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 3:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 4:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 5:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 6:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 7:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 8:
                return ComparisonsKt.compareValues(((Candidate) obj).priority, ((Candidate) obj2).priority);
            case 9:
                // Text is turned into a String first, so it compares by UTF-16 code unit order and
                // is case-sensitive.
                return ComparisonsKt.compareValues(((TextHolder) obj).text.toString(), ((TextHolder) obj2).text.toString());
            case 10:
                // The arguments are swapped here, giving descending order. With weights 5 and 2,
                // compare(5-item, 2-item) becomes compareValues(2, 5) < 0, so the 5 item sorts
                // first.
                return ComparisonsKt.compareValues(((PointerAction) obj2).weight, ((PointerAction) obj).weight);
            case 11:
                // Also swapped, so the highest score comes first.
                return ComparisonsKt.compareValues(((ScoredCandidate) obj2).score, ((ScoredCandidate) obj).score);
            case 12:
                return ComparisonsKt.compareValues(((ScoredCandidate) obj2).score, ((ScoredCandidate) obj).score);
            default:
                return ComparisonsKt.compareValues(((ScoredCandidate) obj2).score, ((ScoredCandidate) obj).score);
        }
    }
}
