package binding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * An n-gram rule card of CardItemAdapter: title, the rule's nodes and its adjustment.
 */
public final class RuleCardBinding {
    public final MaterialCardView cardView;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView titleText;

    public RuleCardBinding(MaterialCardView cardView, TextView valueText, TextView subtitleText, TextView titleText) {
        this.cardView = cardView;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
