package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_clipboard_text: a text entry's card with its preview and time. ClipboardHistoryAdapter
 * looks the views up itself and builds it.
 */
public final class ItemClipboardTextBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textViewPreview;

  @NonNull
  public final TextView textViewTimestamp;

  public ItemClipboardTextBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView textViewPreview, @NonNull TextView textViewTimestamp) {
    this.rootView = rootView;
    this.textViewPreview = textViewPreview;
    this.textViewTimestamp = textViewTimestamp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
