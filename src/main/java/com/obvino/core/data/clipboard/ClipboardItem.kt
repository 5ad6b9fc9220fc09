/*
 * Represents one clipboard entry as text, a bitmap image, or the Empty placeholder.
 */
package com.obvino.core.data.clipboard

import android.graphics.Bitmap

sealed class ClipboardItem {
    data class Text(
        val id: Long,
        val text: String,
        val isPinned: Boolean = false
    ) : ClipboardItem()

    data class Image(
        val id: Long,
        val bitmap: Bitmap,
        val isPinned: Boolean = false
    ) : ClipboardItem()

    /**
     * Carries no id and no pin flag.
     */
    data object Empty : ClipboardItem()
}
