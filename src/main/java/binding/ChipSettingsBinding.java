/*
 * Holds references to a settings screen's views: a reset button, a ChipGroup, seven chips, a
 * CircularFlickPreviewView, three sliders, a spinner and three text views. There is no inflate
 * method, so callers look the views up themselves and pass them in, and the constructor stores
 * them without checks.
 */
package binding;

import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.sumire_custom_angle.CircularFlickPreviewView;

public final class ChipSettingsBinding {
    public final Button resetButton;
    public final Chip firstChip;
    /**
     * chipGroup sits between firstChip and secondChip in both the field list and the constructor,
     * so a positional caller passes the group third, after the first chip.
     */
    public final ChipGroup chipGroup;
    public final Chip secondChip;
    public final Chip thirdChip;
    public final Chip fourthChip;
    public final Chip fifthChip;
    public final Chip sixthChip;
    public final Chip seventhChip;
    public final CircularFlickPreviewView previewView;
    /**
     * The three Slider parameters share a type, so only their position tells size, spacing and
     * opacity apart. Swapping two of them still compiles.
     */
    public final Slider sizeSlider;
    public final Slider spacingSlider;
    public final Slider opacitySlider;
    public final Spinner layoutSpinner;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView valueText;
    public ChipSettingsBinding(
    NestedScrollView root,
    Button resetButton,
    Chip firstChip,
    ChipGroup chipGroup,
    Chip secondChip,
    Chip thirdChip,
    Chip fourthChip,
    Chip fifthChip,
    Chip sixthChip,
    Chip seventhChip,
    CircularFlickPreviewView previewView,
    Slider sizeSlider,
    Slider spacingSlider,
    Slider opacitySlider,
    Spinner layoutSpinner,
    TextView titleText,
    TextView descriptionText,
    TextView valueText
    ) {
        this.resetButton = resetButton;
        this.firstChip = firstChip;
        this.chipGroup = chipGroup;
        this.secondChip = secondChip;
        this.thirdChip = thirdChip;
        this.fourthChip = fourthChip;
        this.fifthChip = fifthChip;
        this.sixthChip = sixthChip;
        this.seventhChip = seventhChip;
        this.previewView = previewView;
        this.sizeSlider = sizeSlider;
        this.spacingSlider = spacingSlider;
        this.opacitySlider = opacitySlider;
        this.layoutSpinner = layoutSpinner;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.valueText = valueText;
    }
}
