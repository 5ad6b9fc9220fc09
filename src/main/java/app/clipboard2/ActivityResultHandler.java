/*
 * Handles the result of a document-picking activity for the clipboard history screen. When the
 * result is OK and carries a URI, it starts a coroutine on the fragment's view lifecycle scope.
 * Request code 0 exports history to that URI, and any other code imports history from it.
 * Cancelled results, missing data and missing URIs are dropped without any message.
 */
package app.clipboard2;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    // Selects which job is launched for a successful result.
    public final int requestCode;
    public final ClipboardHistoryFragment fragment;

    public ActivityResultHandler(ClipboardHistoryFragment clipboardHistoryFragment, int i7) {
        this.requestCode = i7;
        this.fragment = clipboardHistoryFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int i7 = this.requestCode;
        ActivityResult activityResult = (ActivityResult) obj;
        // Code 0 takes the export branch; any other value, for example 1, lands in the import
        // branch.
        switch (i7) {
            case 0:
                ClipboardHistoryFragment fragment = this.fragment;
                // -1 is Activity.RESULT_OK, so a cancelled or failed picker launches nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            // The view lifecycle scope cancels the export job when the fragment's
                            // view is destroyed. getViewLifecycleOwner throws if the fragment has
                            // no view at this moment.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ExportHistoryJobKt.exportHistory(fragment, uri, continuation));
                            break;
                        }
                    }
                }
                break;
            default:
                ClipboardHistoryFragment fragment2 = this.fragment;
                if (activityResult.getResultCode() == -1) {
                    Intent intent2 = activityResult.getData();
                    if (intent2 != null) {
                        Uri uri2 = intent2.getData();
                        if (uri2 != null) {
                            // Same checks as the export branch; the import job receives the
                            // fragment and the picked URI.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ImportHistoryJobKt.importHistory(fragment2, uri2, continuation));
                            break;
                        }
                    }
                }
                break;
        }
    }
}
