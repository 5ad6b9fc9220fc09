/*
 * Binds the frequent settings edit screen. inflate creates the view tree, and bind looks up the
 * list and the two buttons, throwing if any is missing, so a binding made through bind holds all
 * three views.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_frequent_settings_edit: the frequent settings and the add and reset buttons. */
public final class FragmentFrequentSettingsEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button addButton;
  @NonNull
  public final Button resetButton;

  /**
   * The constructor is public, as is rootView, so a caller can build the binding from views it
   * already holds and skip bind's checks.
   */
  public FragmentFrequentSettingsEditBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button addButton, @NonNull Button resetButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.addButton = addButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFrequentSettingsEditBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_frequent_settings_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates to bind, so a binding made from a freshly inflated tree and one made from an
    // existing view run the same checks.
    return bind(root);
  }

  @NonNull
  public static FragmentFrequentSettingsEditBinding bind(@NonNull View rootView) {
    return new FragmentFrequentSettingsEditBinding((LinearLayout) rootView,
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.add_button),
        find(rootView, R.id.reset_button));
  }

  /**
   * Returns the view typed to the caller's parameter. A missing id throws a NullPointerException
   * naming the resource, and a view of the wrong class fails the cast at the call site.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
