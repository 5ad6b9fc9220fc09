/*
 * Binds the popup_layout_active_material layout the same way: inflate turns the resource into a
 * view tree, then bind casts the root to KeyWindowLayout and finds the popup text child by id. A
 * binding is built only when that child is found, and the root fills both rootView and
 * bubbleLayoutActive.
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

public final class PopupLayoutActiveMaterialBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayoutActive;

  @NonNull
  public final MaterialTextView popupTextActive;

  private PopupLayoutActiveMaterialBinding(@NonNull KeyWindowLayout rootView,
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
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout's own root for bind; attachment to a
    // non-null parent follows as a separate addView call.
    View root = inflater.inflate(R.layout.popup_layout_active_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupLayoutActiveMaterialBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException when the layout's root is not a KeyWindowLayout.
    KeyWindowLayout bubbleLayoutActive = (KeyWindowLayout) rootView;

    int id = R.id.popup_text_active;
    MaterialTextView popupTextActive = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
    if (popupTextActive != null) {
      return new PopupLayoutActiveMaterialBinding((KeyWindowLayout) rootView, bubbleLayoutActive,
          popupTextActive);
    }

    // Reports the missing child view by its resource name.
    ErrorUtils.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
