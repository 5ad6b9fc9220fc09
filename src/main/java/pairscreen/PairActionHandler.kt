package pairscreen

/** The romaji map detail's pair row clicks (RomajiPairAdapter): the kana text edits, the button deletes. */
class PairActionHandler(
    val onEditClick: (Pair<String, Pair<String, Int>>) -> Unit,
    val onDeleteClick: (Pair<String, Pair<String, Int>>) -> Unit,
)
