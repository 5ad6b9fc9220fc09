package app.ime.async;

import android.support.v4.media.session.ResultUtils;
import app.config.SuspendLambda;
import binding.ConverterTable;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import scope.CoroutineScope;
import kotlin.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import functions.Function2;

import java.util.List;
import java.util.Set;

/**
 * Inserts items into a table for a key, but only while that key is still the current input.
 */
public final class ImeInsertTask extends SuspendLambda implements Function2 {
    public final List $items;
    public final String $key;
    public final ConverterTable $tab;
    public final IMEService service;

    public ImeInsertTask(IMEService iMEService, String str, ConverterTable converterTable, List list, Continuation continuation) {
        super(2, continuation);
        this.service = iMEService;
        this.$key = str;
        this.$tab = converterTable;
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance per start carries the same key, table and item list.
        ConverterTable converterTable = this.$tab;
        List list = this.$items;
        return new ImeInsertTask(this.service, this.$key, converterTable, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImeInsertTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        Set set = IMEService.KEY_SET;
        IMEService iMEService = this.service;
        String str = this.$key;
        // If the key is not current, nothing is inserted. Both paths return Unit, so the caller
        // cannot tell whether items went in.
        if (!iMEService.isInputCurrent(str)) {
            return Unit.INSTANCE;
        }
        IMEService.insertItems(iMEService, this.$tab, this.$items, str);
        return Unit.INSTANCE;
    }
}
