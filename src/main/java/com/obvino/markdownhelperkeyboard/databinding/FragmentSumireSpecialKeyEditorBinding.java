/*
 * Binds the fragment_sumire_special_key_editor layout to typed fields: two spinners, a switch, an
 * EditableFlickKeyboardView, six buttons and the LinearLayout root. inflate creates the views and
 * calls bind. bind looks up the ten ids from an array in a loop, then hands the found views to the
 * constructor. The constructor casts them by position, so the id array and the constructor indices
 * must stay in the same order.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView;

/**
 * Binding for fragment_sumire_special_key_editor: the layout type and input mode, the preview keyboard,
 * the edit switch, the resize buttons, reset and save.
 */
public final class FragmentSumireSpecialKeyEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final Spinner layoutTypeSpinner;
  @NonNull public final Spinner inputModeSpinner;
  @NonNull public final SwitchCompat editModeSwitch;
  @NonNull public final EditableFlickKeyboardView keyboardView;
  @NonNull public final Button narrowerButton;
  @NonNull public final Button widerButton;
  @NonNull public final Button shorterButton;
  @NonNull public final Button tallerButton;
  @NonNull public final Button resetButton;
  @NonNull public final Button saveButton;

  /**
   * The cast by index ties views[i] to the i-th id in bind. For instance, views[3] comes from
   * R.id.keyboard_view and becomes EditableFlickKeyboardView. Reordering only one side can throw
   * ClassCastException, or silently swap fields of the same type, such as narrowerButton and
   * widerButton.
   */
  private FragmentSumireSpecialKeyEditorBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.layoutTypeSpinner = (Spinner) views[0];
    this.inputModeSpinner = (Spinner) views[1];
    this.editModeSwitch = (SwitchCompat) views[2];
    this.keyboardView = (EditableFlickKeyboardView) views[3];
    this.narrowerButton = (Button) views[4];
    this.widerButton = (Button) views[5];
    this.shorterButton = (Button) views[6];
    this.tallerButton = (Button) views[7];
    this.resetButton = (Button) views[8];
    this.saveButton = (Button) views[9];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSumireSpecialKeyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached so bind gets the layout's root. The manual addView runs only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sumire_special_key_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSumireSpecialKeyEditorBinding bind(@NonNull View rootView) {
    // The order of these ten ids fixes the constructor's indices 0 to 9. The array length sizes
    // the views array, so adding an id also requires a matching field and cast.
    int[] ids = {R.id.layout_type_spinner, R.id.input_mode_spinner, R.id.edit_mode_switch, R.id.keyboard_view,
        R.id.narrower_button, R.id.wider_button, R.id.shorter_button, R.id.taller_button, R.id.reset_button, R.id.save_button};
    View[] views = new View[ids.length];
    // The loop stops at the first null. If shorter_button, at index 6, is absent, indices 7 to 9
    // are never searched and the message names shorter_button.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only after every entry was found, so the constructor receives ten non-null views.
    // The root cast to LinearLayout happens here, after the lookups.
    return new FragmentSumireSpecialKeyEditorBinding((LinearLayout) rootView, views);
  }
}
