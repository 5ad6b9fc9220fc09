package app.preference

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import usertemplate.SuspendCallback
import usertemplatelist.UserTemplateViewHolder

/** The user templates, word over reading; a tap hands the template to callback (type 3 of SettingsListAdapter, split off). */
class UserTemplateListAdapter(val callback: SuspendCallback) : ListAdapter<UserTemplate, UserTemplateViewHolder>(UserTemplateDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserTemplateViewHolder(LayoutInflater.from(parent.context).inflate(2131558539, parent, false))

    override fun onBindViewHolder(holder: UserTemplateViewHolder, position: Int) {
        val item = getItem(position)
        holder.wordText.text = item.word
        holder.readingText.text = item.reading
        // kind 25 of DispatchClickListener
        holder.itemView.setOnClickListener { callback.invoke(item) }
    }
}

/** The same template by id (kind 16 of MultiTypeDiffCallback, split off). */
object UserTemplateDiffCallback : DiffUtil.ItemCallback<UserTemplate>() {
    override fun areItemsTheSame(oldItem: UserTemplate, newItem: UserTemplate) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: UserTemplate, newItem: UserTemplate) = oldItem == newItem
}
