package settingui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cards.ManagementItem
import candidate.Candidate
import com.obvino.markdownhelperkeyboard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The candidate list of the candidate-area preview: the candidates as the keyboard draws them
 * (text size, key border, theme colours), then one footer row that holds the shortcut toolbar's
 * items in compact mode.
 */
@SuppressLint("NotifyDataSetChanged")
class SuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Runs the refreshes; cancelled with the screen's view. */
    val adapterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /** Set once the list's view is gone: refreshes then do nothing. */
    var isDetached = false
    var onItemClickListener: ((Candidate) -> Unit)? = null
    var quickAccessItems: List<ManagementItem> = emptyList()
    var compactMode = false
    /** Shows a blank candidate while there are none. */
    var showPlaceholder = true
    var showKeyBorder = false
    var customTextColor: Int? = null
    /** Normal and pressed colours of the first candidate (highlighted) and of ASCII candidates. */
    var highlightTextColors: Pair<Int, Int>? = null
    var asciiTextColors: Pair<Int, Int>? = null
    var textSize = 14f

    private var suggestions: List<Candidate> = emptyList()

    fun submitSuggestions(list: List<Candidate>) {
        suggestions = list
        refresh(null)
    }

    /** Redraws every row, then runs [onDone]. */
    fun refresh(onDone: (() -> Unit)?) {
        adapterScope.launch {
            if (!isDetached) notifyDataSetChanged()
            onDone?.invoke()
        }
    }

    fun setHighlightTextColors(normal: Int, pressed: Int) {
        highlightTextColors = normal to pressed
        refresh(null)
    }

    fun setAsciiTextColors(normal: Int, pressed: Int) {
        asciiTextColors = normal to pressed
        refresh(null)
    }

    private val candidateCount get() = if (suggestions.isEmpty() && showPlaceholder) 1 else suggestions.size

    override fun getItemCount() = candidateCount + 1

    override fun getItemViewType(position: Int) = if (position < candidateCount) CANDIDATE else FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == CANDIDATE) {
            LayoutInflater.from(parent.context).inflate(R.layout.suggestion_item, parent, false)
        } else {
            LinearLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == FOOTER) {
            bindFooter(holder.itemView as LinearLayout)
            return
        }
        val text = holder.itemView as TextView
        val candidate = suggestions.getOrNull(position)
        text.text = candidate?.string.orEmpty()
        text.textSize = textSize
        val colors = when {
            candidate != null && candidate.string.all { it.code < 128 } -> asciiTextColors
            position == 0 -> highlightTextColors
            else -> null
        }
        val normal = customTextColor ?: text.context.getColor(R.color.main_text_color)
        val (color, pressed) = colors ?: (normal to normal)
        text.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressed, color)))
        text.foreground = if (showKeyBorder) GradientDrawable().apply {
            setStroke((text.resources.displayMetrics.density).toInt().coerceAtLeast(1), text.currentTextColor)
        } else null
        text.setOnClickListener { candidate?.let { onItemClickListener?.invoke(it) } }
    }

    private fun bindFooter(row: LinearLayout) {
        row.removeAllViews()
        if (!compactMode) return
        val size = (32 * row.resources.displayMetrics.density).toInt()
        quickAccessItems.forEach { item ->
            row.addView(ImageView(row.context).apply {
                setImageResource(item.iconRes)
                contentDescription = item.description
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }, LinearLayout.LayoutParams(size, size))
        }
    }

    private companion object {
        const val CANDIDATE = 0
        const val FOOTER = 1
    }
}

/** The candidates that the preview shows instead of real input. */
fun createSampleSuggestions(): List<Candidate> =
    listOf("候補", "変換", "予測変換", "キーボード", "日本語", "入力", "abc", "😀")
        .mapIndexed { i, text -> Candidate(text, 1, text.length.toByte(), 4000 + i) }

/** Removes every item decoration of [recyclerView], so a new layout starts without spacing. */
fun clearItemDecorations(recyclerView: RecyclerView) {
    while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
}

/** Space between the cells of a [spanCount]-row horizontal grid: [spacingPx] between rows, [edgePx] at the ends. */
class GridSpacingItemDecoration(private val spanCount: Int, private val spacingPx: Int, private val edgePx: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: android.graphics.Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val row = position % spanCount
        outRect.top = if (row == 0) edgePx else spacingPx / 2
        outRect.bottom = if (row == spanCount - 1) edgePx else spacingPx / 2
    }
}
