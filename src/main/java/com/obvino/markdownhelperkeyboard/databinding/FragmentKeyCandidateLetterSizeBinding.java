/*
 * Binds the letter size screen by inflating its layout and looking up the three required children
 * inside the constructor call. There is no separate bind method, so only a freshly inflated tree
 * can be bound.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvino.markdownhelperkeyboard.R;
import com.obvino.tenkey.TenKey;

/**
 * Binding for fragment_key_candidate_letter_size: the letter size bar (primary), the sample
 * candidates (secondary) and the keyboard under them (tertiary).
 */
public final class FragmentKeyCandidateLetterSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final SeekBar primary;
  @NonNull
  public final RecyclerView secondary;
  @NonNull
  public final TenKey tertiary;

  private FragmentKeyCandidateLetterSizeBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar primary,
      @NonNull RecyclerView secondary, @NonNull TenKey tertiary) {
    this.rootView = rootView;
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run left to right as arguments, so when several views are missing the error names the
   * seek bar first, then the sample list, then the keyboard. The root must be a ConstraintLayout
   * or the cast throws.
   */
  @NonNull
  public static FragmentKeyCandidateLetterSizeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_key_candidate_letter_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentKeyCandidateLetterSizeBinding((ConstraintLayout) root, find(root, R.id.letter_size_seekbar),
        find(root, R.id.sample_candidates), find(root, R.id.preview_keyboard));
  }

  /**
   * T is inferred from the constructor parameter it feeds, so preview_keyboard must be a TenKey
   * and sample_candidates a RecyclerView, or a ClassCastException follows.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
