package app.ime.async;

/**
 * Three shared instances of this action kind.
 */
public final class PendingAction extends Action {
    /**
     * The three instances carry no state of their own.
     */
    public static final PendingAction NEXT = new PendingAction();
    public static final PendingAction PREVIOUS = new PendingAction();
    public static final PendingAction CANCEL = new PendingAction();
}
