/*
 * Holds the views of fragment_shortcut_setting: a LinearLayout root with a card list and two
 * buttons. Its only factory, inflate, inflates the layout detached, adds it to parent when asked,
 * and finds the three children by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvino.markdownhelperkeyboard.R;

/** Binding for fragment_shortcut_setting: the toolbar's buttons as cards, and the add and delete-mode buttons. */
public final class ShortcutItemBinding {
    public final LinearLayout root;
    public final RecyclerView cardRecyclerView;
    public final Button addButton;
    public final Button deleteButton;

    public ShortcutItemBinding(LinearLayout root, RecyclerView cardRecyclerView, Button addButton, Button deleteButton) {
        this.root = root;
        this.cardRecyclerView = cardRecyclerView;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
    }

    public static ShortcutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_shortcut_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is cast to LinearLayout; the children are looked up through
        // KeyboardSettingsBinding.find.
        return new ShortcutItemBinding((LinearLayout) root, KeyboardSettingsBinding.find(root, R.id.card_recycler_view),
                KeyboardSettingsBinding.find(root, R.id.add_button), KeyboardSettingsBinding.find(root, R.id.delete_button));
    }
}
