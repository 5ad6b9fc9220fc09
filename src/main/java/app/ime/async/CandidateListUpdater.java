/*
 * Stores a list passed to a two-argument suspend lambda into the IME service's candidateList
 * field. invoke makes a fresh instance through create, which keeps the list in candidates. It then
 * runs invokeSuspend on that instance, which writes the list and returns Unit without suspending.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CandidateListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object candidates;
    public final IMEService imeService;

    public CandidateListUpdater(IMEService iMEService, Continuation continuation) {
        super(2, continuation);
        this.imeService = iMEService;
    }

    @Override
    public final Object invoke(Object list, Object continuation) {
        // The argument is cast to List, so a value of any other type fails here with
        // ClassCastException.
        return ((CandidateListUpdater) create((List) list, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object result, Continuation continuation) {
        IMEService iMEService = this.imeService;
        CandidateListUpdater candidateListUpdater = new CandidateListUpdater(iMEService, continuation);
        candidateListUpdater.candidates = result;
        return candidateListUpdater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if the resumed result holds one, before the service is touched.
        kotlin.ResultKt.throwOnFailure(result);
        this.imeService.candidateList = (List) this.candidates;
        return Unit.INSTANCE;
    }
}
