/*
 * Binds the non-active popup inflated from popup_layout. The root must be a KeyWindowLayout, and
 * it is kept both as the private root and as the public bubbleLayout field. A MaterialTextView
 * child with ID popup_text is required. inflate only creates the view and optionally attaches it;
 * bind does all the checking.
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

public final class PopupLayoutBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayout;

  @NonNull
  public final MaterialTextView popupText;

  private PopupLayoutBinding(
      @NonNull KeyWindowLayout rootView,
      @NonNull KeyWindowLayout bubbleLayout,
      @NonNull MaterialTextView popupText
  ) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.popupText = popupText;
  }

  @NonNull
  public KeyWindowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so that only layout parameters come from it; attaching happens
    // through addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutBinding bind(@NonNull View rootView) {
    KeyWindowLayout bubbleLayout = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text;
      // A view under popup_text of a class other than MaterialTextView fails this cast with
      // ClassCastException; only a null result reaches the break.
      MaterialTextView popupText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // bubbleLayout and the root are one object, so getRoot() and bubbleLayout can be used
      // interchangeably.
      return new PopupLayoutBinding((KeyWindowLayout) rootView, bubbleLayout, popupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
