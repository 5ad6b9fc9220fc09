/*
 * Builds, once at class load, a table from each CircularFlickDirection ordinal to case numbers 1
 * through 7 for the seven slots. The numbering is not in slot order: SLOT_4 takes 2, which pushes
 * SLOT_1 through SLOT_3 to 3 through 5.
 */
package app.keyboard.flick;

import com.obvino.custom_keyboard.data.CircularFlickDirection;

/**
 * Maps the slot values of {@link CircularFlickDirection} to their switch case indices.
 */
public abstract class CircularFlickSlotSwitchMap {
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection;

    static {
        // The array is sized to every constant, so entries not set below, such as TAP, stay 0.
        int[] is = new int[CircularFlickDirection.values().length];
        // Each try guards one constant; if that constant is missing at run time, its entry stays 0
        // instead of class initialization failing.
        try {
            is[CircularFlickDirection.SLOT_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_4.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_3.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_5.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[CircularFlickDirection.SLOT_6.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection = is;
    }
}
