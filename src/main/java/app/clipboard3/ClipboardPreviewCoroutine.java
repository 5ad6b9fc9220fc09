/*
 * Works out the text to display for one clipboard history item, as a two-argument suspend lambda
 * that runs in a coroutine scope. Items that are not TEXT give an empty string. Text items give
 * the text read through the repository's file store, or the item's preview if that read returns
 * null. The body has no suspension point, so invokeSuspend always returns its answer directly.
 */
package app.clipboard3;

import app.database.dao.ClipboardFileStore;
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem;
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ClipboardPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClipboardHistoryRepository holder;
    public final ClipboardHistoryItem item;

    public ClipboardPreviewCoroutine(ClipboardHistoryItem clipboardHistoryItem, ClipboardHistoryRepository settingsHelper, Continuation continuation) {
        super(2, continuation);
        this.item = clipboardHistoryItem;
        this.holder = settingsHelper;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh instance with the same item and repository, so the lambda can
        // be started more than once; the scope argument is not stored.
        return new ClipboardPreviewCoroutine(this.item, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the scope and continuation, builds a new instance and runs it at once with Unit as
        // the resume value.
        return ((ClipboardPreviewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in as the resume value is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        ClipboardHistoryItem clipboardHistoryItem = this.item;
        // Any item type other than TEXT gives an empty string, never null.
        if (clipboardHistoryItem.getItemType() != ItemType.TEXT) {
            return "";
        }
        // Full stored text, falling back to the preview when it cannot be read
        String readText = ((ClipboardFileStore) this.holder.secondary).readTextFile(clipboardHistoryItem.getContentPath());
        return readText == null ? clipboardHistoryItem.getPreview() : readText;
    }
}
