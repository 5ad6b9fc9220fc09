package com.obvino.markdownhelperkeyboard.ime_service;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import unnamed.z41;

/**
 * Text field that reports every selection change, with the new start and end, to an optional
 * listener.
 */
public final class ImeLocalTextInputEditText extends TextInputEditText {
    public z41 onSelectionChangedListener;

    public final z41 getOnSelectionChangedListener() {
        return this.onSelectionChangedListener;
    }

    public final void setOnSelectionChangedListener(z41 listener) {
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
        z41 listener = this.onSelectionChangedListener;
        // With no listener set, selection changes are handled by the superclass alone.
        if (listener != null) {
            listener.a(this, selStart, selEnd);
        }
    }
}
