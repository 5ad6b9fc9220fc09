/*
 * Replaces the reading span of a preedit string with the surface text of a chosen floating
 * candidate, keeping the text before and after the span. It reports where the inserted text now
 * sits, along with the untouched tail. It returns null when the range does not fit the preedit.
 */
package com.obvino.core.domain.physical_keyboard;

import com.obvino.core.data.floating_candidate.CandidateInputRange;

/** Applies a floating candidate to preedit by its internal reading range. */
public final class FloatingCandidateCompositionResolver {
    public static final FloatingCandidateCompositionResolver INSTANCE = new FloatingCandidateCompositionResolver();

    private FloatingCandidateCompositionResolver() {}

    public final FloatingCandidateComposition resolve(
            String preedit,
            String committedSurface,
            CandidateInputRange range
    ) {
        preedit.getClass();
        committedSurface.getClass();
        range.getClass();
        if (!range.isValidFor(preedit)) {
            return null;
        }
        String prefix = preedit.substring(0, range.getStart());
        String suffix = preedit.substring(range.getEndExclusive());
        int committedStart = prefix.length();
        // For preedit "abcdef", range 2 to 4 and surface "XY", prefix is "ab" and suffix is "ef",
        // giving "abXYef" with the committed span at 2 to 4.
        int committedEnd = committedStart + committedSurface.length();
        return new FloatingCandidateComposition(
                prefix + committedSurface + suffix,
                committedStart,
                committedEnd,
                suffix
        );
    }
}
