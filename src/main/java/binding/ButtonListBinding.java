/*
 * Binds the button_list layout, a ConstraintLayout holding an AppCompatButton and a RecyclerView.
 * inflate resolves both ids through KeyboardSettingsBinding.find, the package-private helper that
 * throws NullPointerException naming a missing id, so this class has no lookup code of its own.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvino.markdownhelperkeyboard.R;

/** Binding for button_list: the keyboard selection's list and its add button. */
public final class ButtonListBinding {
    public final ConstraintLayout root;
    public final AppCompatButton button;
    public final RecyclerView itemList;
    public ButtonListBinding(
    ConstraintLayout root,
    AppCompatButton button,
    RecyclerView itemList
    ) {
        this.root = root;
        this.button = button;
        this.itemList = itemList;
    }

    public static ButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.button_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // button is resolved before item_list, so if both are absent the error names button.
        return new ButtonListBinding((ConstraintLayout) root, KeyboardSettingsBinding.find(root, R.id.button),
                KeyboardSettingsBinding.find(root, R.id.item_list));
    }
}
