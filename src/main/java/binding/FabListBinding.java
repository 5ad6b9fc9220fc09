package binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListBinding {
    public final FloatingActionButton fab;
    public final RecyclerView itemList;
    public FabListBinding(
    ConstraintLayout root,
    FloatingActionButton fab,
    RecyclerView itemList
    ) {
        this.fab = fab;
        this.itemList = itemList;
    }
    /**
     * Fills the same fields as the other constructor but takes no root; neither constructor stores
     * one.
     */
    public FabListBinding(
    FloatingActionButton fab,
    RecyclerView itemList
    ) {
        this.fab = fab;
        this.itemList = itemList;
    }
}
