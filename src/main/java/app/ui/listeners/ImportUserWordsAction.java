/*
 * Runs DictionaryLearnFragment.importUserWords for one picked URI inside a coroutine. invoke
 * ignores its first argument, builds a copy bound to the continuation through create, and starts
 * that copy with Unit; invokeSuspend then advances the two-state label machine.
 */
package app.ui.listeners;

import android.net.Uri;
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that reads user dictionary words from the picked document.
 */
public final class ImportUserWordsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DictionaryLearnFragment fragment;
    public final Uri uri;
    public int label;

    public ImportUserWordsAction(DictionaryLearnFragment fragment, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImportUserWordsAction(this.fragment, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImportUserWordsAction) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(obj);
            // Setting label to 1 before calling means a resume after suspension skips to the else
            // branch rather than reading the file a second time.
            this.label = 1;
            if (this.fragment.importUserWords(this.uri, this) == suspended) {
                return suspended;
            }
        } else {
            // On resume obj holds the import's result; throwOnFailure rethrows if it failed,
            // otherwise the body finishes with Unit.
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }
}
