package app.preference

/** Which settings a search covers; the settings app's home shows the whole index. */
enum class SettingScope {
    NEW_HOME,
}
