package binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PanelBinding {
    public final Button actionButton;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final Button cancelButton;
    /**
     * Neither constructor keeps root.
     */
    public PanelBinding(
    LinearLayout root,
    Button actionButton,
    RecyclerView itemList,
    TextView titleText,
    Button cancelButton
    ) {
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
    }
    /**
     * This overload takes a CoordinatorLayout root and puts cancelButton before itemList and
     * titleText. actionButton and cancelButton are both Button, so mixing them up still compiles.
     */
    public PanelBinding(
    CoordinatorLayout root,
    Button actionButton,
    Button cancelButton,
    RecyclerView itemList,
    TextView titleText
    ) {
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.itemList = itemList;
        this.titleText = titleText;
    }
}
