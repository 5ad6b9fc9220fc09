/*
 * Packs a view and a kind into a Runnable; run calls one of the view's two static actions on that
 * view.
 */
package com.obvino.symbol_keyboard;

public final class FenvaTraRunnable implements Runnable {
    // Selects which deferred action of the view runs.
    public final int kind;
    public final CustomFenvaTraView view;

    public FenvaTraRunnable(CustomFenvaTraView customFenvaTraView, int kind) {
        this.kind = kind;
        this.view = customFenvaTraView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 runs runPostedAction; every other kind, negative ones included, falls through to
        // runDeferredAction.
        switch (this.kind) {
            case 0:
                CustomFenvaTraView.runPostedAction(this.view);
                return;
            default:
                CustomFenvaTraView.runDeferredAction(this.view);
                return;
        }
    }
}
