package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_keyboard_size_direct_input, the keyboard size typed as numbers. Field names
 * do not tell which view is held: toggleGroup picks the orientation (labelSeven landscape,
 * labelEight portrait), toggleArea the keyboard (labelFive QWERTY, labelSix 12-key); inputOne,
 * inputFour, titleText, inputThree and inputTwo are height, width, bottom, side and extra margin
 * in labelTwo, keyboardView, labelOne, labelFour and labelThree; labelNine saves, labelTen reloads.
 * (The QWERTY margin screen's binding, once a second constructor here, is
 * FragmentQwertyMarginSettingBinding.)
 */
public final class KeyboardSettingsBinding {
    public final ScrollView root;
    public final TextInputEditText titleText;
    public final TextInputLayout labelOne;
    public final TextInputEditText inputOne;
    public final TextInputLayout labelTwo;
    public final MaterialButton labelFive;
    public final MaterialButton labelSix;
    public final MaterialButtonToggleGroup toggleArea;
    public final TextInputEditText inputTwo;
    public final TextInputLayout labelThree;
    public final TextInputEditText inputThree;
    public final TextInputLayout labelFour;
    public final MaterialButton labelSeven;
    public final MaterialButton labelEight;
    public final MaterialButtonToggleGroup toggleGroup;
    public final MaterialButton labelNine;
    public final MaterialButton labelTen;
    public final TextInputEditText inputFour;
    public final TextInputLayout keyboardView;
    /**
     * Here the input and label fields get TextInputEditText and TextInputLayout, labelFive to
     * labelTen get MaterialButton, and toggleArea and toggleGroup get MaterialButtonToggleGroup.
     */
    public KeyboardSettingsBinding(
    ScrollView root,
    TextInputEditText titleText,
    TextInputLayout labelOne,
    TextInputEditText inputOne,
    TextInputLayout labelTwo,
    MaterialButton labelFive,
    MaterialButton labelSix,
    MaterialButtonToggleGroup toggleArea,
    TextInputEditText inputTwo,
    TextInputLayout labelThree,
    TextInputEditText inputThree,
    TextInputLayout labelFour,
    MaterialButton labelSeven,
    MaterialButton labelEight,
    MaterialButtonToggleGroup toggleGroup,
    MaterialButton labelNine,
    MaterialButton labelTen,
    TextInputEditText inputFour,
    TextInputLayout keyboardView
    ) {
        this.root = root;
        this.titleText = titleText;
        this.labelOne = labelOne;
        this.inputOne = inputOne;
        this.labelTwo = labelTwo;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.toggleArea = toggleArea;
        this.inputTwo = inputTwo;
        this.labelThree = labelThree;
        this.inputThree = inputThree;
        this.labelFour = labelFour;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.toggleGroup = toggleGroup;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.inputFour = inputFour;
        this.keyboardView = keyboardView;
    }

    public static KeyboardSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_keyboard_size_direct_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new KeyboardSettingsBinding((ScrollView) root,
                find(root, R.id.bottom_margin_input), find(root, R.id.bottom_margin_layout),
                find(root, R.id.height_input), find(root, R.id.height_layout),
                find(root, R.id.qwerty_button), find(root, R.id.tenkey_button), find(root, R.id.keyboard_type_toggle_group),
                find(root, R.id.extra_margin_input), find(root, R.id.extra_margin_layout),
                find(root, R.id.side_margin_input), find(root, R.id.side_margin_layout),
                find(root, R.id.landscape_button), find(root, R.id.portrait_button), find(root, R.id.orientation_toggle_group),
                find(root, R.id.save_button), find(root, R.id.reload_button),
                find(root, R.id.width_input), find(root, R.id.width_layout));
    }

    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
