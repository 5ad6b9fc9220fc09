/*
 * Moves the IME service to the following custom keyboard when run as a suspend lambda. invoke
 * builds a new instance through create, which ignores its first argument and keeps only the
 * service. invokeSuspend then computes the next index from currentCustomKeyboardIndex and hands it
 * to selectCustomKeyboard together with CandidateConversionFragmentComponent.UserNextTab.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Switches to the next tab, wrapping around to the first one after the last.
 */
public final class NextTabSwitcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IMEService imeService;

    public NextTabSwitcher(IMEService iMEService, Continuation continuation) {
        super(2, continuation);
        this.imeService = iMEService;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NextTabSwitcher) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object choice, Continuation continuation) {
        return new NextTabSwitcher(this.imeService, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The emptiness check keeps the modulo below from dividing by zero, and with no keyboards
        // nothing changes.
        if (!this.imeService.customKeyboards.isEmpty()) {
            // With three keyboards and index 2, (2 + 1) % 3 gives 0.
            this.imeService.selectCustomKeyboard((this.imeService.currentCustomKeyboardIndex + 1) % this.imeService.customKeyboards.size(), CandidateConversionFragmentComponent.UserNextTab);
        }
        return Unit.INSTANCE;
    }
}
