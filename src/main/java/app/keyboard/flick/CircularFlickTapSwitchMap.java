/*
 * Builds, once at class load, a table from each CircularFlickDirection ordinal to a case number.
 * SLOT_0 through SLOT_6 get 1 through 7 in order, and TAP gets 8. Unlike the slot-only table, TAP
 * has its own entry here.
 */
package app.keyboard.flick;

import com.obvino.custom_keyboard.data.CircularFlickDirection;

/**
 * Maps each {@link CircularFlickDirection}, including TAP, to its switch case index.
 */
public abstract class CircularFlickTapSwitchMap {
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection;

    static {
        // Entries left unset keep the array default of 0.
        int[] is = new int[CircularFlickDirection.values().length];
        // A NoSuchFieldError for a constant absent at run time is swallowed, which leaves that
        // entry at 0.
        try {
            is[CircularFlickDirection.SLOT_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_5.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_6.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.TAP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection = is;
    }
}
