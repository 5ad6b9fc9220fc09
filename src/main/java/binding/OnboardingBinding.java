/*
 * Binds the fragment_keyboard_setting layout, whose root is a ScrollView, to five handle views, a
 * keyboard container, a title, a constraint layout, a pager and four buttons. inflate resolves
 * thirteen ids through its own find, which throws NullPointerException with the missing id's
 * resource name, and passes them positionally to the constructor. Field names do not follow the
 * ids, so the mapping lives only in the argument order of inflate.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.obvino.markdownhelperkeyboard.R;

/**
 * Binding for fragment_keyboard_setting, the keyboard size by dragging. keyboardSettingConstraint
 * is a ConstraintLayout field, separate from the ScrollView root. The handles: topView (top),
 * dividerView (bottom), bottomView (left), dotView (right), imageView (move).
 */
public final class OnboardingBinding {
    public final View topView;
    public final View bottomView;
    public final ImageView imageView;
    public final View dotView;
    public final View dividerView;
    public final ScrollView root;
    public final FrameLayout keyboardContainer;
    /**
     * Filled from alignment_button, not from an id named after it.
     */
    public final MaterialButton nextButton;
    public final MaterialTextView titleText;
    public final ConstraintLayout keyboardSettingConstraint;
    public final ViewPager2 pager;
    /**
     * backButton, skipButton and doneButton come from landscape_page_button, visibility_button and
     * portrait_page_button, in that order. All four buttons share MaterialButton, so a reordered
     * argument still compiles.
     */
    public final MaterialButton backButton;
    public final MaterialButton skipButton;
    public final MaterialButton doneButton;
    public OnboardingBinding(
    ScrollView root,
    View topView,
    View bottomView,
    ImageView imageView,
    View dotView,
    View dividerView,
    FrameLayout keyboardContainer,
    MaterialButton nextButton,
    MaterialTextView titleText,
    ConstraintLayout keyboardSettingConstraint,
    ViewPager2 pager,
    MaterialButton backButton,
    MaterialButton skipButton,
    MaterialButton doneButton
    ) {
        this.root = root;
        this.topView = topView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.dotView = dotView;
        this.dividerView = dividerView;
        this.keyboardContainer = keyboardContainer;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.keyboardSettingConstraint = keyboardSettingConstraint;
        this.pager = pager;
        this.backButton = backButton;
        this.skipButton = skipButton;
        this.doneButton = doneButton;
    }

    /**
     * Follows the same flow as the other bindings: inflate detached, add to parent when asked,
     * then look up every id before constructing.
     */
    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_keyboard_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Four handle parameters are plain View, so their lookups succeed for any widget type and
        // only position decides which field each id fills. imageView is the one handle cast to
        // ImageView.
        return new OnboardingBinding((ScrollView) root, find(root, R.id.top_handle), find(root, R.id.left_handle),
                find(root, R.id.move_handle), find(root, R.id.right_handle), find(root, R.id.bottom_handle),
                find(root, R.id.keyboard_container), find(root, R.id.alignment_button), find(root, R.id.title_text),
                find(root, R.id.keyboard_setting_constraint), find(root, R.id.pager), find(root, R.id.landscape_page_button),
                find(root, R.id.visibility_button), find(root, R.id.portrait_page_button));
    }

    /**
     * Package-private like KeyboardSettingsBinding.find, so other bindings in the package can call
     * it. Its null check means a returned view is never null.
     */
    static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
