/*
 * Binds the fragment_user_dictionary layout to a typed holder of its FrameLayout root, a search
 * EditText, a RecyclerView word list and a floating action button. inflate builds the view tree
 * and passes the root to bind. bind resolves the three children in a nested chain and builds the
 * binding only if all were found. Otherwise it throws a NullPointerException naming the first id
 * without a view.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_user_dictionary: a search field over a list with an add button; the user
 * dictionary's, the learning dictionary's and the user templates' screens.
 */
public final class FragmentUserDictionaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final RecyclerView wordList;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentUserDictionaryBinding(@NonNull FrameLayout rootView, @NonNull EditText searchText,
      @NonNull RecyclerView wordList, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.wordList = wordList;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its root. Attaching is done afterwards
    // with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDictionaryBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so it always names the view being searched. If search_text
    // and word_list are found but fab is not, id stays R.id.fab and the exception reports the fab.
    int id = R.id.search_text;
    EditText searchText = ViewBindings.findChildViewById(rootView, id);
    if (searchText != null) {
      id = R.id.word_list;
      RecyclerView wordList = ViewBindings.findChildViewById(rootView, id);
      if (wordList != null) {
        id = R.id.fab;
        FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
        if (fab != null) {
          return new FragmentUserDictionaryBinding((FrameLayout) rootView, searchText, wordList, fab);
        }
      }
    }
    // Only reached after a null lookup. The int id is expanded by getResourceName into the full
    // resource name carried by the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
