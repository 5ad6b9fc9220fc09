/*
 * Holds the views of one shortcut list row (its root layout, title text and enabled switch) plus
 * the owning adapter; the root layout is also the holder's item view.
 */
package app.shortcut.async;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShortcutItemViewHolder extends RecyclerView.ViewHolder {
    public final ShortcutListAdapter adapter;
    public final LinearLayout container;
    public final Switch enabledSwitch;
    public final TextView titleView;

    public ShortcutItemViewHolder(ShortcutListAdapter entryAdapter, LinearLayout linearLayout, TextView textView, Switch switchR) {
        super(linearLayout);
        this.adapter = entryAdapter;
        this.container = linearLayout;
        this.titleView = textView;
        this.enabledSwitch = switchR;
    }
}
