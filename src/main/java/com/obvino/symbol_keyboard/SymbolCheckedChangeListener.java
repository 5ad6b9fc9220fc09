package com.obvino.symbol_keyboard;

import android.view.View;
import android.widget.CompoundButton;

public final class SymbolCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0 forwards to the symbol keyboard view; the other kind was Material's Chip listener (the library's own).
    public final int kind;
    public final View view;

    public SymbolCheckedChangeListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                // For kind 0, view must be a CustomFenvaTraView, or the cast throws.
                CustomFenvaTraView.handleCheckedChange((CustomFenvaTraView) this.view, compoundButton, z);
                return;
            default:
                return;
        }
    }
}
