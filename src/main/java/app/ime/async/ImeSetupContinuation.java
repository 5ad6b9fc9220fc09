/*
 * Resume point for IMEService.setup: it stores the value a suspension resumed with, marks the
 * resumption by setting label's top bit, and calls setup again with this object as its
 * continuation.
 */
package app.ime.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import databinding.MainLayoutBinding;
import binding.KeyboardBinding;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.Set;

public final class ImeSetupContinuation extends ContinuationImpl {
    public IMEService imeService;
    public KeyboardBinding keyboardBinding;
    public final IMEService service;
    public IMEService pendingService;
    public MainLayoutBinding tabs;
    public Object result;
    public int label;

    public ImeSetupContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = IMEService.KEY_SET;
        // Setup's return value goes straight back to the resumer, unchanged.
        return this.service.setup(null, null, null, this);
    }
}
