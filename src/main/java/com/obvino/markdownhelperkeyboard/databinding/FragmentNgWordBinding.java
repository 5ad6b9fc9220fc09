/*
 * Binds the NG word screen by inflating fragment_ng_word and requiring its list and its floating
 * action button. inflate is the only way to build the binding.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_ng_word: the NG words' list with an add button. */
public final class FragmentNgWordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView ngWordList;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentNgWordBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView ngWordList,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.ngWordList = ngWordList;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNgWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ng_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id holds the last id looked up, so when the nested checks fall through, the throw below
    // names whichever view was missing first.
    int id = R.id.ng_word_list;
    RecyclerView ngWordList = ViewBindings.findChildViewById(root, id);
    if (ngWordList != null) {
      // fab is looked up only after ng_word_list is found. With the list present and fab absent,
      // id is R.id.fab and the message names fab.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(root, id);
      if (fab != null) {
        return new FragmentNgWordBinding((FrameLayout) root, ngWordList, fab);
      }
    }
    // This is reached only after a failed lookup, since success returns inside both ifs. If the
    // root has another type, the cast to FrameLayout above throws instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
