/*
 * Coroutine body that starts the service's setup work from the scope it was invoked with. It makes
 * seventeen CoroutineLauncher.launch calls: ten tasks take the service and the shared layout
 * binding, and seven take only the service. It returns Unit right after the last launch call and
 * reads no result from the children. The scope travels from create to invokeSuspend in L$0, which
 * stays null unless create set it.
 */
package app.ime.async;

import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import databinding.MainLayoutBinding;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import scope.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class ImeLaunchAllTask extends SuspendLambda implements Function2 {
    public final IMEService $service;
    public final MainLayoutBinding $tabs;
    /**
     * Holds the scope given to create; invokeSuspend reads it back and uses it as the first
     * argument of every launch.
     */
    public Object L$0;

    public ImeLaunchAllTask(IMEService iMEService, MainLayoutBinding converterTable, Continuation continuation) {
        super(2, continuation);
        this.$service = iMEService;
        this.$tabs = converterTable;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImeLaunchAllTask imeLaunchAllTask = new ImeLaunchAllTask(this.$service, this.$tabs, continuation);
        // Storing the receiver here is what lets invokeSuspend launch the children into the
        // caller's scope.
        imeLaunchAllTask.L$0 = obj;
        return imeLaunchAllTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke ignores what invokeSuspend returns and always yields Unit.
        ImeLaunchAllTask imeLaunchAllTask = (ImeLaunchAllTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        imeLaunchAllTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        IMEService iMEService = this.$service;
        // All tab tasks share this one MainLayoutBinding object.
        MainLayoutBinding converterTable = this.$tabs;
        // Each setup task runs in its own coroutine within the receiver scope.
        CoroutineLauncher.launch(coroutineScope, null, new FirstTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SecondTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new ThirdTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new FourthTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new FifthTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SixthTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SeventhTabsSetupTask(iMEService, converterTable, null), 3);
        // From here on, tasks that take the binding and service-only tasks are interleaved. The
        // order of these lines fixes only the order in which launch is called.
        CoroutineLauncher.launch(coroutineScope, null, new FirstServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SecondServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new ThirdServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new FourthServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new EighthTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new NinthTabsSetupTask(iMEService, converterTable, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new FifthServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SixthServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new SeventhServiceSetupTask(iMEService, null), 3);
        CoroutineLauncher.launch(coroutineScope, null, new TenthTabsSetupTask(iMEService, converterTable, null), 3);
        return Unit.INSTANCE;
    }
}
