package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.obvino.custom_keyboard.view.FlickKeyboardView;
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView;
import com.obvino.tenkey.TenKey;

/**
 * Holds the views of one layout as public final fields, fixed once the constructor returns. The
 * class has no behaviour beyond storing them.
 */
public final class ActivityMainBinding {
    /**
     * toggleGroup and secondToggleGroup share a type, so only argument order tells them apart.
     */
    public final MaterialButtonToggleGroup toggleGroup;
    public final NestedScrollView scrollView;
    public final TextInputEditText inputText;
    public final TextInputLayout inputLayout;
    public final SeekBar seekBar;
    public final FrameLayout frameLayout;
    public final FlickKeyboardView flickKeyboard;
    public final QWERTYKeyboardView qwertyKeyboard;
    public final RecyclerView recyclerView;
    public final TenKey tenKeyView;
    public final MaterialButtonToggleGroup secondToggleGroup;
    public final TextInputEditText secondInputText;
    public final TextInputLayout secondInputLayout;
    public final SeekBar secondSeekBar;
    public final FrameLayout secondFrameLayout;
    public final ShapeableImageView shapeImage;
    public final LinearLayout linearLayout;
    public final MaterialButton button;
    public final LinearLayout secondLinearLayout;
    /**
     * The third to fifth edit text and layout fields come in pairs, each edit text declared before
     * its layout, matching the constructor.
     */
    public final TextInputEditText thirdInputText;
    public final TextInputLayout thirdInputLayout;
    public final TextInputEditText fourthInputText;
    public final TextInputLayout fourthInputLayout;
    public final TextInputEditText fifthInputText;
    public final TextInputLayout fifthInputLayout;
    /**
     * divider and separator are typed only as View, so any view can be passed for either.
     */
    public final View divider;
    public final LinearLayout thirdLinearLayout;
    public final LinearLayout fourthLinearLayout;
    public final MaterialCardView cardView;
    public final View separator;
    public final MaterialTextView titleText;
    public final FrameLayout thirdFrameLayout;
    /**
     * Six fields share MaterialButton, with fourthButton and fifthButton declared apart from the
     * first three.
     */
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final LinearLayout fifthLinearLayout;
    public final MaterialButton fourthButton;
    public final MaterialToolbar toolbar;
    public final MaterialButton fifthButton;
    /**
     * root is accepted but not stored in any field. Arguments are kept as given with no null
     * check, so a null shows up only where that field is used. Many neighbouring parameters share
     * a type, so swapped arguments still compile.
     */
    public ActivityMainBinding(
    CoordinatorLayout root,
    MaterialButtonToggleGroup toggleGroup,
    NestedScrollView scrollView,
    TextInputEditText inputText,
    TextInputLayout inputLayout,
    SeekBar seekBar,
    FrameLayout frameLayout,
    FlickKeyboardView flickKeyboard,
    QWERTYKeyboardView qwertyKeyboard,
    RecyclerView recyclerView,
    TenKey tenKeyView,
    MaterialButtonToggleGroup secondToggleGroup,
    TextInputEditText secondInputText,
    TextInputLayout secondInputLayout,
    SeekBar secondSeekBar,
    FrameLayout secondFrameLayout,
    ShapeableImageView shapeImage,
    LinearLayout linearLayout,
    MaterialButton button,
    LinearLayout secondLinearLayout,
    TextInputEditText thirdInputText,
    TextInputLayout thirdInputLayout,
    TextInputEditText fourthInputText,
    TextInputLayout fourthInputLayout,
    TextInputEditText fifthInputText,
    TextInputLayout fifthInputLayout,
    View divider,
    LinearLayout thirdLinearLayout,
    LinearLayout fourthLinearLayout,
    MaterialCardView cardView,
    View separator,
    MaterialTextView titleText,
    FrameLayout thirdFrameLayout,
    MaterialButton firstButton,
    MaterialButton secondButton,
    MaterialButton thirdButton,
    LinearLayout fifthLinearLayout,
    MaterialButton fourthButton,
    MaterialToolbar toolbar,
    MaterialButton fifthButton
    ) {
        this.toggleGroup = toggleGroup;
        this.scrollView = scrollView;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.seekBar = seekBar;
        this.frameLayout = frameLayout;
        this.flickKeyboard = flickKeyboard;
        this.qwertyKeyboard = qwertyKeyboard;
        this.recyclerView = recyclerView;
        this.tenKeyView = tenKeyView;
        this.secondToggleGroup = secondToggleGroup;
        this.secondInputText = secondInputText;
        this.secondInputLayout = secondInputLayout;
        this.secondSeekBar = secondSeekBar;
        this.secondFrameLayout = secondFrameLayout;
        this.shapeImage = shapeImage;
        this.linearLayout = linearLayout;
        this.button = button;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdInputText = thirdInputText;
        this.thirdInputLayout = thirdInputLayout;
        this.fourthInputText = fourthInputText;
        this.fourthInputLayout = fourthInputLayout;
        this.fifthInputText = fifthInputText;
        this.fifthInputLayout = fifthInputLayout;
        this.divider = divider;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.cardView = cardView;
        this.separator = separator;
        this.titleText = titleText;
        this.thirdFrameLayout = thirdFrameLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fifthLinearLayout = fifthLinearLayout;
        this.fourthButton = fourthButton;
        this.toolbar = toolbar;
        this.fifthButton = fifthButton;
    }
}
