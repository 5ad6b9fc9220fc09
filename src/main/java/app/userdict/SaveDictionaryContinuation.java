/*
 * Saved state for a suspended saveDictionary call. dictionaryFile and words keep their values
 * across a suspension, label records where to resume, and result receives the value passed back on
 * resumption.
 */
package app.userdict;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel;

import java.util.List;

import app.dictionary.DictionarySource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDictionaryContinuation extends ContinuationImpl {
    public DictionarySource dictionaryFile;
    public List words;
    public int label;
    public Object result;
    public final SystemUserDictionaryBuilderViewModel viewModel;

    public SaveDictionaryContinuation(SystemUserDictionaryBuilderViewModel systemUserDictionaryBuilderViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = systemUserDictionaryBuilderViewModel;
    }

    // Stores the resumed result and re-enters the suspend function.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label flags the re-entry, while the lower bits keep the resume
        // point.
        this.label |= Integer.MIN_VALUE;
        return SystemUserDictionaryBuilderViewModel.saveDictionary(viewModel, null, null, null, this);
    }
}
