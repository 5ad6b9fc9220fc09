/*
 * Provides typed access to the fragment_sumire_special_key_action_editor layout: a LinearLayout
 * root, a key label, a LinearLayout container and reset and save buttons. inflate produces the
 * view tree and passes the root to bind. bind resolves the four children in a nested chain and
 * builds the binding only when every lookup succeeded. Otherwise it throws with the resource name
 * of the first id that had no view.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_sumire_special_key_action_editor: the key, a container for the direction
 * buttons, reset and save.
 */
public final class FragmentSumireSpecialKeyActionEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final TextView keyText;
  @NonNull public final LinearLayout directionContainer;
  @NonNull public final Button resetButton;
  @NonNull public final Button saveButton;

  private FragmentSumireSpecialKeyActionEditorBinding(@NonNull LinearLayout rootView, @NonNull TextView keyText,
      @NonNull LinearLayout directionContainer, @NonNull Button resetButton, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.keyText = keyText;
    this.directionContainer = directionContainer;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSumireSpecialKeyActionEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind casts; the explicit addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sumire_special_key_action_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSumireSpecialKeyActionEditorBinding bind(@NonNull View rootView) {
    // The lookups are nested, so each one runs only if the previous one succeeded, and id always
    // holds the id being searched. For example, if key_text and direction_container are found but
    // reset_button is not, id stays R.id.reset_button and save_button is never looked up.
    int id = R.id.key_text;
    TextView keyText = ViewBindings.findChildViewById(rootView, id);
    if (keyText != null) {
      id = R.id.direction_container;
      LinearLayout directionContainer = ViewBindings.findChildViewById(rootView, id);
      if (directionContainer != null) {
        id = R.id.reset_button;
        Button resetButton = ViewBindings.findChildViewById(rootView, id);
        if (resetButton != null) {
          id = R.id.save_button;
          Button saveButton = ViewBindings.findChildViewById(rootView, id);
          if (saveButton != null) {
            // Reached only when all four lookups returned views. The root cast to LinearLayout
            // happens here, after the child checks.
            return new FragmentSumireSpecialKeyActionEditorBinding((LinearLayout) rootView, keyText, directionContainer, resetButton, saveButton);
          }
        }
      }
    }
    // Reached from whichever lookup returned null. getResourceName expands the int id into its
    // full resource name, so the exception names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
