package app.ime.async;

import android.content.ClipboardManager;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import i6.w_2;

/**
 * Turns each primary-clip change into a new ClipboardUpdateCoroutine on the service scope.
 */
public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final IMEService this$0;

    public ClipboardChangeListener(IMEService imeService) {
        this.this$0 = imeService;
    }

    @Override
    public final void onPrimaryClipChanged() {
        IMEService imeService = this.this$0;
        w_2.r(imeService.serviceScope, null, new ClipboardUpdateCoroutine(imeService, null), 3);
    }
}
