/*
 * Looks up a user word row's two text views once, so that binding each item only sets their text.
 */
package userwordlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R

/** A user dictionary word's row (layout item_user_word, 0x7f0d008c). */
class UserWordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val wordText: TextView = view.findViewById(R.id.user_word_text)
    val readingText: TextView = view.findViewById(R.id.user_word_reading)
}
