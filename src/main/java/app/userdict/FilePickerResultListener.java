/*
 * Handles the result of a file-picking activity for the dictionary builder fragment. Mode 0 starts
 * ImportUriAction with the picked Uri in the view's lifecycle scope. Any other mode passes the Uri
 * to the fragment's runTask inside a CapturingTask built with 11.
 */
package app.userdict;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment;

import app.tasks.CapturingTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FilePickerResultListener implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final SystemUserDictionaryBuilderFragment fragment;

    public FilePickerResultListener(SystemUserDictionaryBuilderFragment systemUserDictionaryBuilderFragment, int mode) {
        this.mode = mode;
        this.fragment = systemUserDictionaryBuilderFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.mode) {
            case 0: {
                SystemUserDictionaryBuilderFragment fragment = this.fragment;
                // -1 is RESULT_OK
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    // A cancelled pick, a result with no Intent, or an Intent with no Uri all end
                    // the callback with nothing launched.
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // The coroutine is tied to the lifecycle of the fragment's view, so
                            // destroying that view cancels an import that is still running.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportUriAction(fragment, data, null));
                        }
                    }
                }
                break;
            }
            default: {
                SystemUserDictionaryBuilderFragment fragment = this.fragment;
                // Performs the same checks as mode 0; only the handling of the Uri differs.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            fragment.runTask(new CapturingTask(11, fragment, data));
                        }
                    }
                }
                break;
            }
        }
    }
}
