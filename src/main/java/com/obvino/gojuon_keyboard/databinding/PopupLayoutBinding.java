/*
 * Binds the plain popup_layout layout to typed fields: inflate creates the view tree and passes
 * its root to bind, which treats the root as the bubble layout and fetches the popup text child by
 * id. The same root view fills both rootView and bubbleLayout.
 */
package com.obvino.gojuon_keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.obvino.core.ui.key_window.KeyWindowLayout;
import com.obvino.gojuon_keyboard.R;

import unnamed.ErrorUtils;
import unnamed.ViewFinder;

public final class PopupLayoutBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayout;

  @NonNull
  public final MaterialTextView popupText;

  private PopupLayoutBinding(@NonNull KeyWindowLayout rootView,
      @NonNull KeyWindowLayout bubbleLayout, @NonNull MaterialTextView popupText) {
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
    // Inflating unattached returns the new root, not the parent, so bind receives the view it
    // expects; when attachToParent is true the parent must be non-null for the later addView.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupLayoutBinding bind(@NonNull View rootView) {
    KeyWindowLayout bubbleLayout = (KeyWindowLayout) rootView;

    int id = R.id.popup_text;
    // A null result here means the layout lacks the popup_text child, and control falls through to
    // the failure report below.
    MaterialTextView popupText = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
    if (popupText != null) {
      return new PopupLayoutBinding((KeyWindowLayout) rootView, bubbleLayout, popupText);
    }

    // Reports the missing child view by its resource name.
    ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
