/*
 * Gives typed access to the fragment_system_user_dictionary_builder layout: a status TextView,
 * five buttons and the LinearLayout root. inflate builds the views and delegates to bind. bind
 * finds the six ids in a loop, throwing on the first missing one, then casts each found view by
 * its array position when calling the constructor. The ids array and the casts in the constructor
 * call must therefore list the views in the same order.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_system_user_dictionary_builder: the builder's state and its actions, and the way to the external dictionaries. */
public final class FragmentSystemUserDictionaryBuilderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button importButton;

  @NonNull
  public final Button buildButton;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button externalButton;

  private FragmentSystemUserDictionaryBuilderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusText, @NonNull Button importButton, @NonNull Button buildButton,
      @NonNull Button exportButton, @NonNull Button deleteButton, @NonNull Button externalButton) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.importButton = importButton;
    this.buildButton = buildButton;
    this.exportButton = exportButton;
    this.deleteButton = deleteButton;
    this.externalButton = externalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemUserDictionaryBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root rather than parent, and bind casts
    // that root. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_system_user_dictionary_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemUserDictionaryBuilderBinding bind(@NonNull View rootView) {
    // Position matters: index 0 is cast to TextView and indices 1 to 5 to Button, in the order
    // written here.
    int[] ids = {R.id.status_text, R.id.import_button, R.id.build_button, R.id.export_button, R.id.delete_button, R.id.external_button};
    View[] views = new View[ids.length];
    // Each id is looked up in turn, and the loop throws at the first null. For example, with
    // export_button (index 3) missing, the status text, import button and build button are found,
    // and delete_button and external_button are never searched.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // All six entries are non-null here. Swapping two button ids in the array would throw nothing;
    // it would just bind those two fields to each other's widgets.
    return new FragmentSystemUserDictionaryBuilderBinding((LinearLayout) rootView, (TextView) views[0],
        (Button) views[1], (Button) views[2], (Button) views[3], (Button) views[4], (Button) views[5]);
  }
}
