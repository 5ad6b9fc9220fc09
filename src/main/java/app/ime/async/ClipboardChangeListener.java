/*
 * Reacts to each change of the primary clipboard by launching a ClipboardUpdateCoroutine in the
 * service's scope, so the handling runs as a coroutine rather than inside the clipboard callback.
 */
package app.ime.async;

import android.content.ClipboardManager;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final IMEService this$0;

    public ClipboardChangeListener(IMEService imeService) {
        this.this$0 = imeService;
    }

    @Override
    public final void onPrimaryClipChanged() {
        IMEService imeService = this.this$0;
        // EmptyCoroutineContext adds nothing, so the job and dispatcher come from serviceScope,
        // and a cancelled scope starts nothing.
        BuildersKt.launch(imeService.serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClipboardUpdateCoroutine(imeService, null));
    }
}
