/*
 * Builds an ACTION_SEND intent for a content URI, grants read access to the receiving app, takes
 * the MIME type from the content resolver and also puts the URI in EXTRA_STREAM, then starts it
 * through a chooser.
 */
package app.clipboard2

import android.content.Intent
import android.net.Uri
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment

suspend fun shareImageIntent(fragment: ClipboardHistoryFragment, uri: Uri) {
    val shareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        // uri permission
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // get cr from context
        val cr = fragment.requireContext().contentResolver
        // set Image uri and data type
        val mimeType = cr.getType(uri)
        // getType can return null, in which case the intent carries the URI with no type.
        setDataAndType(uri, mimeType)

    }

    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    val chooser = Intent.createChooser(shareIntent, fragment.getString(R.string.share_images))
    fragment.startActivity(chooser)
}
