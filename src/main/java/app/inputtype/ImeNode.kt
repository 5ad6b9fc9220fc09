package app.inputtype

/** The tabs of the candidate strip: predictions, conversions, and the input's alphanumeric and kana forms. */
enum class ImeNode { PREDICTION, CONVERSION, EISUKANA }
