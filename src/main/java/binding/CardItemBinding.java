/*
 * Holds the views of a setting card inflated from card_item and finds them by id. inflate always
 * inflates detached and then adds the root to parent itself when asked. bind looks each required
 * child up with find, which throws when one is absent, so a layout missing a view fails at bind
 * time rather than later.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.obvino.markdownhelperkeyboard.R;

/** Binding for card_item: a setting's card with its drag handle, icon, title, summary and end button. */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;
  /**
   * The same object as rootView, kept under a second name.
   */
  @NonNull
  public final MaterialCardView card;
  @NonNull
  public final ImageView dragHandle;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView summaryView;
  @NonNull
  public final ImageButton actionButton;

  public CardItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView dragHandle, @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView summaryView, @NonNull ImageButton actionButton) {
    this.rootView = rootView;
    this.card = rootView;
    this.dragHandle = dragHandle;
    this.icon = icon;
    this.titleView = titleView;
    this.summaryView = summaryView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params still come from parent; when attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // The root itself must be a MaterialCardView, or the cast throws ClassCastException.
    return new CardItemBinding((MaterialCardView) rootView,
        find(rootView, R.id.drag_handle),
        find(rootView, R.id.icon),
        find(rootView, R.id.title_view),
        find(rootView, R.id.summary_view),
        find(rootView, R.id.action_button));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // The message names the missing view by its resource name rather than its number.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
