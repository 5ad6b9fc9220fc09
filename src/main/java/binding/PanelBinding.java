/*
 * Binds the panel layout's action and cancel buttons, item list and title text, and exposes the
 * root only through getRoot. The two constructors take different root types and parameter orders,
 * and inflate uses the LinearLayout one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;

public final class PanelBinding {
    public final Button actionButton;
    public final RecyclerView itemList;
    public final TextView titleText;
    public final Button cancelButton;
    private final View root;
    /**
     * Both constructors keep root.
     */
    public PanelBinding(
    LinearLayout root,
    Button actionButton,
    RecyclerView itemList,
    TextView titleText,
    Button cancelButton
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.itemList = itemList;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
    }
    /**
     * Here cancelButton comes right after actionButton instead of last. Both are Button, so
     * exchanging them compiles.
     */
    public PanelBinding(
    CoordinatorLayout root,
    Button actionButton,
    Button cancelButton,
    RecyclerView itemList,
    TextView titleText
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.itemList = itemList;
        this.titleText = titleText;
    }

    public View getRoot() {
        return root;
    }

    /** Inflates layout panel: the list, the empty text (hidden) and the cancel and action buttons. */
    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to the inflater instead of being handled with addView. When
        // it is true, the inflater returns parent itself, and the lookups and LinearLayout cast
        // below then work on parent.
        View view = inflater.inflate(R.layout.panel, parent, attachToParent);
        // Every id is checked before any view is fetched, in this array order, so the error names
        // the first missing one.
        int[] ids = {R.id.action_button, R.id.item_list, R.id.title_text, R.id.cancel_button};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        return new PanelBinding((LinearLayout) view, view.findViewById(R.id.action_button), view.findViewById(R.id.item_list),
                view.findViewById(R.id.title_text), view.findViewById(R.id.cancel_button));
    }
}
