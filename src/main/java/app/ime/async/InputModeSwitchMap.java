/*
 * Lookup table from a KeyboardInputMode ordinal to a switch case number: HIRAGANA 1, ENGLISH 2,
 * SYMBOLS 3, and 0 for any other mode.
 */
package app.ime.async;

import com.obvino.custom_keyboard.data.KeyboardInputMode;

// Maps KeyboardInputMode ordinals to switch case labels
public abstract class InputModeSwitchMap {
    public static final int[] $SwitchMap$com$obvino$custom_keyboard$data$KeyboardInputMode;

    static {
        // Sized to the enum at class load, so every ordinal is a valid index.
        int[] is = new int[KeyboardInputMode.values().length];
        try {
            // A swallowed NoSuchFieldError leaves that slot at 0 instead of failing class loading.
            is[KeyboardInputMode.HIRAGANA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardInputMode.ENGLISH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[KeyboardInputMode.SYMBOLS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$obvino$custom_keyboard$data$KeyboardInputMode = is;
    }
}
