package dictionary

import com.obvino.markdownhelperkeyboard.R

/** What a dictionary file holds, with its label. */
enum class EntryKind(val nameRes: Int) {
    TOKEN(R.string.external_dictionary_kind_token),
    TABLE(R.string.external_dictionary_kind_table),
    CONNECTION(R.string.external_dictionary_kind_connection),
    POS(R.string.external_dictionary_kind_pos),
    ENGLISH(R.string.external_dictionary_kind_english),
}
