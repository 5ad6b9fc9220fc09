/*
 * Resume point for IMEService.bind, which it re-enters with itself as the continuation after
 * recording the resume value.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.Set;

public final class ImeBindContinuation extends ContinuationImpl {
    public IMEService imeService;
    public String key;
    public Object result;
    public int label;
    public final IMEService service;

    public ImeBindContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's top bit without touching its other bits, then hands back whatever bind
        // returns, unchanged.
        this.label |= Integer.MIN_VALUE;
        Set set = IMEService.KEY_SET;
        return this.service.bind(null, null, this);
    }
}
