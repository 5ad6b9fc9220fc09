package app.ime.async

import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import databinding.MainLayoutBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the user templates as a list over the keyboard (UserTemplateWordsLoader): a tap commits
 * one (CandidateClickListener) and closes the list; while it shows, the keys are locked.
 */
internal class ApplyTemplateWords(
    private val service: IMEService,
    private val binding: MainLayoutBinding,
    private val words: List<String>,
    private val templates: List<UserTemplate>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val anchor = binding.root
        val list = ListView(anchor.context).apply {
            adapter = ArrayAdapter(anchor.context, android.R.layout.simple_list_item_1, words)
            onItemClickListener = CandidateClickListener(templates, service, 1)
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
        service.listPopup?.dismiss()
        service.listPopup = PopupWindow(list, anchor.width, anchor.height, true).apply {
            setOnDismissListener(PopupDismissListener(service, 1))
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        }
        service.isPopupShowing = true
    }
}
