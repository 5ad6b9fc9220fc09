/*
 * Coroutine body that clears the view model's stored dictionary. It deletes the storage file,
 * recursively if that file is a directory, and then sets the view model's state back to its
 * initial value. There is no suspension point, so the body finishes in a single run of
 * invokeSuspend.
 */
package app.userdict;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderViewModel;

import app.dictionary.DictionaryStorage;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteDictionaryFilesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemUserDictionaryBuilderViewModel viewModel;

    public DeleteDictionaryFilesAction(SystemUserDictionaryBuilderViewModel systemUserDictionaryBuilderViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = systemUserDictionaryBuilderViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call to create makes a fresh instance bound to the same view model, so no instance
        // is shared between launches.
        return new DeleteDictionaryFilesAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteDictionaryFilesAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Deletes the stored dictionary file and resets the state; yields whether it succeeded.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any file is touched.
        ResultKt.throwOnFailure(obj);
        boolean success = false;
        try {
            DictionaryStorage storage = this.viewModel.dictionaryStorage;
            // When nothing is stored, deletion is skipped but the state is still reset and true is
            // returned.
            if (storage.getFile().exists()) {
                FilesKt.deleteRecursively(storage.getFile());
            }
            this.viewModel.state.setValue(this.viewModel.initialState);
            success = true;
            return Boolean.valueOf(success);
        } catch (Exception unused) {
            return Boolean.valueOf(success);
        }
    }
}
