/*
 * Turns the fragment_romaji_map layout into a typed holder for its FrameLayout root, its floating
 * action button and its RecyclerView. inflate builds the view tree and hands the root to bind.
 * bind looks up both children by id and throws if either is absent, so a returned binding never
 * holds a null field.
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

/** Binding for fragment_romaji_map: the romaji maps list and the add button. */
public final class FragmentRomajiMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerViewRomajiMaps;

  private FragmentRomajiMapBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerViewRomajiMaps) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerViewRomajiMaps = recyclerViewRomajiMaps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRomajiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs; parent only supplies the root's LayoutParams. A caller passing
    // attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_romaji_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRomajiMapBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it names the view that was missing. If
    // fab is found but the list is not, the message carries the recyclerViewRomajiMaps name.
    int id = R.id.fab;
    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
    if (fab != null) {
      id = R.id.recyclerViewRomajiMaps;
      RecyclerView recyclerViewRomajiMaps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRomajiMaps != null) {
        return new FragmentRomajiMapBinding((FrameLayout) rootView, fab, recyclerViewRomajiMaps);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
