package com.obvino.markdownhelperkeyboard.gemma.media;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import unnamed.e3;
import unnamed.g1;
import unnamed.g3;
import unnamed.gw2;
import unnamed.k3;
import unnamed.yi;
import unnamed.yy;

public final class GemmaImagePickerActivity extends yy {

    public final k3 launcher =
            t.d(
                    "activity_rq#" + s.getAndIncrement(),
                    this,
                    new e3((byte) 3),
                    new yi(this, (byte) 28));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // From API 33 the receiver is read through g1.l; earlier releases use the untyped
        // getParcelableExtra, which API 33 deprecates.
        ResultReceiver resultReceiver = Build.VERSION.SDK_INT >= 33
                ? (ResultReceiver) g1.l(intent)
                : (ResultReceiver) intent.getParcelableExtra("com.obvino.markdownhelperkeyboard.extra.GEMMA_IMAGE_RESULT_RECEIVER");
        // A result receiver is required to deliver the picked image.
        if (resultReceiver == null) {
            finish();
            return;
        }
        // Launch only on first creation. A recreated activity already has the earlier pick
        // outstanding, and launching again would open a second picker.
        if (savedInstanceState == null) {
            gw2 request = new gw2();
            request.a = g3.a;
            launcher.a(request);
        }
    }
}
