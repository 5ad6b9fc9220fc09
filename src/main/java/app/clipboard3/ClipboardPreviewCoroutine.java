package app.clipboard3;

import app.back.SettingsHelper;
import app.config.SuspendLambda;
import app.database.dao.ClipboardFileStore;
import app.database.dao.ClipboardItemType;
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem;

import concurrent.CoroutineScope;
import coroutines.Continuation;
import kotlin.Unit;
import functions.Function2;
import intrinsics.CoroutineSingletons;

/**
 * Coroutine body that yields the full text of a TEXT clipboard item, or an empty string for any
 * other item type.
 */
public final class ClipboardPreviewCoroutine extends SuspendLambda implements Function2 {
    public final SettingsHelper holder;
    public final ClipboardHistoryItem item;

    public ClipboardPreviewCoroutine(ClipboardHistoryItem clipboardHistoryItem, SettingsHelper settingsHelper, Continuation continuation) {
        super(2, continuation);
        this.item = clipboardHistoryItem;
        this.holder = settingsHelper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance, so runs never share state; the scope argument is not
        // kept.
        return new ClipboardPreviewCoroutine(this.item, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClipboardPreviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.f0(obj);
        ClipboardHistoryItem clipboardHistoryItem = this.item;
        // Non-text items yield an empty string, not their preview.
        if (clipboardHistoryItem.getItemType() != ClipboardItemType.TEXT) {
            return "";
        }
        // Full stored text, falling back to the preview when it cannot be read
        String readText = ((ClipboardFileStore) this.holder.secondary).readText(clipboardHistoryItem.getContentPath());
        return readText == null ? clipboardHistoryItem.getPreview() : readText;
    }
}
