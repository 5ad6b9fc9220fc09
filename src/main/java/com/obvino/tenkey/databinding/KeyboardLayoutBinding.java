/*
 * Binds the tenkey keyboard's views. inflate adds the keyboard layout into a container that the
 * caller supplies, then hands that same container to bind. bind looks up twenty required children
 * by ID and packs them into one object whose fields are all final. The lookups run one at a time
 * inside a labeled block. The first lookup that returns null jumps out with its ID still held in a
 * local, and the code after the block turns that ID into a resource name for the exception. The
 * constructor is private, so a binding can only come from bind, which never returns a partly
 * filled one.
 */
package com.obvino.tenkey.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.obvino.core.ui.input_mode_witch.InputModeSwitch;
import com.obvino.tenkey.R;
import com.obvino.tenkey.view.SideKeySymbolModeContainerView;

/**
 * Holds references to all views with an ID in the keyboard layout.
 */
public final class KeyboardLayoutBinding {
  @NonNull
  public final AppCompatButton key1;

  @NonNull
  public final AppCompatButton key11;

  @NonNull
  public final AppCompatButton key12;

  @NonNull
  public final AppCompatButton key2;

  @NonNull
  public final AppCompatButton key3;

  @NonNull
  public final AppCompatButton key4;

  @NonNull
  public final AppCompatButton key5;

  @NonNull
  public final AppCompatButton key6;

  @NonNull
  public final AppCompatButton key7;

  @NonNull
  public final AppCompatButton key8;

  @NonNull
  public final AppCompatButton key9;

  @NonNull
  public final AppCompatImageButton keyDelete;

  @NonNull
  public final AppCompatImageButton keyEnter;

  @NonNull
  public final AppCompatImageButton keyMoveCursorRight;

  @NonNull
  public final AppCompatImageButton keyReturn;

  @NonNull
  public final AppCompatImageButton keySmallLetter;

  @NonNull
  public final AppCompatImageButton keySoftLeft;

  @NonNull
  public final AppCompatImageButton keySpace;

  /**
   * Typed as InputModeSwitch rather than a button; the lookup casts to this type, so the view
   * under key_switch_key_mode must be that class or a subclass, and the same holds for
   * SideKeySymbolModeContainerView below.
   */
  @NonNull
  public final InputModeSwitch keySwitchKeyMode;

  @NonNull
  public final SideKeySymbolModeContainerView sideKeySymbolModeContainer;

  /**
   * Takes the root and the twenty views in the order bind finds them. That order follows the
   * sorted ID names (key_1, key_11, key_12, key_2 and on), not the numeric order of the keys.
   */
  private KeyboardLayoutBinding(
      View rootView,
      AppCompatButton key1,
      AppCompatButton key11,
      AppCompatButton key12,
      AppCompatButton key2,
      AppCompatButton key3,
      AppCompatButton key4,
      AppCompatButton key5,
      AppCompatButton key6,
      AppCompatButton key7,
      AppCompatButton key8,
      AppCompatButton key9,
      AppCompatImageButton keyDelete,
      AppCompatImageButton keyEnter,
      AppCompatImageButton keyMoveCursorRight,
      AppCompatImageButton keyReturn,
      AppCompatImageButton keySmallLetter,
      AppCompatImageButton keySoftLeft,
      AppCompatImageButton keySpace,
      InputModeSwitch keySwitchKeyMode,
      SideKeySymbolModeContainerView sideKeySymbolModeContainer
  ) {
    this.rootView = rootView;
    this.key1 = key1;
    this.key11 = key11;
    this.key12 = key12;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyDelete = keyDelete;
    this.keyEnter = keyEnter;
    this.keyMoveCursorRight = keyMoveCursorRight;
    this.keyReturn = keyReturn;
    this.keySmallLetter = keySmallLetter;
    this.keySoftLeft = keySoftLeft;
    this.keySpace = keySpace;
    this.keySwitchKeyMode = keySwitchKeyMode;
    this.sideKeySymbolModeContainer = sideKeySymbolModeContainer;
  }

  /**
   * Returns the view that was passed to bind; when the binding comes from inflate, that is the
   * caller's parent container, not a view created by inflation.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  private final View rootView;

  /**
   * A null parent is rejected at once with a NullPointerException whose message is "parent",
   * before anything is inflated.
   */
  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent, so parent is
    // the view bind has to search; the return value is not needed.
    inflater.inflate(R.layout.keyboard_layout, parent);
    // If a required view is missing, bind throws, but the views inflated a line earlier stay
    // attached to parent.
    return bind(parent);
  }

  /**
   * Each lookup casts its result, so a view found under the right ID but of another class fails
   * with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static KeyboardLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the ID of the view that
    // was not found.
    int id;
    // Worked example: if key_1, key_11, key_12 and key_2 are found but key_3 is not, id equals
    // R.id.key_3 at the break. The remaining fifteen lookups are skipped, and the thrown message
    // names key_3.
    missingId: {
      id = R.id.key_1;
      AppCompatButton key1 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key_11;
      AppCompatButton key11 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key11 == null) {
        break missingId;
      }

      id = R.id.key_12;
      AppCompatButton key12 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key12 == null) {
        break missingId;
      }

      id = R.id.key_2;
      AppCompatButton key2 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key_3;
      AppCompatButton key3 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key_4;
      AppCompatButton key4 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key_5;
      AppCompatButton key5 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key_6;
      AppCompatButton key6 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key_7;
      AppCompatButton key7 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key_8;
      AppCompatButton key8 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key_9;
      AppCompatButton key9 = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.key_delete;
      AppCompatImageButton keyDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.key_enter;
      AppCompatImageButton keyEnter = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyEnter == null) {
        break missingId;
      }

      id = R.id.key_move_cursor_right;
      AppCompatImageButton keyMoveCursorRight = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyMoveCursorRight == null) {
        break missingId;
      }

      id = R.id.key_return;
      AppCompatImageButton keyReturn = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyReturn == null) {
        break missingId;
      }

      id = R.id.key_small_letter;
      AppCompatImageButton keySmallLetter = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keySmallLetter == null) {
        break missingId;
      }

      id = R.id.key_soft_left;
      AppCompatImageButton keySoftLeft = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keySoftLeft == null) {
        break missingId;
      }

      id = R.id.key_space;
      AppCompatImageButton keySpace = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keySpace == null) {
        break missingId;
      }

      id = R.id.key_switch_key_mode;
      InputModeSwitch keySwitchKeyMode = (InputModeSwitch) ViewBindings.findChildViewById(rootView, id);
      if (keySwitchKeyMode == null) {
        break missingId;
      }

      id = R.id.sideKey_symbol_mode_container;
      SideKeySymbolModeContainerView sideKeySymbolModeContainer =
          (SideKeySymbolModeContainerView) ViewBindings.findChildViewById(rootView, id);
      if (sideKeySymbolModeContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new KeyboardLayoutBinding(rootView, key1, key11, key12, key2, key3, key4, key5, key6,
          key7, key8, key9, keyDelete, keyEnter, keyMoveCursorRight, keyReturn, keySmallLetter,
          keySoftLeft, keySpace, keySwitchKeyMode, sideKeySymbolModeContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller gets either a fully populated binding or
    // an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
