/*
 * Keeps the text-card binding for one clipboard row together with the adapter that created it, so
 * bind code can reach both the row's views and the adapter.
 */
package app.clipboard2;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemClipboardTextBinding;

public final class ClipboardCardPinnedViewHolder extends RecyclerView.ViewHolder {
    public final ClipboardHistoryAdapter adapter;
    public final ItemClipboardTextBinding binding;

    public ClipboardCardPinnedViewHolder(ClipboardHistoryAdapter candidateConversionFragmentComponent, ItemClipboardTextBinding settingsHelper) {
        // The binding's card becomes the item view.
        super(settingsHelper.getRoot());
        this.adapter = candidateConversionFragmentComponent;
        this.binding = settingsHelper;
    }
}
