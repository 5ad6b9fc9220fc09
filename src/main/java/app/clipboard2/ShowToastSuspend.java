/*
 * Shows a short toast with a fixed string resource from the clipboard history fragment, as the
 * body of a coroutine. create makes a copy bound to a new continuation, and invoke runs it once
 * with Unit.
 */
package app.clipboard2;

import android.widget.Toast;

import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ClipboardHistoryFragment fragment;

    public ShowToastSuspend(ClipboardHistoryFragment clipboardHistoryFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = clipboardHistoryFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastSuspend(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, so no toast appears in that case.
        ResultKt.throwOnFailure(obj);
        ClipboardHistoryFragment clipboardHistoryFragment = this.fragment;
        // A duration of 0 is Toast.LENGTH_SHORT. getString resolves through the fragment, which
        // must still be attached.
        Toast.makeText(clipboardHistoryFragment.getContext(), clipboardHistoryFragment.getString(2132017708), 0).show();
        // The block finishes without suspending and returns Unit as its result.
        return Unit.INSTANCE;
    }
}
