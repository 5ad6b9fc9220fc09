/*
 * Resume point for the static IMEService.processEntry, which is re-entered with this object as the
 * continuation after the resume value is stored.
 */
package app.ime.async;

import app.config.ContinuationImpl;
import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import java.util.List;

public final class ImeEntryContinuation extends ContinuationImpl {
    public EntryItem entry;
    public IMEService imeService;
    public String key;
    public List items;
    public Object result;
    public int label;
    public final IMEService service;

    public ImeEntryContinuation(IMEService iMEService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = iMEService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in Integer.MIN_VALUE so only the sign bit changes, and the lower bits of label stay
        // as they were.
        this.label |= Integer.MIN_VALUE;
        return IMEService.processEntry(this.service, null, null, null, this);
    }
}
