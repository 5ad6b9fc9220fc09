/*
 * Binds the popup_layout resource, whose root is a KeyWindowLayout, and its MaterialTextView
 * popup_text to typed fields, with the root serving as both rootView and bubbleLayout. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and pass it
 * to bind, which looks up the text view and either builds the binding or throws.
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

public final class PopupLayoutBinding implements ViewBinding {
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

  @Override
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
    // The false flag makes inflate return the inflated root instead of the parent, which bind
    // requires; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLayoutBinding bind(@NonNull View rootView) {
    KeyWindowLayout rootView1 = (KeyWindowLayout) rootView;

    int id;
    missingId: {
      id = R.id.popup_text;
      MaterialTextView popupText = (MaterialTextView) b_2.v(id, rootView);
      // A null result jumps past the constructor to the throw below, with id still holding
      // popup_text.
      if (popupText == null) {
        break missingId;
      }

      // The root layout doubles as the bubble layout
      return new PopupLayoutBinding(rootView1, rootView1, popupText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
