package unnamed

import com.obvino.markdownhelperkeyboard.ime_service.ImeLocalTextInputEditText

/** Told of each selection change of an ImeLocalTextInputEditText, with the new start and end. */
fun interface z41 {
    fun a(view: ImeLocalTextInputEditText, start: Int, end: Int)
}
