package app.ime.async;

import app.inputtype.ImeNode;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;
import databinding.MainLayoutBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the candidates of one strip tab for the input text: the body of First/Second/ThirdTabCoroutine,
 * which TabSelectionListener starts when a tab is picked.
 */
public abstract class TabCandidatesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLayoutBinding $state;
    public final IMEService this$0;
    public final String $text;
    private final ImeNode node;
    private int label;

    TabCandidatesCoroutine(Continuation continuation, MainLayoutBinding binding, IMEService imeService, String text, ImeNode node) {
        super(2, continuation);
        this.$state = binding;
        this.this$0 = imeService;
        this.$text = text;
        this.node = node;
    }

    @Override
    public abstract Continuation create(Object obj, Continuation continuation);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TabCandidatesCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.label == 0) {
            this.label = 1;
            // Suspends while the tab's candidates load; resumed here with label 1, it is done.
            if (this$0.loadTabCandidates(this.node, this.$text, this.$state, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return Unit.INSTANCE;
    }
}
