package app.preference

/** A search hit: the setting and how many of the query's terms its title holds. */
data class SettingEntry(
    val setting: SettingDestination,
    val score: Int,
)
