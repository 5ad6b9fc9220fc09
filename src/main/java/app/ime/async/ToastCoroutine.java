/*
 * Coroutine that shows a short Toast with a captured message, using the service as the Context. It
 * never suspends and always returns Unit.
 */
package app.ime.async;

import android.widget.Toast;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $message;
    public final IMEService this$0;

    /**
     * The message is fixed at creation; each copy made by create shows the same text.
     */
    public ToastCoroutine(IMEService imeService, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = imeService;
        this.$message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ToastCoroutine toastCoroutine = new ToastCoroutine(this.this$0, this.$message, continuation);
        return toastCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ToastCoroutine toastCoroutine = (ToastCoroutine) create(obj, (Continuation) obj2);
        // The result is ignored, and invoke returns Unit.
        toastCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume rethrows, so no toast is shown.
        kotlin.ResultKt.throwOnFailure(obj);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.this$0, this.$message, 0).show();
        return Unit.INSTANCE;
    }
}
