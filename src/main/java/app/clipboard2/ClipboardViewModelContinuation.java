/*
 * Resumes a suspended ClipboardHistoryViewModel.loadHistory call. On resume it stores the incoming
 * value in result, sets the top bit of label, and calls loadHistory again, passing itself so the
 * call sees both fields.
 */
package app.clipboard2;

import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClipboardViewModelContinuation extends ContinuationImpl {
    public int label;
    public final ClipboardHistoryViewModel model;
    public Object result;

    public ClipboardViewModelContinuation(ClipboardHistoryViewModel clipboardHistoryViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.model = clipboardHistoryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.loadHistory(this);
    }
}
