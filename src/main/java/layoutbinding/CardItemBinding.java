package layoutbinding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A saved candidate order card of EntryAdapter kind 5: its reading, its candidates and a delete
 * button.
 */
public final class CardItemBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton button;
    public final TextView titleText;
    public final TextView itemsText;

    public CardItemBinding(ConstraintLayout rootView, AppCompatButton button, TextView titleText, TextView itemsText) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.itemsText = itemsText;
    }
}
