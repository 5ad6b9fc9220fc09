/*
 * Gives typed access to the fragment_setting_search layout: its LinearLayout root, a query
 * EditText, a RecyclerView and an empty-state TextView. inflate creates the views and calls bind.
 * bind resolves the three children one after another through find, throwing on the first that is
 * absent, so a built binding has all four references set.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_setting_search: the query field and its results. */
public final class FragmentSettingSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final EditText searchText;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView emptyText;

  public FragmentSettingSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchText, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so bind receives the layout's own root. Attaching
    // happens only through the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingSearchBinding bind(@NonNull View rootView) {
    // The three finds run in the order written. If only empty_text is absent, search_text and
    // recycler_view are found first and the exception then names empty_text. The LinearLayout cast
    // runs before all of them.
    return new FragmentSettingSearchBinding((LinearLayout) rootView,
        find(rootView, R.id.search_text),
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.empty_text));
  }

  /**
   * The return type comes from the call site, so each child is cast to the constructor's parameter
   * type. getResourceName turns the int id into its full resource name for the error message.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
