/*
 * Inflates item_sortable and keeps its three child views so a row can be filled without repeated
 * lookups. inflate checks that each required id is present before it builds the binding, so a
 * layout missing one fails at once with the resource name rather than later with a null field.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for item_sortable: a candidate row with its place, its text and a drag handle.
 */
public final class SortableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView positionText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView dragHandle;

  private SortableItemBinding(@NonNull LinearLayout rootView, @NonNull TextView positionText,
      @NonNull TextView titleText, @NonNull ImageView dragHandle) {
    this.rootView = rootView;
    this.positionText = positionText;
    this.titleText = titleText;
    this.dragHandle = dragHandle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; the addView below does any attaching.
    View root = inflater.inflate(R.layout.item_sortable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The order of this array decides which id goes to which constructor argument: index 0 is the
    // position text, 1 the title and 2 the drag handle.
    int[] ids = {R.id.sortable_position_text, R.id.sortable_title_text, R.id.sortable_drag_handle};
    for (int id : ids) {
      if (ViewBindings.findChildViewById(root, id) == null) {
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new SortableItemBinding((LinearLayout) root, root.findViewById(ids[0]),
        root.findViewById(ids[1]), root.findViewById(ids[2]));
  }
}
