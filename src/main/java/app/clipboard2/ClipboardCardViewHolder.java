/*
 * Keeps the image-card binding for one clipboard row together with the adapter that created it,
 * giving bind code access to both.
 */
package app.clipboard2;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemClipboardImageBinding;

public final class ClipboardCardViewHolder extends RecyclerView.ViewHolder {
    public final ClipboardHistoryAdapter adapter;
    public final ItemClipboardImageBinding binding;

    public ClipboardCardViewHolder(ClipboardHistoryAdapter candidateConversionFragmentComponent, ItemClipboardImageBinding settingsHelper) {
        // The binding's card becomes the item view.
        super(settingsHelper.getRoot());
        this.adapter = candidateConversionFragmentComponent;
        this.binding = settingsHelper;
    }
}
