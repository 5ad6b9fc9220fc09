/*
 * Binds the popup_layout_material_light variant of the non-active popup. bind treats the root as a
 * KeyWindowLayout bubble and requires a MaterialTextView child under popup_text. The result is
 * exposed through getRoot, bubbleLayout and popupText. inflate can add the root to a parent after
 * inflation, and bind then throws if the required child is absent.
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

public final class PopupLayoutMaterialLightBinding {
  @NonNull
  private final KeyWindowLayout rootView;

  @NonNull
  public final KeyWindowLayout bubbleLayout;

  @NonNull
  public final MaterialTextView popupText;

  private PopupLayoutMaterialLightBinding(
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
  public static PopupLayoutMaterialLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLayoutMaterialLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attaching is decided only by attachToParent; when that flag is
    // true and parent is null, addView cannot succeed.
    View root = inflater.inflate(R.layout.popup_layout_material_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutMaterialLightBinding bind(@NonNull View rootView) {
    // This variable and the rootView field end up referring to the same KeyWindowLayout instance.
    KeyWindowLayout bubbleLayout = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text;
      MaterialTextView popupText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      return new PopupLayoutMaterialLightBinding((KeyWindowLayout) rootView, bubbleLayout, popupText);
    }
    // Reached only when popup_text is absent from the root's children; the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
