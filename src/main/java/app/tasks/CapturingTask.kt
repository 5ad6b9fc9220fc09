package app.tasks

import android.net.Uri
import com.obvino.markdownhelperkeyboard.system_user_dictionary.ui.SystemUserDictionaryBuilderFragment

/** A task that the builder screen runs on a picked document; kind 11 saves the built dictionary to it. */
class CapturingTask(private val kind: Int, private val target: Any, private val uri: Uri) : Runnable {
    override fun run() {
        (target as SystemUserDictionaryBuilderFragment).exportDictionary(uri)
    }
}
