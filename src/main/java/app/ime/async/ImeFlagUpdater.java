/*
 * Passes a Boolean from a two-argument suspend lambda to IMEService.updateFlag. create unboxes the
 * argument into the enabled field of a new instance bound to the same service. invoke runs
 * invokeSuspend on that instance, which logs through the shared pool, applies the flag and
 * finishes without suspending.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.Set;

import app.pool.PoolHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ImeFlagUpdater extends SuspendLambda implements Function2 {
    public boolean enabled;
    public final IMEService imeService;

    public ImeFlagUpdater(IMEService imeService, Continuation continuation) {
        super(2, continuation);
        this.imeService = imeService;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ImeFlagUpdater) create((Boolean) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Unboxing here means a null argument throws NullPointerException before any instance is
        // built.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        IMEService iMEService = this.imeService;
        ImeFlagUpdater imeFlagUpdater = new ImeFlagUpdater(iMEService, continuation);
        imeFlagUpdater.enabled = booleanValue;
        return imeFlagUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.b_2.f0(result);
        boolean z = this.enabled;
        PoolHolder.pool.log(new Object[0]);
        Set set = IMEService.SHARED_SET;
        // The flag comes from the field set in create, because invoke passes only Unit as result.
        this.imeService.updateFlag(z);
        return Unit.INSTANCE;
    }
}
