/*
 * Wraps DictionaryLearnFragment.updateLearnEntry as a suspend lambda that carries one edit: the
 * entry plus its new keyword, reading and score. create copies all five captured values into a
 * fresh instance for the given continuation, invoke starts it with Unit, and invokeSuspend calls
 * the fragment once, with label marking whether that call has been made.
 */
package app.ui.listeners;

import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that saves the edited keyword, reading and score of a learned entry.
 */
public final class UpdateLearnEntryAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DictionaryLearnFragment fragment;
    public final LearnEntity entry;
    public final String keyword;
    public final String reading;
    /**
     * Held as a short, the type that updateLearnEntry is called with.
     */
    public final short score;
    public int label;

    public UpdateLearnEntryAction(DictionaryLearnFragment fragment, LearnEntity entry, String keyword, String reading, short score, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.entry = entry;
        this.keyword = keyword;
        this.reading = reading;
        this.score = score;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateLearnEntryAction(this.fragment, this.entry, this.keyword, this.reading, this.score, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateLearnEntryAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            // label turns 1 before the call, so resuming after a suspension goes to the else
            // branch and does not save twice.
            this.label = 1;
            if (this.fragment.updateLearnEntry(this.entry, this.keyword, this.reading, this.score, this) == suspended) {
                return suspended;
            }
        } else {
            // On resume, throwOnFailure rethrows the update's failure, if any.
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
