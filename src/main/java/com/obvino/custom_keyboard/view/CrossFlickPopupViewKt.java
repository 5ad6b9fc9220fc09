/*
 * Turns one flick action into the text, label and drawable id a popup cell shows, with empty
 * strings replaced by null so the cell receives only null or non-empty values.
 */
package com.obvino.custom_keyboard.view;

import kotlin.NoWhenBranchMatchedException;

import com.obvino.custom_keyboard.data.FlickAction;
import com.obvino.custom_keyboard.data.KeyAction;

public final class CrossFlickPopupViewKt {
    /**
     * Converts a FlickAction from the data model to PopupCellContent for display.
     */
    static final PopupCellContent toPopupCellContent(FlickAction flickAction) {
        String text;
        String label;
        Integer num;
        // An Action yields text only when it wraps a Text or InputText key action; any other key
        // action leaves text null but still supplies label and drawable id.
        if (flickAction instanceof FlickAction.Action) {
            FlickAction.Action action = (FlickAction.Action) flickAction;
            KeyAction action2 = action.getAction();
            if (action2 instanceof KeyAction.Text) {
                text = ((KeyAction.Text) action2).getText();
            } else if (action2 instanceof KeyAction.InputText) {
                text = ((KeyAction.InputText) action2).getText();
            } else {
                text = null;
            }
            label = action.getLabel();
            num = action.getDrawableResId();
        } else if (flickAction instanceof FlickAction.Input) {
            FlickAction.Input input = (FlickAction.Input) flickAction;
            text = input.getChar();
            label = input.getLabel();
            num = input.getDrawableResId();
        } else {
            // Reached for any other FlickAction subtype and also for a null argument, since
            // instanceof is false on null.
            throw new NoWhenBranchMatchedException();
        }
        boolean isEmpty;
        if (text == null || text.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            text = null;
        }

        // isEmpty_ is true only when the label has at least one character, so a null or empty
        // label, like empty text above, ends as null.
        boolean isEmpty_ =
            label != null && !label.isEmpty() ? true : false;
        if (!isEmpty_) {
            label = null;
        }

        return new PopupCellContent(text, label, num);
    }
}
