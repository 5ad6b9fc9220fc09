package app.ime.kana

/** The ten kana rows of the 12-key keyboard, one key each ([KanaTables]). */
enum class KanaRow { A, KA, SA, TA, NA, HA, MA, YA, RA, WA }
