/*
 * Holds the five views of a romaji pair card as final fields, set once by the public constructor.
 * Unlike the inflating bindings, it does no lookup or null check of its own, so whatever the
 * caller passes is stored as is.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding for item_romaji_pair (0x7f0d009c): a romaji pair's card, which EntryAdapter kind 2 looks
 * up and builds.
 */
public final class ItemRomajiPairBinding {
  public final MaterialCardView card;

  public final ImageButton imageButton;

  public final MaterialTextView clickableText;

  public final TextView keyText;

  public final TextView valueText;

  public ItemRomajiPairBinding(MaterialCardView card, ImageButton imageButton,
      MaterialTextView clickableText, TextView keyText, TextView valueText) {
    this.card = card;
    this.imageButton = imageButton;
    this.clickableText = clickableText;
    this.keyText = keyText;
    this.valueText = valueText;
  }
}
