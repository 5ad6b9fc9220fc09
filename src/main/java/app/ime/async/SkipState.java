/*
 * Provides one shared "Skip" value whose equality depends on type alone.
 */
package app.ime.async;

import app.ui.util.UiHelpers;

/**
 * Singleton state shown as "Skip"; all instances compare equal.
 */
public final class SkipState extends UiHelpers {
    public static final SkipState SKIP = new SkipState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SkipState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A fixed hash agrees with equals, since every SkipState is equal to every other.
        return 2060627713;
    }

    @Override
    public final String toString() {
        return "Skip";
    }
}
