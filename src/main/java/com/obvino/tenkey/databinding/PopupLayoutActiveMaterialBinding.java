/*
 * Binds the active popup built from popup_layout_active_material. The root is cast to
 * KeyWindowLayout and the single MaterialTextView is found under popup_text_active. The root is
 * then exposed both through getRoot and as bubbleLayoutActive. Either inflate path ends in bind,
 * which either returns a complete binding or throws.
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

public final class PopupLayoutActiveMaterialBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayoutActive;

  @NonNull
  public final MaterialTextView popupTextActive;

  private PopupLayoutActiveMaterialBinding(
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
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root is neither attached nor
    // given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_layout_active_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutActiveMaterialBinding bind(@NonNull View rootView) {
    KeyWindowLayout bubbleLayoutActive = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text_active;
      MaterialTextView popupTextActive = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTextActive == null) {
        break missingId;
      }

      // rootView and bubbleLayoutActive are the same object; the second cast repeats the first one
      // and cannot fail once that has passed.
      return new PopupLayoutActiveMaterialBinding((KeyWindowLayout) rootView, bubbleLayoutActive,
          popupTextActive);
    }
    // Only popup_text_active can lead here, since it is the single lookup; the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
