package binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ButtonListBinding {
    public final AppCompatButton actionButton;
    public final RecyclerView itemList;
    /**
     * The ConstraintLayout root is only accepted; the binding keeps just the button and the list.
     */
    public ButtonListBinding(
    ConstraintLayout root,
    AppCompatButton actionButton,
    RecyclerView itemList
    ) {
        this.actionButton = actionButton;
        this.itemList = itemList;
    }
}
