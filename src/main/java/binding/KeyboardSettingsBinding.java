package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView;

/**
 * Field types are the common supertypes of what the two constructors pass; titleText is a TextView
 * because one constructor gives a TextInputEditText and the other a Button. Field names do not
 * tell which kind of view is held.
 */
public final class KeyboardSettingsBinding {
    public final TextView titleText;
    public final View labelOne;
    public final View inputOne;
    public final View labelTwo;
    public final TextView labelFive;
    public final TextView labelSix;
    public final View toggleArea;
    public final View inputTwo;
    public final View labelThree;
    public final View inputThree;
    public final View labelFour;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final View toggleGroup;
    public final TextView labelNine;
    public final TextView labelTen;
    public final View inputFour;
    public final View keyboardView;
    /**
     * Here the input and label fields get TextInputEditText and TextInputLayout, labelFive to
     * labelTen get MaterialButton, and toggleArea and toggleGroup get MaterialButtonToggleGroup.
     * root is not stored.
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
    /**
     * This overload fills the same fields with different kinds: a QWERTYKeyboardView for inputOne,
     * SeekBars for the other inputs, labelOne to labelFour and keyboardView, and TextViews for the
     * rest. Code reading a field cannot assume one kind without knowing which constructor built
     * the binding.
     */
    public KeyboardSettingsBinding(
    NestedScrollView root,
    Button titleText,
    QWERTYKeyboardView inputOne,
    SeekBar inputTwo,
    SeekBar inputThree,
    SeekBar inputFour,
    SeekBar labelOne,
    SeekBar labelTwo,
    SeekBar labelThree,
    SeekBar labelFour,
    SeekBar keyboardView,
    TextView labelFive,
    TextView labelSix,
    TextView labelSeven,
    TextView labelEight,
    TextView labelNine,
    TextView labelTen,
    TextView toggleArea,
    TextView toggleGroup
    ) {
        this.titleText = titleText;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.keyboardView = keyboardView;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.toggleArea = toggleArea;
        this.toggleGroup = toggleGroup;
    }
}
