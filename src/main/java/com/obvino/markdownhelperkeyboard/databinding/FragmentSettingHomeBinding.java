/*
 * Wraps the fragment_setting_home layout in a typed holder of its LinearLayout root, a
 * RecyclerView and a Button. inflate builds the views and passes the root to bind. bind fetches
 * each child through find, and the first missing id ends binding with an exception.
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

/** Binding for fragment_setting_home: the frequent settings and categories, and the button to edit them. */
public final class FragmentSettingHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button editButton;

  public FragmentSettingHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button editButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root, not parent, comes back for bind; addView then
    // attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingHomeBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right. A root that is not a LinearLayout therefore fails
    // its cast before any lookup, and a missing recycler view is reported before the edit button
    // is searched.
    return new FragmentSettingHomeBinding((LinearLayout) rootView,
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.edit_button));
  }

  /**
   * T is inferred from the constructor parameter each call feeds, so a child of the wrong widget
   * type fails with ClassCastException in bind. A null lookup becomes a NullPointerException
   * naming the resource.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
