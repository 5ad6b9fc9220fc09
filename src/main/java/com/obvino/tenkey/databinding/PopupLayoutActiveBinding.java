/*
 * Wraps the active popup layout. Its root must be a KeyWindowLayout that holds a MaterialTextView
 * with ID popup_text_active. inflate builds the layout without attaching it, adds it to a parent
 * only on request, and then calls bind. bind casts the root and looks up the text view, so
 * bubbleLayoutActive and getRoot both return the same root object.
 */
package com.obvino.tenkey.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.obvino.core.ui.key_window.KeyWindowLayout;
import com.obvino.tenkey.R;

public final class PopupLayoutActiveBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayoutActive;

  @NonNull
  public final MaterialTextView popupTextActive;

  private PopupLayoutActiveBinding(
      @NonNull KeyWindowLayout rootView,
      @NonNull KeyWindowLayout bubbleLayoutActive,
      @NonNull MaterialTextView popupTextActive
  ) {
    this.rootView = rootView;
    this.bubbleLayoutActive = bubbleLayoutActive;
    this.popupTextActive = popupTextActive;
  }

  @NonNull
  public KeyWindowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayoutActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so parent only supplies layout
    // parameters. The explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_layout_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutActiveBinding bind(@NonNull View rootView) {
    // The cast runs before the ID lookup, so a root of any other class fails with
    // ClassCastException rather than the missing-view message.
    KeyWindowLayout bubbleLayoutActive = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text_active;
      MaterialTextView popupTextActive = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTextActive == null) {
        break missingId;
      }

      return new PopupLayoutActiveBinding((KeyWindowLayout) rootView, bubbleLayoutActive, popupTextActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
