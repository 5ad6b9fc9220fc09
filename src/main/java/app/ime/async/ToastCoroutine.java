package app.ime.async;

import android.widget.Toast;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.SuspendLambda;
import P5.Continuation;
import Z5.Function2;
import L5.Unit;

/**
 * Shows a short toast with the captured message, using the service as the Context.
 */
public final class ToastCoroutine extends SuspendLambda implements Function2 {
    public final String $message;
    public final IMEService this$0;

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
        // The caller always gets Unit, whatever invokeSuspend returns.
        ToastCoroutine toastCoroutine = (ToastCoroutine) create(obj, (Continuation) obj2);
        toastCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.b_2.f0(obj);
        // Duration 0 is Toast.LENGTH_SHORT; Toast needs a thread with a Looper, so the scope
        // running this must dispatch to one.
        Toast.makeText(this.this$0, this.$message, 0).show();
        return Unit.INSTANCE;
    }
}
