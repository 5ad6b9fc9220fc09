package app.ime.kana

/** The five flick directions of a kana key ([KanaTables]). */
enum class KanaDirection { CENTER, LEFT, UP, RIGHT, DOWN }
