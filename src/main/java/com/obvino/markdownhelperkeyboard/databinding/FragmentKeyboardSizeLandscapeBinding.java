/*
 * Binds the landscape keyboard size screen. inflate creates the layout, and the private
 * constructor resolves each of the thirteen required children with find, throwing on the first one
 * missing. Field names differ from their ids, so match them by the ids passed to find when editing
 * the layout: the height handles are top_handle and bottom_handle, the width handles left_handle
 * and right_handle, the tab buttons portrait_page_button and landscape_page_button, and
 * descriptionText is title_text.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_keyboard_size_landscape: the landscape keyboard (its pager in
 * keyboardContainer) with its height, width and move handles, the tabs and the alignment and
 * visibility buttons.
 */
public final class FragmentKeyboardSizeLandscapeBinding implements ViewBinding {
  /**
   * root is public as well as returned by getRoot. It is cast to ScrollView before any lookup, so
   * a layout with another root type fails first.
   */
  @NonNull public final ScrollView root;
  @NonNull public final ConstraintLayout keyboardSettingConstraint;
  @NonNull public final FrameLayout keyboardContainer;
  @NonNull public final ViewPager2 keyboardViewPager;
  @NonNull public final View heightHandleLeft;
  @NonNull public final View heightHandleRight;
  @NonNull public final View widthHandleLeft;
  @NonNull public final View widthHandleRight;
  @NonNull public final ImageView moveHandle;
  @NonNull public final MaterialTextView descriptionText;
  @NonNull public final MaterialButton keyboardPositionButton;
  @NonNull public final MaterialButton toggleVisibilityButton;
  @NonNull public final MaterialButton firstTabButton;
  @NonNull public final MaterialButton secondTabButton;

  /**
   * Lookups run in field order, so when several views are missing the error names
   * keyboard_setting_constraint before keyboard_container, and so on down the list. Each field's
   * type sets the cast for its view.
   */
  private FragmentKeyboardSizeLandscapeBinding(@NonNull View root) {
    this.root = (ScrollView) root;
    this.keyboardSettingConstraint = find(root, R.id.keyboard_setting_constraint);
    this.keyboardContainer = find(root, R.id.keyboard_container);
    this.keyboardViewPager = find(root, R.id.pager);
    this.heightHandleLeft = find(root, R.id.top_handle);
    this.heightHandleRight = find(root, R.id.bottom_handle);
    this.widthHandleLeft = find(root, R.id.left_handle);
    this.widthHandleRight = find(root, R.id.right_handle);
    this.moveHandle = find(root, R.id.move_handle);
    this.descriptionText = find(root, R.id.title_text);
    this.keyboardPositionButton = find(root, R.id.alignment_button);
    this.toggleVisibilityButton = find(root, R.id.visibility_button);
    this.firstTabButton = find(root, R.id.portrait_page_button);
    this.secondTabButton = find(root, R.id.landscape_page_button);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentKeyboardSizeLandscapeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboard_size_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentKeyboardSizeLandscapeBinding(root);
  }

  /**
   * Throws a NullPointerException naming the missing resource. T is inferred from the field being
   * assigned, so pager must be a ViewPager2 and move_handle an ImageView.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
