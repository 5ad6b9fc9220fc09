/*
 * Wraps an inflated popup whose root is a KeyWindowLayout containing a MaterialTextView with id
 * popup_text_active, and exposes both as typed fields. Both inflate overloads end in bind, which
 * looks the text view up once and either builds the binding or throws with the missing id's name.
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

public final class PopupLayoutActiveBinding implements ViewBinding {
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

  @Override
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
    // Passing false for attachToRoot makes inflate return the layout's own root instead of the
    // parent, so bind gets the KeyWindowLayout; attaching afterwards means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_layout_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutActiveBinding bind(@NonNull View rootView) {
    // A root of any other view type fails here with ClassCastException before the child lookup
    // runs.
    KeyWindowLayout rootView1 = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text_active;
      MaterialTextView popupTextActive = (MaterialTextView) b_2.v(id, rootView);
      // A null result breaks out of the labeled block, skipping construction and reaching the
      // throw with id still set to popup_text_active.
      if (popupTextActive == null) {
        break missingId;
      }

      // The root layout doubles as the bubble layout
      return new PopupLayoutActiveBinding(rootView1, rootView1, popupTextActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
