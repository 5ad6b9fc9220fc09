/*
 * Lookup table from a DataSource ordinal to a switch case number, filled by fixed index: ordinal 1
 * maps to 1, ordinal 0 to 2, and ordinals 2 to 5 map to 3 to 6. Any slot that is not written stays
 * 0.
 */
package app.ime.async;

import dictionary.DataSource;

// Maps DataSource ordinals to switch case labels
public abstract class SourceSwitchMap {
    public static final int[] $SwitchMap$b4$DataSource;

    static {
        // Sized from DataSource.values(). Indices up to 5 are written, so the enum must have at
        // least six constants.
        int[] is = new int[DataSource.values().length];
        try {
            // Reading DataSource.Bundled is the step that can raise NoSuchFieldError; the catch
            // then leaves this slot at 0.
            DataSource source = DataSource.Bundled;
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.Bundled;
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.Bundled;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.Bundled;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.Bundled;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DataSource source = DataSource.Bundled;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Published only after every slot has been filled.
        $SwitchMap$b4$DataSource = is;
    }
}
