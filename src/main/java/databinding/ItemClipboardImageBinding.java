package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_clipboard_image: an image entry's card with the image and its time.
 * ClipboardHistoryAdapter looks the views up itself and builds it.
 */
public final class ItemClipboardImageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewTimestamp;

  public ItemClipboardImageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView imageView, @NonNull TextView textViewTimestamp) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewTimestamp = textViewTimestamp;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
