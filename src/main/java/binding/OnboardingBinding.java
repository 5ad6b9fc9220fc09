package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * rootLayout is a ConstraintLayout field, separate from the ScrollView root the constructor
 * receives, which is not stored.
 */
public final class OnboardingBinding {
    /**
     * topView, bottomView, dotView and dividerView are plain View fields, so any view type fits
     * each.
     */
    public final View topView;
    public final View bottomView;
    public final ImageView imageView;
    public final View dotView;
    public final View dividerView;
    public final FrameLayout frameLayout;
    public final MaterialButton nextButton;
    public final MaterialTextView titleText;
    public final ConstraintLayout rootLayout;
    public final ViewPager2 pager;
    /**
     * backButton, skipButton, doneButton and nextButton all share MaterialButton; only argument
     * order tells them apart.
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
    FrameLayout frameLayout,
    MaterialButton nextButton,
    MaterialTextView titleText,
    ConstraintLayout rootLayout,
    ViewPager2 pager,
    MaterialButton backButton,
    MaterialButton skipButton,
    MaterialButton doneButton
    ) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.imageView = imageView;
        this.dotView = dotView;
        this.dividerView = dividerView;
        this.frameLayout = frameLayout;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.backButton = backButton;
        this.skipButton = skipButton;
        this.doneButton = doneButton;
    }
}
