/*
 * Binds the popup_layout_material variant of the non-active popup. bind casts the root to
 * KeyWindowLayout, stores it both as the root and as bubbleLayout, and requires a MaterialTextView
 * under popup_text. Both inflate overloads inflate without attaching and then go through bind, so
 * every binding is checked the same way.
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

public final class PopupLayoutMaterialBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayout;

  @NonNull
  public final MaterialTextView popupText;

  private PopupLayoutMaterialBinding(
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
  public static PopupLayoutMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root unattached, and with no container its layout
    // parameters are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_layout_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutMaterialBinding bind(@NonNull View rootView) {
    // Casting first means a wrongly typed root is reported as ClassCastException, ahead of any
    // missing-view check.
    KeyWindowLayout bubbleLayout = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text;
      MaterialTextView popupText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      return new PopupLayoutMaterialBinding((KeyWindowLayout) rootView, bubbleLayout, popupText);
    }
    // The exception names the popup_text resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
