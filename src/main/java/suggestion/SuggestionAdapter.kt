/*
 * Holds the current candidates and draws each one as a text row, at the current font size, with
 * the row at selectedIndex marked selected. Every change redraws the whole list. submit swaps the
 * list and resets the selection, and the setter of selectedIndex is what triggers that redraw.
 * updateFontSize redraws on its own.
 */
package suggestion

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import candidate.Candidate
import com.obvino.markdownhelperkeyboard.R

/** The candidate strip's list: one text item per candidate; a tap hands the candidate to [onItemClickListener]. */
class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.ViewHolder>() {

    var suggestions: List<Candidate> = emptyList()
        private set
    var onItemClickListener: ((Candidate) -> Unit)? = null
    /** The candidate that space has moved to, shown selected; -1 for none. */
    var selectedIndex = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var fontSizeSp = 16f

    fun submit(list: List<Candidate>) {
        // The list is set before the index because setting the index notifies the view; in the
        // other order the redraw would show the old list.
        suggestions = list
        selectedIndex = -1
    }

    fun updateFontSize(sizeSp: Float) {
        fontSizeSp = sizeSp
        notifyDataSetChanged()
    }

    override fun getItemCount() = suggestions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.suggestion_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val candidate = suggestions[position]
        holder.text.text = candidate.string
        holder.text.textSize = fontSizeSp
        // With -1 no position matches, so no row is selected.
        holder.text.isSelected = position == selectedIndex
        // The captured candidate is the one bound to this row at this bind.
        holder.text.setOnClickListener { onItemClickListener?.invoke(candidate) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
