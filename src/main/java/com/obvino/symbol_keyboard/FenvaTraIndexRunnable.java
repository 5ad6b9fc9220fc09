package com.obvino.symbol_keyboard;

/**
 * Like FenvaTraRunnable, but it also passes index through unchanged. Kind 0 runs
 * runPostedIndexAction and any other value runs runDeferredIndexAction.
 */
public final class FenvaTraIndexRunnable implements Runnable {
    // Selects which deferred action of the view runs.
    public final int kind;
    public final CustomFenvaTraView view;
    public final int index;

    public FenvaTraIndexRunnable(CustomFenvaTraView customFenvaTraView, int index, int kind) {
        this.kind = kind;
        this.view = customFenvaTraView;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CustomFenvaTraView.runPostedIndexAction(this.view, this.index);
                return;
            default:
                CustomFenvaTraView.runDeferredIndexAction(this.view, this.index);
                return;
        }
    }
}
