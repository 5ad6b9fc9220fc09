/*
 * Continuation frame for IMEService.loadSuggestions, with slots for the service, text and a list.
 * On resume it keeps the result, flags label and re-enters loadSuggestions.
 */
package app.ime.async;

import com.obvino.markdownhelperkeyboard.ime_service.IMEService;

import R5.ContinuationImpl;

import java.util.List;

public final class LoadSuggestionsContinuation extends ContinuationImpl {
    public IMEService service;
    public String text;
    public List list;
    /**
     * Resume point; its sign bit is set on each resume.
     */
    public int label;
    public Object result;
    public final IMEService this$0;

    public LoadSuggestionsContinuation(IMEService imeService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = imeService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Null in place of the text; the frame is the continuation argument.
        return this.this$0.loadSuggestions(null, this);
    }
}
