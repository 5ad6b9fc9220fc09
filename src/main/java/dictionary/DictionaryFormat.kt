package dictionary

/** A dictionary file format; the name is the stream and zip entry name. */
enum class DictionaryFormat { CONNECTION_ID, POS_TABLE, ID_DEF }
