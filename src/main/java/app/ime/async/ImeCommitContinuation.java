/*
 * Resume point for the static IMEService.commit: it records the resume value and flags the
 * resumption in label's top bit.
 */
package app.ime.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import databinding.MainLayoutBinding;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

public final class ImeCommitContinuation extends ContinuationImpl {
    public IMEService imeService;
    public final IMEService service;
    public MainLayoutBinding tabs;
    public Object result;
    public int label;

    public ImeCommitContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The service is passed as commit's first argument because commit is called statically,
        // not on the instance. Commit's return value is passed straight back.
        return IMEService.commit(this.service, null, null, this);
    }
}
