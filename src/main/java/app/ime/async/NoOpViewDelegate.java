/*
 * A single shared CandidateAction with no members of its own, reached through INSTANCE.
 */
package app.ime.async;

import U1.CandidateAction;

public final class NoOpViewDelegate extends CandidateAction {
    public static final NoOpViewDelegate INSTANCE = new NoOpViewDelegate();
}
