/*
 * Gathers typed references to the views of the fragment_candidate_view_height_setting layout so
 * callers reach them as fields instead of repeated id lookups. inflate builds the view tree,
 * optionally adds it to a parent, then resolves 37 child ids through find and passes the results
 * to the constructor in parameter order, with the root cast to CoordinatorLayout. find stops
 * construction with a NullPointerException naming the first id that is absent, so a returned
 * binding has every field filled. The binding holds no other state, and each field is final and
 * set once.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obvino.custom_keyboard.view.FlickKeyboardView;
import com.obvino.markdownhelperkeyboard.R;
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView;
import com.obvino.tenkey.TenKey;

/**
 * Binding for fragment_candidate_view_height_setting, the candidate area height screen: the
 * preview (containerView: tabs, toolbar row, candidates, keyboard) and the inspector below it.
 */
public final class ActivityMainBinding {
    /**
     * The inflated layout's top view itself rather than a child found by id. inflate casts it to
     * CoordinatorLayout, so a layout with another root type fails there with ClassCastException.
     */
    public final CoordinatorLayout root;
    /**
     * btnSelectorGroup and spanCountToggleGroup share a type, so only argument order tells them apart.
     */
    public final MaterialButtonToggleGroup btnSelectorGroup;
    public final NestedScrollView inspectorBottomSheet;
    public final TextInputEditText textInputHeightValue;
    public final TextInputLayout textInputLayoutHeight;
    public final SeekBar sizeSeekbar;
    public final FrameLayout keyboardPreviewContainer;
    /**
     * The flick, QWERTY and tenKey keyboard views are each required by inflate, so the layout must
     * declare all three ids for inflation to succeed.
     */
    public final FlickKeyboardView flickKeyboardView;
    public final QWERTYKeyboardView qwertyKeyboardView;
    public final RecyclerView recyclerView;
    public final TenKey tenKey;
    /**
     * Looked up from span_count_toggle_group and passed twelfth, directly after tenKey. The field
     * order above mirrors that position.
     */
    public final MaterialButtonToggleGroup spanCountToggleGroup;
    public final TextInputEditText textInputFontSizeValue;
    public final TextInputLayout textInputLayoutFontSize;
    public final SeekBar fontSizeSeekbar;
    public final FrameLayout candidateLayout;
    public final ShapeableImageView dragRoot;
    public final LinearLayout linearLayout;
    public final MaterialButton showInspectorButton;
    public final LinearLayout heightControlsContainer;
    /**
     * The split heights for one to three rows come in pairs, each edit text declared before its
     * layout, matching the constructor.
     */
    public final TextInputEditText textInputOne;
    public final TextInputLayout textInputLayoutOne;
    public final TextInputEditText textInputTwo;
    public final TextInputLayout textInputLayoutTwo;
    public final TextInputEditText textInputThree;
    public final TextInputLayout textInputLayoutThree;
    /**
     * Typed as a plain View, so any widget carrying the divider id satisfies its lookup.
     */
    public final View divider;
    public final LinearLayout textControlsContainer;
    public final LinearLayout defaultControlsContainer;
    public final MaterialCardView containerView;
    public final MaterialTextView summaryText;
    public final MaterialTextView titleText;
    public final LinearLayout thirdFrameLayout;
    /**
     * Four fields share MaterialButton, with doneButton declared apart from the first three.
     */
    public final MaterialButton hideInspectorButton;
    public final MaterialButton applySplitHeightsButton;
    public final MaterialButton revertSplitHeightsButton;
    public final MaterialButton doneButton;
    /**
     * The last constructor argument and the last lookup in inflate, taken from the toolbar id.
     */
    public final MaterialToolbar toolbar;
    /**
     * Arguments are kept as given with no null check. Many neighbouring parameters share a type,
     * so swapped arguments still compile.
     */
    public ActivityMainBinding(
    CoordinatorLayout root,
    MaterialButtonToggleGroup btnSelectorGroup,
    NestedScrollView inspectorBottomSheet,
    TextInputEditText textInputHeightValue,
    TextInputLayout textInputLayoutHeight,
    SeekBar sizeSeekbar,
    FrameLayout keyboardPreviewContainer,
    FlickKeyboardView flickKeyboardView,
    QWERTYKeyboardView qwertyKeyboardView,
    RecyclerView recyclerView,
    TenKey tenKey,
    MaterialButtonToggleGroup spanCountToggleGroup,
    TextInputEditText textInputFontSizeValue,
    TextInputLayout textInputLayoutFontSize,
    SeekBar fontSizeSeekbar,
    FrameLayout candidateLayout,
    ShapeableImageView dragRoot,
    LinearLayout linearLayout,
    MaterialButton showInspectorButton,
    LinearLayout heightControlsContainer,
    TextInputEditText textInputOne,
    TextInputLayout textInputLayoutOne,
    TextInputEditText textInputTwo,
    TextInputLayout textInputLayoutTwo,
    TextInputEditText textInputThree,
    TextInputLayout textInputLayoutThree,
    View divider,
    LinearLayout textControlsContainer,
    LinearLayout defaultControlsContainer,
    MaterialCardView containerView,
    MaterialTextView summaryText,
    MaterialTextView titleText,
    LinearLayout thirdFrameLayout,
    MaterialButton hideInspectorButton,
    MaterialButton applySplitHeightsButton,
    MaterialButton revertSplitHeightsButton,
    MaterialButton doneButton,
    MaterialToolbar toolbar
    ) {
        this.root = root;
        this.btnSelectorGroup = btnSelectorGroup;
        this.inspectorBottomSheet = inspectorBottomSheet;
        this.textInputHeightValue = textInputHeightValue;
        this.textInputLayoutHeight = textInputLayoutHeight;
        this.sizeSeekbar = sizeSeekbar;
        this.keyboardPreviewContainer = keyboardPreviewContainer;
        this.flickKeyboardView = flickKeyboardView;
        this.qwertyKeyboardView = qwertyKeyboardView;
        this.recyclerView = recyclerView;
        this.tenKey = tenKey;
        this.spanCountToggleGroup = spanCountToggleGroup;
        this.textInputFontSizeValue = textInputFontSizeValue;
        this.textInputLayoutFontSize = textInputLayoutFontSize;
        this.fontSizeSeekbar = fontSizeSeekbar;
        this.candidateLayout = candidateLayout;
        this.dragRoot = dragRoot;
        this.linearLayout = linearLayout;
        this.showInspectorButton = showInspectorButton;
        this.heightControlsContainer = heightControlsContainer;
        this.textInputOne = textInputOne;
        this.textInputLayoutOne = textInputLayoutOne;
        this.textInputTwo = textInputTwo;
        this.textInputLayoutTwo = textInputLayoutTwo;
        this.textInputThree = textInputThree;
        this.textInputLayoutThree = textInputLayoutThree;
        this.divider = divider;
        this.textControlsContainer = textControlsContainer;
        this.defaultControlsContainer = defaultControlsContainer;
        this.containerView = containerView;
        this.summaryText = summaryText;
        this.titleText = titleText;
        this.thirdFrameLayout = thirdFrameLayout;
        this.hideInspectorButton = hideInspectorButton;
        this.applySplitHeightsButton = applySplitHeightsButton;
        this.revertSplitHeightsButton = revertSplitHeightsButton;
        this.doneButton = doneButton;
        this.toolbar = toolbar;
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView is called on it. With
     * false, parent may be null and the caller adds root itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout's own root rather than parent,
        // which is what the CoordinatorLayout cast below expects. parent is still used for its
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_candidate_view_height_setting, parent, false);
        // Attaching happens before any lookup, so when a later find throws, the root has already
        // been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each find result's type is inferred from the constructor parameter in the same position,
        // so the id order here must match the parameter order. An id whose view has a different
        // class compiles but fails at this call with ClassCastException.
        return new ActivityMainBinding((CoordinatorLayout) root,
                find(root, R.id.btn_selector_group), find(root, R.id.inspector_bottom_sheet),
                find(root, R.id.text_input_height_value), find(root, R.id.text_input_layout_height), find(root, R.id.size_seekbar),
                find(root, R.id.keyboard_preview_container), find(root, R.id.flick_keyboard_view), find(root, R.id.qwerty_keyboard_view),
                find(root, R.id.recycler_view), find(root, R.id.ten_key), find(root, R.id.span_count_toggle_group),
                find(root, R.id.text_input_font_size_value), find(root, R.id.text_input_layout_font_size), find(root, R.id.font_size_seekbar),
                find(root, R.id.candidate_layout), find(root, R.id.drag_root), find(root, R.id.linear_layout),
                find(root, R.id.show_inspector_button), find(root, R.id.height_controls_container),
                find(root, R.id.text_input_one), find(root, R.id.text_input_layout_one), find(root, R.id.text_input_two),
                find(root, R.id.text_input_layout_two), find(root, R.id.text_input_three), find(root, R.id.text_input_layout_three),
                find(root, R.id.divider), find(root, R.id.text_controls_container), find(root, R.id.default_controls_container),
                find(root, R.id.container_view), find(root, R.id.summary_text), find(root, R.id.title_text),
                find(root, R.id.third_frame_layout), find(root, R.id.hide_inspector_button), find(root, R.id.apply_split_heights_button),
                find(root, R.id.revert_split_heights_button), find(root, R.id.done_button), find(root, R.id.toolbar));
    }

    /**
     * Shared lookup for inflate. T is chosen by the caller's target type and is not checked
     * inside, because generics are erased and the cast happens at the call site.
     */
    private static <T extends View> T find(View root, int id) {
        // findChildViewById searches below root and yields null for an id it cannot find.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/entry name, so the error
            // identifies the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Reached only with a non-null view, so every field of the binding holds a view.
        return view;
    }
}
