/*
 * Abstract subclass of CandidateAction that declares no members of its own.
 */
package app.sequence;

import actions.CandidateAction;

public abstract class ReadOnlyBase extends CandidateAction {}
