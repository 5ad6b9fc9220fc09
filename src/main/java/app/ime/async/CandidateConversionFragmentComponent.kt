package app.ime.async

/** Why a user-made keyboard was selected (InitialCustomKeyboardSelection, NextTabCoroutine). */
enum class CandidateConversionFragmentComponent {
    /** Shown when the user-made keyboards come up. */
    Initial,
    /** The next-keyboard key. */
    UserNextTab,
    /** A tap on the keyboard's tab. */
    UserTab,
    /** A key that moves to another user-made keyboard. */
    MoveAction,
}
