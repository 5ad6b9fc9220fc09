/*
 * Binds the popup_layout_active_material layout, whose root must be a KeyWindowLayout holding a
 * MaterialTextView with id popup_text_active, to typed fields. It shares that child id with the
 * non-material active popup, so only the inflated layout resource differs between them. The
 * inflate overloads inflate without attaching, optionally add the root to the parent, then hand it
 * to bind, which either returns the binding or throws naming the absent view.
 */
package com.obvino.tabletkey.databinding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.obvino.core.ui.key_window.KeyWindowLayout;
import com.obvino.tabletkey.R;

public final class PopupLayoutActiveMaterialBinding implements ViewBinding {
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

  @Override
  @NonNull
  public KeyWindowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the popup's root rather than the parent;
    // with attachToParent true a null parent makes addView fail.
    View root = inflater.inflate(R.layout.popup_layout_active_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a KeyWindowLayout.
    KeyWindowLayout rootView1 = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text_active;
      MaterialTextView popupTextActive = (MaterialTextView) b_2.v(id, rootView);
      if (popupTextActive == null) {
        // Leaving the labeled block skips the return, so control reaches the exception path with
        // id holding popup_text_active.
        break missingId;
      }

      // The root layout doubles as the bubble layout
      return new PopupLayoutActiveMaterialBinding(rootView1, rootView1, popupTextActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
