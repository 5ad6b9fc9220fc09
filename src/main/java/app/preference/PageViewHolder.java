/*
 * Holds one result row for SettingResultAdapter: the binding's root view becomes the RecyclerView
 * item view, and the owning adapter is kept for reference.
 */
package app.preference;

import androidx.recyclerview.widget.RecyclerView;

import binding.ResultItemBinding;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final SettingResultAdapter entryAdapter;
    public final ResultItemBinding binding;

    public PageViewHolder(SettingResultAdapter entryAdapter, ResultItemBinding binding) {
        super(binding.rootView);
        this.entryAdapter = entryAdapter;
        this.binding = binding;
    }
}
