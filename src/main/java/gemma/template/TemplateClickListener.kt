/*
 * Routes a click to the adapter's onMove or onAction callback, cast to TemplateActionLambda. Type
 * 1 picks onAction, and every other type picks onMove.
 */
package gemma.template

import android.view.View
import app.preference.SettingsAdapter
import database.CandidateItem2

class TemplateClickListener(
    val host: SettingsAdapter,
    val template: CandidateItem2,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (host.onMove as TemplateActionLambda)(template)
            1 -> (host.onAction as TemplateActionLambda)(template)
            else -> (host.onMove as TemplateActionLambda)(template)
        }
    }
}
