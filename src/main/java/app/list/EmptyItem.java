package app.list;

/**
 * Singleton {@link HistoryRow} for the empty state.
 */
public final class EmptyItem extends HistoryRow {
    /**
     * One shared instance stands for the empty state; reuse it rather than creating new ones.
     */
    public static final EmptyItem INSTANCE = new EmptyItem();
}
