package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_romaji (0x7f0d009b): a romaji map's card. RomajiMapAdapter looks its views up
 * and fills the fields.
 */
public final class ItemRomajiBinding {
  public MaterialCardView card;

  public MaterialButton activateButton;

  public ImageView activeIcon;

  public TextView statusText;

  public ImageButton editButton;

  public MaterialButton deleteButton;

  public TextView nameText;
}
