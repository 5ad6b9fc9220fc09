/*
 * Binds the fab_list layout: a FloatingActionButton and a RecyclerView under a ConstraintLayout
 * root. Unlike the find-based bindings, inflate looks both ids up inline and builds the binding
 * only when both are present.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvino.markdownhelperkeyboard.R;

public final class FabListBinding {
    public final ConstraintLayout root;
    public final FloatingActionButton fab;
    public final RecyclerView itemList;
    public FabListBinding(
    ConstraintLayout root,
    FloatingActionButton fab,
    RecyclerView itemList
    ) {
        this.root = root;
        this.fab = fab;
        this.itemList = itemList;
    }
    /**
     * Fills the same fields as the other constructor but takes no root, so root stays null.
     */
    public FabListBinding(
    FloatingActionButton fab,
    RecyclerView itemList
    ) {
        this.root = null;
        this.fab = fab;
        this.itemList = itemList;
    }

    public static FabListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fab_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the id currently being looked up, so the exception below names the one
        // that failed. If fab is missing it reports fab; if fab is present but item_list is
        // missing it reports item_list.
        int id = R.id.fab;
        FloatingActionButton fab = ViewBindings.findChildViewById(root, id);
        if (fab != null) {
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(root, id);
            if (itemList != null) {
                return new FabListBinding((ConstraintLayout) root, fab, itemList);
            }
        }
        // Reached only when a lookup returned null. By then root may already be attached to
        // parent.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
