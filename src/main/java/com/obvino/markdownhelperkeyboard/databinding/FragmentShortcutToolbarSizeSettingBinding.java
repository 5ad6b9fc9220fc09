/*
 * Holds typed references to the fragment_shortcut_toolbar_size_setting layout: the LinearLayout
 * root, a toolbar, two seek bars, two text inputs, a reset button and a container. Unlike bindings
 * with a bind method, the private constructor performs every lookup itself. inflate is therefore
 * the only public way to get an instance. Any missing view makes construction throw, so a caller
 * never sees a partly filled binding.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_shortcut_toolbar_size_setting: the toolbar height and icon size, each as a
 * bar and a number, the reset button and the toolbar preview (shortcutContainer).
 */
public final class FragmentShortcutToolbarSizeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final SeekBar toolbarSizeSeekBar;
  @NonNull
  public final SeekBar iconSizeSeekBar;
  @NonNull
  public final TextInputEditText toolbarSizeInput;
  @NonNull
  public final TextInputEditText iconSizeInput;
  @NonNull
  public final Button resetButton;
  @NonNull
  public final LinearLayout shortcutContainer;

  /**
   * The fields are assigned in declaration order. Each find either returns a view or throws, so an
   * exception leaves no object behind.
   */
  private FragmentShortcutToolbarSizeSettingBinding(@NonNull View root) {
    // The cast comes before any child lookup, so a root of another type fails with
    // ClassCastException before the missing-view check is reached.
    this.rootView = (LinearLayout) root;
    this.toolbar = find(root, R.id.toolbar);
    this.toolbarSizeSeekBar = find(root, R.id.toolbar_size_seek_bar);
    this.iconSizeSeekBar = find(root, R.id.icon_size_seek_bar);
    this.toolbarSizeInput = find(root, R.id.toolbar_size_input);
    this.iconSizeInput = find(root, R.id.icon_size_input);
    this.resetButton = find(root, R.id.reset_button);
    this.shortcutContainer = find(root, R.id.shortcut_container);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutToolbarSizeSettingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that the constructor casts.
    // addView attaches it afterwards only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_shortcut_toolbar_size_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentShortcutToolbarSizeSettingBinding(root);
  }

  /**
   * T is inferred from each field's type, so for example toolbar_size_input is cast to
   * TextInputEditText. A null lookup throws with the resource name of the missing id.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
