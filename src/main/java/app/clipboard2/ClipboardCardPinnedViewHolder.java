package app.clipboard2;

import androidx.recyclerview.widget.RecyclerView;

import app.back.SettingsHelper;

import com.google.android.material.card.MaterialCardView;

public final class ClipboardCardPinnedViewHolder extends RecyclerView.ViewHolder {
    public final CandidateConversionFragmentComponent adapter;
    public final SettingsHelper binding;

    public ClipboardCardPinnedViewHolder(CandidateConversionFragmentComponent candidateConversionFragmentComponent, SettingsHelper settingsHelper) {
        // The binding's primary view becomes the item view; the cast fails unless primary is a
        // MaterialCardView.
        super((MaterialCardView) settingsHelper.primary);
        this.adapter = candidateConversionFragmentComponent;
        this.binding = settingsHelper;
    }
}
