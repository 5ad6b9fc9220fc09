/*
 * Wraps the key_preview_large layout, whose root must be a ConstraintLayout holding an ImageView
 * preview_bubble_bg and a MaterialTextView preview_text. Both inflate overloads lead into bind.
 * bind looks up each child by id and either returns a holder of direct references or throws an
 * exception naming the first id it could not find.
 */
package com.obvino.qwerty_keyboard.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.obvino.qwerty_keyboard.R;

public final class KeyPreviewLargeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView previewBubbleBg;

    @NonNull
    public final MaterialTextView previewText;

    private KeyPreviewLargeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView previewBubbleBg, @NonNull MaterialTextView previewText) {
        this.rootView = rootView;
        this.previewBubbleBg = previewBubbleBg;
        this.previewText = previewText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyPreviewLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyPreviewLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching, so the new root
        // itself comes back and is added by hand. If attachToParent is true and parent is null,
        // the call ends in a NullPointerException at addView.
        View root = inflater.inflate(R.layout.key_preview_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyPreviewLargeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.preview_bubble_bg;
            ImageView previewBubbleBg = ViewBindings.findChildViewById(rootView, id);
            if (previewBubbleBg == null) {
                break missingId;
            }

            id = R.id.preview_text;
            MaterialTextView previewText = ViewBindings.findChildViewById(rootView, id);
            if (previewText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root class
            // gives a ClassCastException here rather than the missing-view error.
            return new KeyPreviewLargeBinding((ConstraintLayout) rootView, previewBubbleBg,
                    previewText);
        }
        // This line is reached only through a break, so id still holds the id that was missing,
        // and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
