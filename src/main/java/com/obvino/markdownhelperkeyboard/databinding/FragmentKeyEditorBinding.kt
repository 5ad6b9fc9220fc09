/*
 * Binds the key editor screen by looking up its views in property initializers, which run in
 * declaration order when inflate calls the private constructor. Each property has a non-null type,
 * so Kotlin checks every findViewById result. The first absent view stops construction with a
 * NullPointerException that names the property's expression rather than the resource.
 */
package com.obvino.markdownhelperkeyboard.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.ChipGroup
import com.obvino.markdownhelperkeyboard.R

/** Binding for fragment_key_editor: the key editor's views (a missing one throws at bind). */
class FragmentKeyEditorBinding private constructor(private val rootView: ScrollView) : ViewBinding {
    /**
     * The type argument of findViewById is inferred from each property's declared type, so a view
     * in fragment_key_editor of another class throws ClassCastException during construction.
     */
    val keyPreview: TextView = rootView.findViewById(R.id.keyPreview)
    val keyLabelEdit: EditText = rootView.findViewById(R.id.keyLabelEdit)
    val keyKindChipGroup: ChipGroup = rootView.findViewById(R.id.keyKindChipGroup)
    val flickTypeChipGroup: ChipGroup = rootView.findViewById(R.id.flickTypeChipGroup)
    val actionModeChipGroup: ChipGroup = rootView.findViewById(R.id.actionModeChipGroup)
    val actionSpinner: Spinner = rootView.findViewById(R.id.actionSpinner)
    val customKeyboardSpinner: Spinner = rootView.findViewById(R.id.customKeyboardSpinner)
    val circularMapBar: LinearLayout = rootView.findViewById(R.id.circularMapBar)
    val circularMapTabs: ChipGroup = rootView.findViewById(R.id.circularMapTabs)
    val addCircularMapButton: Button = rootView.findViewById(R.id.addCircularMapButton)
    val duplicateCircularMapButton: Button = rootView.findViewById(R.id.duplicateCircularMapButton)
    val removeCircularMapButton: Button = rootView.findViewById(R.id.removeCircularMapButton)
    val flickRows: LinearLayout = rootView.findViewById(R.id.flickRows)
    val iconBar: LinearLayout = rootView.findViewById(R.id.iconBar)
    val iconPreview: ImageView = rootView.findViewById(R.id.iconPreview)
    val pickIconButton: Button = rootView.findViewById(R.id.pickIconButton)
    val pickImageButton: Button = rootView.findViewById(R.id.pickImageButton)
    val clearIconButton: Button = rootView.findViewById(R.id.clearIconButton)
    val colSpanMinusButton: Button = rootView.findViewById(R.id.colSpanMinusButton)
    val colSpanPlusButton: Button = rootView.findViewById(R.id.colSpanPlusButton)
    val rowSpanMinusButton: Button = rootView.findViewById(R.id.rowSpanMinusButton)
    val rowSpanPlusButton: Button = rootView.findViewById(R.id.rowSpanPlusButton)
    val spanText: TextView = rootView.findViewById(R.id.spanText)
    val saveKeyButton: Button = rootView.findViewById(R.id.saveKeyButton)

    /**
     * Returns the ScrollView that inflate produced, which is the same tree every property was
     * looked up in.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent only supplies layout params, then adds
         * the view itself when asked. parent!! throws if attachToParent is true and parent is
         * null, and a root that is not a ScrollView fails the cast.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentKeyEditorBinding {
            val root = inflater.inflate(R.layout.fragment_key_editor, parent, false)
            if (attachToParent) parent!!.addView(root)
            return FragmentKeyEditorBinding(root as ScrollView)
        }
    }
}
