package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.e0;

import activityresult.ActivityResult;
import intent.parcel.ResultCallback;

import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment;

import coroutines.CoroutineLauncher;

/**
 * Picker result callback for DictionaryLearnFragment. Kind 0 imports learning data from the chosen
 * document, and any other kind imports user words.
 */
public final class UriResultListener implements ResultCallback {
    public final int kind;
    public final DictionaryLearnFragment fragment;

    public UriResultListener(DictionaryLearnFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object obj) {
        Intent data;
        Uri data2;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (this.kind) {
            case 0:
                DictionaryLearnFragment fragment = this.fragment;
                // -1 is the OK result code
                if (activityResult.resultCode == -1 && (data = activityResult.data) != null && (data2 = data.getData()) != null) {
                    // 3 is the default-argument mask
                    CoroutineLauncher.launch(e0.f(fragment), null, new ImportLearnDataAction(fragment, data2, null), 3);
                    break;
                }
                break;
            // Every kind other than 0 lands here, so only 0 and "not 0" are told apart.
            default:
                DictionaryLearnFragment fragment2 = this.fragment;
                // A cancelled pick, or a result without data or a URI, launches nothing.
                if (activityResult.resultCode == -1 && (data = activityResult.data) != null && (data2 = data.getData()) != null) {
                    CoroutineLauncher.launch(e0.f(fragment2), null, new ImportUserWordsAction(fragment2, data2, null), 3);
                    break;
                }
                break;
        }
    }
}
