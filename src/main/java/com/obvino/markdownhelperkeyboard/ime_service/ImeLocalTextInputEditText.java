/*
 * Edit text that forwards each selection change to at most one SelectionChangeListener, passing
 * itself with the new start and end; setting a listener replaces the earlier one, and null turns
 * forwarding off.
 */
package com.obvino.markdownhelperkeyboard.ime_service;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;


public final class ImeLocalTextInputEditText extends TextInputEditText {
    public SelectionChangeListener onSelectionChangedListener;

    public final SelectionChangeListener getOnSelectionChangedListener() {
        return this.onSelectionChangedListener;
    }

    public final void setOnSelectionChangedListener(SelectionChangeListener listener) {
        this.onSelectionChangedListener = listener;
    }

    public ImeLocalTextInputEditText(Context context) {
        super(context, null);
    }

    public ImeLocalTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The field is read once into a local, so a null listener just skips the callback; the
        // superclass has already handled the change.
        SelectionChangeListener listener = this.onSelectionChangedListener;
        if (listener != null) {
            listener.onSelectionChanged(this, selStart, selEnd);
        }
    }
}
