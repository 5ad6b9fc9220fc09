/*
 * Binds the physical keyboard shortcut edit screen. inflate creates the layout, and bind resolves
 * the eight required children by id into an array, then casts each slot to its field type and
 * builds the binding. bind is public, so the binding can also be built over a view inflated
 * elsewhere, with the same checks.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_physical_keyboard_shortcut_edit: the key capture button, the four modifier
 * boxes, the action and context spinners and the save button above the bottom bar.
 */
public final class FragmentPhysicalKeyboardShortcutEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final Button keyCaptureButton;
  @NonNull
  public final CheckBox ctrlCheckBox;
  @NonNull
  public final CheckBox shiftCheckBox;
  @NonNull
  public final CheckBox altCheckBox;
  @NonNull
  public final CheckBox metaCheckBox;
  @NonNull
  public final Spinner actionSpinner;
  @NonNull
  public final Spinner contextSpinner;
  @NonNull
  public final Button saveButton;

  private FragmentPhysicalKeyboardShortcutEditBinding(@NonNull FrameLayout rootView,
      @NonNull Button keyCaptureButton, @NonNull CheckBox ctrlCheckBox,
      @NonNull CheckBox shiftCheckBox, @NonNull CheckBox altCheckBox,
      @NonNull CheckBox metaCheckBox, @NonNull Spinner actionSpinner,
      @NonNull Spinner contextSpinner, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.keyCaptureButton = keyCaptureButton;
    this.ctrlCheckBox = ctrlCheckBox;
    this.shiftCheckBox = shiftCheckBox;
    this.altCheckBox = altCheckBox;
    this.metaCheckBox = metaCheckBox;
    this.actionSpinner = actionSpinner;
    this.contextSpinner = contextSpinner;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhysicalKeyboardShortcutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_physical_keyboard_shortcut_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhysicalKeyboardShortcutEditBinding bind(@NonNull View rootView) {
    // Array position is the contract with the constructor call below. Index 0 is
    // key_capture_button, 1 to 4 are the ctrl, shift, alt and meta boxes, 5 and 6 the action and
    // context spinners, and 7 is save_button, so an id moved here must move in the casts too.
    int[] ids = {R.id.key_capture_button, R.id.ctrl_check_box, R.id.shift_check_box,
        R.id.alt_check_box, R.id.meta_check_box, R.id.action_spinner, R.id.context_spinner,
        R.id.save_button};
    View[] views = new View[ids.length];
    // Checks in array order and throws at the first null. With shift_check_box and save_button
    // both missing, the message names shift_check_box.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // These are explicit casts, so a view of the wrong class, such as a Switch in place of a
    // CheckBox, throws ClassCastException. The root must be a FrameLayout.
    return new FragmentPhysicalKeyboardShortcutEditBinding((FrameLayout) rootView,
        (Button) views[0], (CheckBox) views[1], (CheckBox) views[2], (CheckBox) views[3],
        (CheckBox) views[4], (Spinner) views[5], (Spinner) views[6], (Button) views[7]);
  }
}
