package clipboard

/** What the clipboard panel asks for one item: paste it, pin or unpin it, or delete it. */
enum class ClipboardActionHandler { PASTE, PIN, UNPIN, DELETE }
