package app.preference

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import userdictionary.ReceiverCallback
import userwordlist.UserWordViewHolder

/** The user dictionary's words, word over reading; a tap hands the word to callback (type 2 of SettingsListAdapter, split off). */
class UserWordListAdapter(val callback: ReceiverCallback) : ListAdapter<UserWord, UserWordViewHolder>(UserWordDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserWordViewHolder(LayoutInflater.from(parent.context).inflate(2131558540, parent, false))

    override fun onBindViewHolder(holder: UserWordViewHolder, position: Int) {
        val item = getItem(position)
        holder.wordText.text = item.word
        holder.readingText.text = item.reading
        // A new listener is set on every bind so a click always carries the item currently
        // bound to this row (kind 23 of DispatchClickListener).
        holder.itemView.setOnClickListener { callback.invoke(item) }
    }
}

/** The same word by id (kind 14 of MultiTypeDiffCallback, split off). */
object UserWordDiffCallback : DiffUtil.ItemCallback<UserWord>() {
    override fun areItemsTheSame(oldItem: UserWord, newItem: UserWord) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: UserWord, newItem: UserWord) = oldItem == newItem
}
