/*
 * Saved state for a suspended importWords call. savedViewModel and words keep their values across
 * a suspension, label records where to resume, and result receives the value passed back on
 * resumption.
 */
package app.userdict;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportWordsContinuation extends ContinuationImpl {
    public SystemUserDictionaryBuilderViewModel savedViewModel;
    public List words;
    public int label;
    public Object result;
    public final SystemUserDictionaryBuilderViewModel viewModel;

    public ImportWordsContinuation(SystemUserDictionaryBuilderViewModel systemUserDictionaryBuilderViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = systemUserDictionaryBuilderViewModel;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label as a flag, while the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return SystemUserDictionaryBuilderViewModel.importWords(viewModel, null, null, this);
    }
}
