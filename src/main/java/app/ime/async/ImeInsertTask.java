/*
 * Coroutine body that inserts a list of items into the given layout binding for one input key, but
 * only if that key still matches the service's current input. The guard lets work queued for older
 * input end without touching the view.
 */
package app.ime.async;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

public final class ImeInsertTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List $items;
    public final String $key;
    public final MainLayoutBinding $tab;
    public final IMEService service;

    public ImeInsertTask(IMEService iMEService, String str, MainLayoutBinding converterTable, List list, Continuation continuation) {
        super(2, continuation);
        this.service = iMEService;
        this.$key = str;
        this.$tab = converterTable;
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MainLayoutBinding converterTable = this.$tab;
        List list = this.$items;
        return new ImeInsertTask(this.service, this.$key, converterTable, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates the body and runs it at once with Unit as the resume value. The scope argument
        // is only cast, not stored.
        return ((ImeInsertTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the resume value.
        ResultKt.throwOnFailure(obj);
        Set set = IMEService.KEY_SET;
        IMEService iMEService = this.service;
        String str = this.$key;
        // When the key is no longer current, returns Unit without inserting anything, so results
        // for stale input are dropped rather than shown.
        if (!iMEService.isInputCurrent(str)) {
            return Unit.INSTANCE;
        }
        // The key is passed along with the binding and items, so insertItems receives the same key
        // that was just checked.
        IMEService.insertItems(iMEService, this.$tab, this.$items, str);
        return Unit.INSTANCE;
    }
}
