package app.preference

/** よく使う設定のカテゴリフィルタ */
data class FrequentCategoryFilter(
    val title: String,
    val category: PreferenceCategory?,
)
