/*
 * Handles an activity result. When the result is OK and the returned Intent carries a data URI, it
 * starts an import coroutine on the fragment's lifecycle scope. Kind 0 imports learn data, and any
 * other kind imports user words.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UriResultListener implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects ImportLearnDataAction, and every other value selects ImportUserWordsAction.
     */
    public final int kind;
    public final DictionaryLearnFragment fragment;

    public UriResultListener(DictionaryLearnFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        Intent data;
        Uri data2;
        // Both branches read the URI from the returned Intent's getData, so the launched activity
        // has to put the chosen item there.
        switch (this.kind) {
            case 0:
                DictionaryLearnFragment fragment = this.fragment;
                // -1 is the OK result code
                if (activityResult.getResultCode() == -1 && (data = activityResult.getData()) != null && (data2 = data.getData()) != null) {
                    // 3 is the default-argument mask
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportLearnDataAction(fragment, data2, null));
                    break;
                }
                // A cancelled result, or one with no Intent or no URI in it, ends here and nothing
                // is imported.
                break;
            default:
                DictionaryLearnFragment fragment2 = this.fragment;
                // Runs the same checks as kind 0; only the launched action differs.
                if (activityResult.getResultCode() == -1 && (data = activityResult.getData()) != null && (data2 = data.getData()) != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportUserWordsAction(fragment2, data2, null));
                    break;
                }
                break;
        }
    }
}
