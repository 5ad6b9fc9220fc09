package com.obvino.markdownhelperkeyboard.ime_service

/** Told of each selection change of an ImeLocalTextInputEditText, with the new start and end. */
fun interface SelectionChangeListener {
    fun onSelectionChanged(view: ImeLocalTextInputEditText, start: Int, end: Int)
}
