package iddef

import android.content.Context
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The part-of-speech ids that a rule's left and right ids can take, read once from res/raw/id_def. */
@Singleton
class IdDefEntryRepository @Inject constructor(@ApplicationContext private val context: Context) {
    private val entries: List<NodeIdEntry> by lazy {
        context.resources.openRawResource(R.raw.id_def).bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() }.map { NodeIdEntry(it.substringBefore(' ').toInt(), it.trim()) }.toList()
        }
    }

    fun getIdDefEntries(): List<NodeIdEntry> = entries
}
