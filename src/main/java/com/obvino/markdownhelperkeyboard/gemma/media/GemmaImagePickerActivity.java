package com.obvino.markdownhelperkeyboard.gemma.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.core.content.IntentCompat;

/**
 * Opens the photo picker for one image and hands its Uri back through the ResultReceiver of
 * EXTRA_RESULT_RECEIVER: RESULT_OK with the Uri under EXTRA_IMAGE_URI, or RESULT_CANCELED.
 */
public final class GemmaImagePickerActivity extends ComponentActivity {
    public static final String EXTRA_RESULT_RECEIVER = "com.obvino.markdownhelperkeyboard.extra.GEMMA_IMAGE_RESULT_RECEIVER";
    public static final String EXTRA_IMAGE_URI = "com.obvino.markdownhelperkeyboard.extra.GEMMA_IMAGE_URI";

    public final ActivityResultLauncher<PickVisualMediaRequest> launcher =
            registerForActivityResult(
                    new PickVisualMedia(),
                    this::onImagePicked);

    private void onImagePicked(Uri uri) {
        ResultReceiver resultReceiver = IntentCompat.getParcelableExtra(getIntent(), EXTRA_RESULT_RECEIVER, ResultReceiver.class);
        if (resultReceiver != null) {
            Bundle result = new Bundle();
            result.putParcelable(EXTRA_IMAGE_URI, uri);
            resultReceiver.send(uri != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // From API 33 the receiver is read through IntentCompat; earlier releases use the untyped
        // getParcelableExtra, which API 33 deprecates.
        ResultReceiver resultReceiver = Build.VERSION.SDK_INT >= 33
                ? IntentCompat.getParcelableExtra(intent, EXTRA_RESULT_RECEIVER, ResultReceiver.class)
                : (ResultReceiver) intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        // A result receiver is required to deliver the picked image.
        if (resultReceiver == null) {
            finish();
            return;
        }
        // Launch only on first creation. A recreated activity already has the earlier pick
        // outstanding, and launching again would open a second picker.
        if (savedInstanceState == null) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            launcher.launch(request);
        }
    }
}
