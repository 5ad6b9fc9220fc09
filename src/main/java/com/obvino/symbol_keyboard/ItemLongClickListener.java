/*
 * Routes a long click on a list item to the static handler of the matching holder, clipboard or
 * symbol. It passes the stored holder, adapter and view along with the view Android reports, and
 * returns the handler's result unchanged as the consumed flag.
 */
package com.obvino.symbol_keyboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    // 0 handles clipboard items, any other value handles symbol items.
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter<?> adapter;
    /**
     * The stored view is passed to the handler ahead of the view the callback receives; the two
     * need not be the same object.
     */
    public final View view;

    public ItemLongClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter<?> adapter, View view, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                View itemView = this.view;
                // The casts bind kind to types: kind 0 paired with a symbol holder or adapter
                // throws ClassCastException here, and so does any other kind paired with clipboard
                // ones.
                return ClipboardAdapter.ClipboardViewHolder.handleLongClick(
                        (ClipboardAdapter.ClipboardViewHolder) this.holder,
                        (ClipboardAdapter) this.adapter, itemView, view);
            }
            default: {
                View itemView = this.view;
                return SymbolAdapter.SymbolViewHolder.handleLongClick(
                        (SymbolAdapter.SymbolViewHolder) this.holder,
                        (SymbolAdapter) this.adapter, itemView, view);
            }
        }
    }
}
