/*
 * View binding for the dialog_key_selection layout. inflate builds the layout and hands its root
 * to bind, which looks up the four child views by id and keeps them, with the root, in final
 * fields. If a required view is absent, bind fails at once with the view's resource name instead
 * of leaving a null field.
 */
package app.databinding;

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
import com.google.android.material.chip.ChipGroup;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for dialog_key_selection: the frequent-settings picker's search field, category chips and list. */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final EditText searchText;
  @NonNull
  public final ChipGroup chipGroup;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView emptyText;

  public CardItemBinding(@NonNull LinearLayout rootView, @NonNull EditText searchText, @NonNull ChipGroup chipGroup, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.chipGroup = chipGroup;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind receives the layout's own
    // root; inflating with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_key_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a layout whose root is another view type fails here
    // with ClassCastException.
    return new CardItemBinding((LinearLayout) rootView,
        find(rootView, R.id.search_text),
        find(rootView, R.id.chip_group),
        find(rootView, R.id.recycler_view),
        find(rootView, R.id.empty_text));
  }

  private static <T extends View> T find(View rootView, int id) {
    // The search covers the root's descendants by id; a null result means the layout lacks that
    // view.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
