/*
 * Converts a keyboard flick direction into the popup direction used by the skin. The far upper
 * diagonals map to the same left or right side as the near ones, so a skin sees only five
 * positions.
 */
package com.obvino.custom_keyboard.view;

import com.obvino.core.ui.skin.PopupDirection;
import com.obvino.custom_keyboard.data.FlickDirection;

public final class SkinFlickDirectionKt {

    public static final PopupDirection skinDirection(FlickDirection flickDirection) {
        switch (flickDirection) {
            case TAP:
                return PopupDirection.CENTER;
            case UP:
                return PopupDirection.TOP;
            case DOWN:
                return PopupDirection.BOTTOM;
            case UP_LEFT:
            case UP_LEFT_FAR:
                return PopupDirection.LEFT;
            case UP_RIGHT:
            case UP_RIGHT_FAR:
                return PopupDirection.RIGHT;
            // Any constant not listed above throws NoWhenBranchMatchedException instead of falling
            // back to a default side.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
