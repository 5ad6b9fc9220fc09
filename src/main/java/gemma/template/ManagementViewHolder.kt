package gemma.template

import androidx.recyclerview.widget.RecyclerView
import binding.GemmaPromptTemplateItemBinding

/** A prompt template row. */
class ManagementViewHolder(val binding: GemmaPromptTemplateItemBinding) : RecyclerView.ViewHolder(binding.root)
