/*
 * Maps animation progress through a curve chosen by mode: modes 0, 1, 3 and 4 all ease out with a
 * fifth power, mode 2 eases in with a fifth power, and any other mode runs in reverse.
 */
package app.ui.widget;

import android.view.animation.Interpolator;

public final class EasingInterpolator implements Interpolator {
    public final int mode;

    public EasingInterpolator(int mode) {
        this.mode = mode;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0: {
                float f2 = input - 1.0f;
                // For input 0.5 this gives (-0.5)^5 + 1 = 0.96875: fast at the start, slowing
                // toward 1.
                return f2 * f2 * f2 * f2 * f2 + 1.0f;
            }
            case 1: {
                float f3 = input - 1.0f;
                return f3 * f3 * f3 * f3 * f3 + 1.0f;
            }
            case 2: {
                // For input 0.5 this gives 0.03125: slow at the start, speeding up toward 1.
                return input * input * input * input * input;
            }
            case 3: {
                float f4 = input - 1.0f;
                return f4 * f4 * f4 * f4 * f4 + 1.0f;
            }
            case 4: {
                float f5 = input - 1.0f;
                return f5 * f5 * f5 * f5 * f5 + 1.0f;
            }
        }
        // Runs from 1 at input 0 down to 0 at input 1; abs keeps the result non-negative for
        // inputs above 1.
        return Math.abs(1.0f - input);
    }
}
