package com.obvino.symbol_keyboard;

import app.ime.CheckedStateListener;
import app.ime.SelectionGroup;
import app.ime.StringMapConverter;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class SymbolCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0 forwards to the symbol keyboard view, any other value handles a chip.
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
                // For any other kind, view must be a Chip.
                Chip chip = (Chip) this.view;
                CheckedStateListener v2 = chip.v;
                if (v2 != null) {
                    SelectionGroup group = (SelectionGroup) ((StringMapConverter) v2).n;
                    // The group is notified only when check or uncheck returns true.
                    if (z ? group.check(chip) : group.uncheck(chip, group.selectionRequired)) {
                        group.notifyCheckedStateChanged();
                    }
                }
                // The chip's own listener runs after the group update, whether or not v2 is set,
                // and gets the same button and state.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.u;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z);
                    return;
                }
                return;
        }
    }
}
