/*
 * Binds the popup_layout_active layout to typed fields: inflate builds the view tree from that
 * resource and hands its root to bind, which takes the root as the bubble layout and looks up the
 * text child by id. Because the root itself is the bubble, rootView and bubbleLayoutActive always
 * hold the same KeyWindowLayout.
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

public final class PopupLayoutActiveBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayoutActive;

  @NonNull
  public final MaterialTextView popupTextActive;

  private PopupLayoutActiveBinding(@NonNull KeyWindowLayout rootView,
      @NonNull KeyWindowLayout bubbleLayoutActive, @NonNull MaterialTextView popupTextActive) {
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
    // Passing false makes inflate return the inflated root rather than the parent, which bind
    // needs for its cast; the parent still supplies layout parameters, and attaching is done
    // afterwards by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_layout_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupLayoutActiveBinding bind(@NonNull View rootView) {
    KeyWindowLayout bubbleLayoutActive = (KeyWindowLayout) rootView;

    int id = R.id.popup_text_active;
    MaterialTextView popupTextActive = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
    if (popupTextActive != null) {
      return new PopupLayoutActiveBinding((KeyWindowLayout) rootView, bubbleLayoutActive,
          popupTextActive);
    }

    // Reports the missing child view by its resource name.
    ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
