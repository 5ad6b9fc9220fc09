package app.preference;

import androidx.recyclerview.widget.RecyclerView;

import app.shortcut.async.EntryAdapter;
import binding.ResultItemBinding;

/**
 * Holds a row's binding and the adapter it belongs to. itemView is the binding root.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final EntryAdapter entryAdapter;
    public final ResultItemBinding binding;

    public PageViewHolder(EntryAdapter entryAdapter, ResultItemBinding binding) {
        super(binding.root);
        this.entryAdapter = entryAdapter;
        this.binding = binding;
    }
}
