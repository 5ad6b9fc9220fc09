/*
 * Holds the views of the QWERTY margin setting screen, found by id in inflate and passed to a
 * public constructor that only stores them. Unlike the ViewBinding classes above, it implements no
 * interface, so the root is read from the public root field. The field names do not follow the
 * ids. The pairing lives in the argument order of inflate's constructor call, which must stay in
 * step with the constructor's parameter list.
 */
package com.obvino.markdownhelperkeyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.obvino.markdownhelperkeyboard.R;
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView;

/**
 * Binding for fragment_qwerty_margin_setting: the QWERTY preview (inputOne), the reset button
 * (titleText) and the eight margins, each a SeekBar with the TextView that shows its value:
 * keyboardView/toggleGroup, inputTwo/labelFive, inputThree/labelSix, inputFour/labelSeven,
 * labelOne/labelEight, labelFour/toggleArea, labelThree/labelTen, labelTwo/labelNine. (Once the
 * second constructor of binding.KeyboardSettingsBinding, under these field names.)
 */
public final class FragmentQwertyMarginSettingBinding {
    public final NestedScrollView root;
    public final Button titleText;
    public final QWERTYKeyboardView inputOne;
    public final SeekBar inputTwo;
    public final SeekBar inputThree;
    public final SeekBar inputFour;
    public final SeekBar labelOne;
    public final SeekBar labelTwo;
    public final SeekBar labelThree;
    public final SeekBar labelFour;
    public final SeekBar keyboardView;
    public final TextView labelFive;
    public final TextView labelSix;
    public final TextView labelSeven;
    public final TextView labelEight;
    public final TextView labelNine;
    public final TextView labelTen;
    public final TextView toggleArea;
    public final TextView toggleGroup;
    /**
     * A QWERTYKeyboardView for inputOne, SeekBars for the other inputs, labelOne to labelFour and
     * keyboardView, and TextViews for the rest.
     */
    public FragmentQwertyMarginSettingBinding(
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
        this.root = root;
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

    /**
     * The parent only supplies layout params during inflation, and the view is added to it only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static FragmentQwertyMarginSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qwerty_margin_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Arguments go in constructor order and are looked up left to right. titleText is
        // reset_button and inputOne is qwerty_preview. The seek bars for margins 2, 3, 4, 5, 8, 7,
        // 6 and 1 fill inputTwo, inputThree, inputFour, labelOne, labelTwo, labelThree, labelFour
        // and keyboardView. The value texts, in the same margin order, fill labelFive to labelTen,
        // toggleArea and toggleGroup, so margin_1_seekbar and margin_1_value become keyboardView
        // and toggleGroup.
        return new FragmentQwertyMarginSettingBinding((NestedScrollView) root, find(root, R.id.reset_button),
                find(root, R.id.qwerty_preview),
                find(root, R.id.margin_2_seekbar), find(root, R.id.margin_3_seekbar), find(root, R.id.margin_4_seekbar),
                find(root, R.id.margin_5_seekbar), find(root, R.id.margin_8_seekbar), find(root, R.id.margin_7_seekbar),
                find(root, R.id.margin_6_seekbar), find(root, R.id.margin_1_seekbar),
                find(root, R.id.margin_2_value), find(root, R.id.margin_3_value), find(root, R.id.margin_4_value),
                find(root, R.id.margin_5_value), find(root, R.id.margin_8_value), find(root, R.id.margin_7_value),
                find(root, R.id.margin_6_value), find(root, R.id.margin_1_value));
    }

    /**
     * Throws a NullPointerException naming the missing resource. T is inferred from the
     * constructor parameter, so a view whose class differs from that parameter throws
     * ClassCastException.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
