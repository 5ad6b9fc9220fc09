/*
 * Starts SystemUserDictionaryBuilderFragment.buildDictionary from a coroutine, with the fragment
 * as its only captured value. create rebuilds the body for each continuation, invoke runs it from
 * Unit, and label separates the first step, which calls the build, from the resume, which only
 * rethrows a failure.
 */
package app.userdict;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of the build confirmation: builds the dictionary.
 */
public final class ConfirmDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemUserDictionaryBuilderFragment fragment;
    /**
     * 0 until buildDictionary has been called, then 1.
     */
    public int label;

    public ConfirmDialogAction(SystemUserDictionaryBuilderFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfirmDialogAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfirmDialogAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // The build may suspend; COROUTINE_SUSPENDED is passed up, and because label is
            // already 1 the resume finishes without building again.
            if (this.fragment.buildDictionary(this) == suspended) {
                return suspended;
            }
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
