package app.preference

import android.content.Context

/** The settings search's query: its terms, and the settings that hold them all. */
object RgbaColor {

    class ParsedQuery(val terms: List<String>)

    @JvmStatic
    fun parseQuery(query: String): ParsedQuery =
        ParsedQuery(query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() })

    /**
     * The settings whose title, summary, key, keywords or category name hold every term: those
     * with more terms in their title first, then by category, title and key.
     */
    @JvmStatic
    fun filterByQuery(context: Context, settings: List<SettingDestination>, query: ParsedQuery): List<SettingDestination> =
        settings.mapNotNull { setting ->
            val fields = listOf(setting.title, setting.summary, setting.key,
                ResultLabelFormatter.getCategoryLabel(context, setting.category)) + setting.keywords
            if (query.terms.all { term -> fields.any { it.lowercase().contains(term) } }) {
                SettingEntry(setting, query.terms.count { setting.title.lowercase().contains(it) })
            } else null
        }.sortedWith(compareByDescending<SettingEntry> { it.score }.thenBy { it.setting.category.ordinal }
            .thenBy { it.setting.title }.thenBy { it.setting.key })
            .map { it.setting }
}
