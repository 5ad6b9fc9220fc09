package iddef

/** A part-of-speech id of the dictionary and its line of id.def ("id part-of-speech"). */
data class NodeIdEntry(val id: Int, val word: String)
