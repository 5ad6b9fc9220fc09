package app.fenvatra

/** What the keyboard's typing loop (ImeInputLoop) reports when it stops: the strip shows or hides. */
sealed class SymbolEvent {
    data object Shown : SymbolEvent()
    data object Hidden : SymbolEvent()
}
