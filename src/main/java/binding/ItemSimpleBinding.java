package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A row of a text and an icon; EntryAdapter binds the cursor target and delete target rows with it.
 */
public final class ItemSimpleBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView titleText;

    public ItemSimpleBinding(ConstraintLayout rootView, ImageView icon, TextView titleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
    }
}
