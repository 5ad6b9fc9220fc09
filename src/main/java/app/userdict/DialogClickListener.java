/*
 * Dialog button handler for the dictionary builder fragment: mode 0 launches ConfirmDialogAction,
 * and every other mode launches AlternateDialogAction. Either action runs in the lifecycle scope
 * of the fragment's view, so it is cancelled when that view is destroyed.
 */
package app.userdict;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SystemUserDictionaryBuilderFragment fragment;

    public DialogClickListener(SystemUserDictionaryBuilderFragment systemUserDictionaryBuilderFragment, int mode) {
        this.mode = mode;
        this.fragment = systemUserDictionaryBuilderFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the mode fixed at construction chooses the action; the index of the clicked button
        // is not read.
        switch (this.mode) {
            case 0:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfirmDialogAction(this.fragment, null));
                break;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlternateDialogAction(this.fragment, null));
                break;
        }
    }
}
