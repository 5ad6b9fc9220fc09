/*
 * Shows the value a SeekBar position maps to: progress is an index into a list of numbers, and the
 * chosen number is formatted with a fixed prefix and suffix into the label.
 */
package app.preference;

import android.widget.SeekBar;
import android.widget.TextView;

import app.back.SettingsHelper;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import java.util.List;

/**
 * Slider の変化に応じてプレビュー用 TextView を更新する。
 * フォーマット処理は SettingsHelper に委譲する。
 */
public final class SliderLabelListener implements SeekBar.OnSeekBarChangeListener {

    public final List<? extends Number> values;
    public final TextView label;
    public final SettingsHelper formatter;
    public final String prefix;
    public final String suffix;

    public SliderLabelListener(List<? extends Number> values, TextView label, SettingsHelper formatter, String prefix, String suffix) {
        this.values = values;
        this.label = label;
        this.formatter = formatter;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Clamps progress to the list's indices, so with values [10, 20, 30] progress 5 shows 30 and
     * -1 shows 10. An empty list throws, because the range 0..-1 is empty. Fractional numbers are
     * truncated by intValue, and fromUser is ignored, so programmatic changes update the label
     * too.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int safeIndex = RangesKt.coerceIn(progress, 0, CollectionsKt.getLastIndex(values));
        int value = values.get(safeIndex).intValue();

        label.setText(
                formatter.formatValue(value, prefix, suffix)
        );
    }

    /**
     * Touch start and stop need no work; only progress changes update the label.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
