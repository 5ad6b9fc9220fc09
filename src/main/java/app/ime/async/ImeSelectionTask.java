/*
 * Coroutine body that applies a chosen candidate for one input key. When the key is no longer
 * current it returns FALSE and changes nothing. Otherwise it sets the service's suggestionSelected
 * and inputHandled flags, applies the candidate unless skipCandidateApply is set or the candidate
 * is null, and returns TRUE.
 */
package app.ime.async;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import candidate.Candidate;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import java.util.Set;

public final class ImeSelectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Candidate $item;
    public final String $key;
    public final IMEService service;

    public ImeSelectionTask(IMEService iMEService, String str, Candidate candidate, Continuation continuation) {
        super(2, continuation);
        this.service = iMEService;
        this.$key = str;
        this.$item = candidate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.$key;
        Candidate candidate = this.$item;
        return new ImeSelectionTask(this.service, str, candidate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImeSelectionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Set set = IMEService.KEY_SET;
        IMEService iMEService = this.service;
        // With a stale key, nothing is marked and nothing is applied.
        if (!iMEService.isInputCurrent(this.$key)) {
            return Boolean.FALSE;
        }
        // Both flags are set before applying and stay set even when no candidate is applied. A
        // null item or skipCandidateApply therefore still counts as a handled selection.
        iMEService.suggestionSelected.set(true);
        iMEService.inputHandled.set(true);
        if (!iMEService.skipCandidateApply) {
            Candidate candidate = this.$item;
            if (candidate != null) {
                iMEService.applyCandidate(candidate);
            }
        }
        // TRUE means the key matched, not that applyCandidate ran.
        return Boolean.TRUE;
    }
}
