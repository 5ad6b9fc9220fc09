/*
 * Resume point for IMEService.flush: it stores the resume value, sets the top bit of label and
 * calls flush again with itself.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.Set;

public final class ImeFlushContinuation extends ContinuationImpl {
    public IMEService imeService;
    public final IMEService service;
    public TabItem tab;
    public String text;
    public Object result;
    public int label;

    public ImeFlushContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = IMEService.KEY_SET;
        // The boolean argument is false on this path, and flush's result is returned unchanged.
        return this.service.flush(false, this);
    }
}
