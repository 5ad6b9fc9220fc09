/*
 * Binds the keyboard layout editor screen. inflate creates fragment_keyboard_editor under a
 * ScrollView, and the constructor resolves the form fields, mode groups, EditableFlickKeyboardView
 * and action buttons as non-null properties in declaration order. Kotlin checks each lookup
 * against its non-null type, so construction stops at the first missing view. A view whose class
 * differs from its property's type throws ClassCastException.
 */
package com.obvino.markdownhelperkeyboard.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButtonToggleGroup
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView

/** Binding for fragment_keyboard_editor: the layout editor's views (a missing one throws at bind). */
class FragmentKeyboardEditorBinding private constructor(private val rootView: ScrollView) : ViewBinding {
    /**
     * contentContainer is looked up first, so when several views are missing it is the one
     * reported.
     */
    val contentContainer: LinearLayout = rootView.findViewById(R.id.contentContainer)
    val labelEditText: EditText = rootView.findViewById(R.id.labelEditText)
    val optionACheckBox: CheckBox = rootView.findViewById(R.id.optionACheckBox)
    val optionBCheckBox: CheckBox = rootView.findViewById(R.id.optionBCheckBox)
    val optionCCheckBox: CheckBox = rootView.findViewById(R.id.optionCCheckBox)
    val numberModeCheckBox: CheckBox = rootView.findViewById(R.id.numberModeCheckBox)
    val flexibleModeGroup: MaterialButtonToggleGroup = rootView.findViewById(R.id.flexibleModeGroup)
    val directionToggleGroup: MaterialButtonToggleGroup = rootView.findViewById(R.id.directionToggleGroup)
    val tabToggleGroup: MaterialButtonToggleGroup = rootView.findViewById(R.id.tabToggleGroup)
    val flexibleHelpText: TextView = rootView.findViewById(R.id.flexibleHelpText)
    val fixedModeGroup: LinearLayout = rootView.findViewById(R.id.fixedModeGroup)
    val fixedHelpText: TextView = rootView.findViewById(R.id.fixedHelpText)
    val directionHint: TextView = rootView.findViewById(R.id.directionHint)
    /**
     * The inferred type argument requires keyboardView to be an EditableFlickKeyboardView in the
     * layout, so a plain View or another keyboard class fails here.
     */
    val keyboardView: EditableFlickKeyboardView = rootView.findViewById(R.id.keyboardView)
    val revertButton: Button = rootView.findViewById(R.id.revertButton)
    val clearButton: Button = rootView.findViewById(R.id.clearButton)
    val removeKeyButton: Button = rootView.findViewById(R.id.removeKeyButton)
    val moveLeftButton: Button = rootView.findViewById(R.id.moveLeftButton)
    val moveRightButton: Button = rootView.findViewById(R.id.moveRightButton)
    val moveUpButton: Button = rootView.findViewById(R.id.moveUpButton)
    val moveDownButton: Button = rootView.findViewById(R.id.moveDownButton)
    val deleteKeyButton: Button = rootView.findViewById(R.id.deleteKeyButton)
    val saveButton: Button = rootView.findViewById(R.id.saveButton)

    /**
     * Returns the ScrollView from inflate, the tree that every property above was found in.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent, if given, only supplies layout params during inflation, and the view joins
         * it only when attachToParent is true. In that case parent must be non-null or parent!!
         * throws.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentKeyboardEditorBinding {
            val root = inflater.inflate(R.layout.fragment_keyboard_editor, parent, false)
            if (attachToParent) parent!!.addView(root)
            return FragmentKeyboardEditorBinding(root as ScrollView)
        }
    }
}
