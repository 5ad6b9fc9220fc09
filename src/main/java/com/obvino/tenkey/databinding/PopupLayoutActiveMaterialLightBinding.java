/*
 * Binds the active popup built from popup_layout_active_material_light. The inflated root doubles
 * as bubbleLayoutActive, and its MaterialTextView child is looked up under popup_text_active.
 * inflate builds the view without attaching it, attaches it afterwards only when asked, and then
 * delegates to bind. A missing text view ends in a NullPointerException naming the ID, never in a
 * null field.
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

public final class PopupLayoutActiveMaterialLightBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayoutActive;

  @NonNull
  public final MaterialTextView popupTextActive;

  private PopupLayoutActiveMaterialLightBinding(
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
  public static PopupLayoutActiveMaterialLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutActiveMaterialLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps one code path for both cases; with
    // attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.popup_layout_active_material_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutActiveMaterialLightBinding bind(@NonNull View rootView) {
    // A root that is not a KeyWindowLayout fails here with ClassCastException before the text view
    // is searched for.
    KeyWindowLayout bubbleLayoutActive = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text_active;
      MaterialTextView popupTextActive = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTextActive == null) {
        break missingId;
      }

      return new PopupLayoutActiveMaterialLightBinding((KeyWindowLayout) rootView,
          bubbleLayoutActive, popupTextActive);
    }
    // Resolves popup_text_active to its full resource name so the failure points at the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
