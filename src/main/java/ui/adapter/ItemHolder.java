/*
 * View holder for one item, built on the binding's root view, with a click listener on the
 * binding's content view.
 */
package ui.adapter;

import app.ngram.rule.DispatchClickListener;
import binding.ItemBinding;
import ui.candidate.CandidateAdapterContext;

import androidx.recyclerview.widget.D0_2;

public final class ItemHolder extends D0_2 {
    public final ItemBinding binding;
    public final CandidateAdapterContext item;

    public ItemHolder(CandidateAdapterContext item, ItemBinding binding) {
        super(binding.root);
        this.item = item;
        this.binding = binding;

        // The listener gets this holder and the item context, so a click can reach both.
        DispatchClickListener clickCallback = new DispatchClickListener(8, this, item);

        binding.content.setOnClickListener(clickCallback);
    }
}
