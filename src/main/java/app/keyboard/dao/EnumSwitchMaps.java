/*
 * Builds four lookup tables, one per keyboard enum, that turn a constant's ordinal into a fixed
 * case number starting at 1, so a switch on one of these enums can branch on stable numbers
 * instead of raw ordinals. Each table has the length of its enum's values(). The first table is
 * sized where it is declared and the other three inside the static block just before they are
 * filled. All four are filled once, when the class is first initialised, and are then read through
 * their public static fields.
 */
package app.keyboard.dao;

import com.obvino.custom_keyboard.data.CircularFlickDirection;
import com.obvino.custom_keyboard.data.FlickDirection;
import com.obvino.custom_keyboard.data.KeyType;
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode;

/**
 * It only carries static tables, so nothing here needs an instance.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by CircularFlickDirection ordinal: TAP maps to 1 and SLOT_0 through SLOT_6 map to 2
     * through 8, and any constant not listed keeps the default 0.
     */
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection = new int[CircularFlickDirection.values().length];
    /**
     * Left unassigned here and created in the static block, which a static final field allows
     * exactly once.
     */
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection;
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$KeyType;
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$KeyboardLayoutUsageMode;

    static {
        // Each assignment sits in its own try, so if the named constant no longer exists in the
        // enum at run time, the NoSuchFieldError leaves only that one slot at 0 and the remaining
        // entries are still filled.
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.TAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_0.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_3.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_4.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_5.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$CircularFlickDirection[CircularFlickDirection.SLOT_6.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // The case numbers follow the listing order here, not the enum's ordinal order: TAP=1,
        // UP_LEFT_FAR=2, UP_LEFT=3, UP=4, UP_RIGHT=5, UP_RIGHT_FAR=6, DOWN=7. Reordering the enum
        // therefore still leaves UP at 4.
        $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection = new int[FlickDirection.values().length];
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.TAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.UP_LEFT_FAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.UP_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.UP_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.UP_RIGHT_FAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$FlickDirection[FlickDirection.DOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // KeyType constants get 1 to 8 in the order listed. A KeyType without an entry here reads
        // as 0, a value that no listed constant receives.
        $SwitchMap$com$obvino$custom_keyboard$data$KeyType = new int[KeyType.values().length];
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.CIRCULAR_FLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.CROSS_FLICK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.STANDARD_FLICK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.PETAL_FLICK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.TWO_STEP_FLICK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.STICKY_TWO_STEP_FLICK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyType[KeyType.HIERARCHICAL_FLICK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // Only Normal (1) and Number (2) are listed for KeyboardLayoutUsageMode, so any other
        // constant of that enum maps to 0.
        $SwitchMap$com$obvino$custom_keyboard$data$KeyboardLayoutUsageMode = new int[KeyboardLayoutUsageMode.values().length];
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyboardLayoutUsageMode[KeyboardLayoutUsageMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$obvino$custom_keyboard$data$KeyboardLayoutUsageMode[KeyboardLayoutUsageMode.Number.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
