/*
 * Looks up a user template row's two text views once, so that binding each item only sets their
 * text.
 */
package usertemplatelist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R

/** A user template's row (layout item_user_template, 0x7f0d008b). */
class UserTemplateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val wordText: TextView = view.findViewById(R.id.user_template_text)
    val readingText: TextView = view.findViewById(R.id.user_template_reading)
}
