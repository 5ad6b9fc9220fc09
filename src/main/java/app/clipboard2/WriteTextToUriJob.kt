/*
 * Overwrites the file behind a content URI with the given text, closing the descriptor and stream
 * when done.
 */
package app.clipboard2

import android.net.Uri
import android.os.ParcelFileDescriptor
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import java.io.FileOutputStream

fun writeTextToUri(
    fragment: ClipboardHistoryFragment,
    uri: Uri,
    content: String
) {
    // Mode "wt" truncates any existing content first; if the resolver returns null, nothing is
    // written and no error is raised. The text is encoded as UTF-8.
    fragment.requireActivity().contentResolver.openFileDescriptor(uri, "wt")?.use { parcelFileDescriptor: ParcelFileDescriptor ->
        FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
            outputStream.write(content.toByteArray())
        }
    }
}
