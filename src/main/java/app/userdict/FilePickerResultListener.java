package app.userdict;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.e0;

import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment;

import app.tasks.CapturingTask;

/**
 * Handles a picker result for the builder fragment. Mode 0 imports the picked Uri through
 * ImportUriAction, and every other mode hands the Uri to a CapturingTask.
 */
public final class FilePickerResultListener implements e.b_2 {
    public final int mode;
    public final SystemUserDictionaryBuilderFragment fragment;

    public FilePickerResultListener(SystemUserDictionaryBuilderFragment systemUserDictionaryBuilderFragment, int mode) {
        this.mode = mode;
        this.fragment = systemUserDictionaryBuilderFragment;
    }

    @Override
    public final void c(Object obj) {
        e.a_2 result = (e.a_2) obj;
        switch (this.mode) {
            case 0: {
                SystemUserDictionaryBuilderFragment fragment = this.fragment;
                // -1 is RESULT_OK
                if (result.m == -1) {
                    Intent intent = result.n;
                    // A missing Intent, or an Intent without data, is dropped silently with no
                    // message to the user.
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            i6.w_2.r(e0.f(fragment.A()), null, new ImportUriAction(fragment, data, null), 3);
                        }
                    }
                }
                break;
            }
            default: {
                SystemUserDictionaryBuilderFragment fragment = this.fragment;
                // Uses the same acceptance rule as mode 0: only a result of -1 that carries a
                // non-null Uri goes on.
                if (result.m == -1) {
                    Intent intent = result.n;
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
