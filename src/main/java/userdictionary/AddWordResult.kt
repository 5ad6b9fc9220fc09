package userdictionary

/** What adding or editing a user dictionary word came to. */
enum class AddWordResult { Duplicate, Updated, Error }
