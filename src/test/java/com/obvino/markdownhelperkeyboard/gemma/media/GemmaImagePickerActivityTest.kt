/*
 * Robolectric test of the image picker activity. It is started with a `ResultReceiver` extra,
 * opens the system photo picker, passes the picked URI and the result code back through the
 * receiver, and then finishes.
 */
package com.obvino.markdownhelperkeyboard.gemma.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GemmaImagePickerActivityTest {
    @Test
    fun thePickedImageGoesBackThroughTheResultReceiver() {
        val results = mutableListOf<Pair<Int, Uri?>>()
        // With a null handler, `send` calls `onReceiveResult` directly on the calling thread, so
        // the result is in the list without idling a looper.
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // The untyped `getParcelable` is deprecated from API 33, and this suppression
                // covers it.
                @Suppress("DEPRECATION")
                results += resultCode to resultData?.getParcelable<Uri>(GemmaImagePickerActivity.EXTRA_IMAGE_URI)
            }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), GemmaImagePickerActivity::class.java)
            .putExtra(GemmaImagePickerActivity.EXTRA_RESULT_RECEIVER, receiver)
        val activity = Robolectric.buildActivity(GemmaImagePickerActivity::class.java, intent).setup().get()

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.action)
        val image = Uri.parse("content://media/picker/0/image/7")
        // Answering the picker is what makes the activity report to the receiver and finish.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))

        assertEquals(listOf(Activity.RESULT_OK to image), results)
        assertTrue(activity.isFinishing)
    }
}
