/*
 * Holds the eight views of one result row: the card root and seven children passed in by the
 * caller. Unlike CardItemBinding it has no inflate or bind of its own, so whoever builds it must
 * look the views up first.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/** Binding for result_item (SettingResultAdapter finds its views): a setting of the search or the home page with its path, value and switch. */
public final class ResultItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final ImageView indicatorView;
  @NonNull
  public final TextView summaryView;
  @NonNull
  public final SwitchCompat valueSwitch;
  @NonNull
  public final TextView pathView;
  @NonNull
  public final TextView valueView;

  public ResultItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull ImageView indicatorView, @NonNull TextView summaryView, @NonNull SwitchCompat valueSwitch, @NonNull TextView pathView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.indicatorView = indicatorView;
    this.summaryView = summaryView;
    this.valueSwitch = valueSwitch;
    this.pathView = pathView;
    this.valueView = valueView;
  }

  /**
   * getRoot returns the card itself, the outermost view of the row as the ViewBinding contract
   * expects.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
