/*
 * Binds the candidate order override screen by inflating its layout, confirming that all seven
 * required child views exist and then handing them to the private constructor. inflate is the only
 * entry point, and it checks every id before building, so no binding is ever created with a
 * missing view.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_candidate_order_override: the reading and its load button, the message, the
 * candidates, the reset and save buttons and the saved orders.
 */
public final class FragmentCandidateOrderOverrideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final EditText readingEditText;
  @NonNull
  public final Button loadButton;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final RecyclerView candidateList;
  @NonNull
  public final Button resetButton;
  @NonNull
  public final Button saveOrderButton;
  @NonNull
  public final RecyclerView savedOrderList;

  private FragmentCandidateOrderOverrideBinding(@NonNull LinearLayout rootView,
      @NonNull EditText readingEditText, @NonNull Button loadButton, @NonNull TextView messageText,
      @NonNull RecyclerView candidateList, @NonNull Button resetButton,
      @NonNull Button saveOrderButton, @NonNull RecyclerView savedOrderList) {
    this.rootView = rootView;
    this.readingEditText = readingEditText;
    this.loadButton = loadButton;
    this.messageText = messageText;
    this.candidateList = candidateList;
    this.resetButton = resetButton;
    this.saveOrderButton = saveOrderButton;
    this.savedOrderList = savedOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent, when given, only supplies layout params, because the layout is inflated without
   * attaching. The view is added to the parent afterwards only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static FragmentCandidateOrderOverrideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_candidate_order_override, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order of ids is the order of the constructor's parameters after the root: ids[0] is
    // reading_edit_text for readingEditText, on through ids[6], saved_order_list for
    // savedOrderList. Adding or moving an id means changing both lists together.
    int[] ids = {R.id.reading_edit_text, R.id.load_button, R.id.message_text, R.id.candidate_list,
        R.id.reset_button, R.id.save_order_button, R.id.saved_order_list};
    // Stops at the first missing id in array order. If load_button and reset_button were both
    // absent, the message would name load_button.
    for (int id : ids) {
      if (ViewBindings.findChildViewById(root, id) == null) {
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FragmentCandidateOrderOverrideBinding((LinearLayout) root,
        root.findViewById(ids[0]), root.findViewById(ids[1]), root.findViewById(ids[2]),
        root.findViewById(ids[3]), root.findViewById(ids[4]), root.findViewById(ids[5]),
        root.findViewById(ids[6]));
  }
}
