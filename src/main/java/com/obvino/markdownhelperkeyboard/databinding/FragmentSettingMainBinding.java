/*
 * Binds the fragment_setting_main layout to a typed holder of its LinearLayout root, a TabLayout
 * and a ViewPager2. inflate creates the view tree and delegates to bind, which resolves both
 * children through find and refuses to build a binding if either id has no view.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_setting_main: the settings main pager and its tabs. */
public final class FragmentSettingMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 pager;

  public FragmentSettingMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; the manual addView only runs
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_setting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMainBinding bind(@NonNull View rootView) {
    // Lookups run in argument order: tab_layout first, then pager. If both are absent, only
    // tab_layout is named, because its exception stops bind.
    return new FragmentSettingMainBinding((LinearLayout) rootView,
        find(rootView, R.id.tab_layout),
        find(rootView, R.id.pager));
  }

  /**
   * The generic result takes the type of the receiving parameter, so TabLayout or ViewPager2 is
   * checked where the value is passed. A null from the lookup turns into an exception carrying the
   * full resource name.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
