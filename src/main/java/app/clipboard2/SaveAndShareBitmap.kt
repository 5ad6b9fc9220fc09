/*
 * Writes a bitmap as a PNG into an images folder under the app cache, gets a FileProvider content
 * URI for that file and hands it to the share flow on the main thread. The file is written on the
 * caller's dispatcher. Any exception from writing, URI lookup or sharing is printed and reported
 * with a toast, also on the main thread.
 */
package app.clipboard2

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

suspend fun saveAndShareBitmap(fragment: ClipboardHistoryFragment, bitmap: Bitmap) {
    try {
        // get cacheDir
        val cachePath = File(fragment.requireContext().cacheDir, "images")
        // create sub directory
        cachePath.mkdirs()
        // create file
        val file = File(cachePath, "shared_image.png")
        FileOutputStream(file).use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        }
        // get authorities of fileprovider
        val authority = "${fragment.requireContext().packageName}.fileprovider"
        // get image uri with fileprovider
        val imageUri = FileProvider.getUriForFile(fragment.requireContext(), authority, file)

        withContext(Dispatchers.Main) {
            shareImageIntent(fragment, imageUri)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {

            fragment.showToast(fragment.getString(R.string.failed_to_share))
        }
    }


}
