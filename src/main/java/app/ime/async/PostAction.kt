package app.ime.async

/** Runs [action] when posted to a render thread's handler; [mode] only tells the posters apart. */
class PostAction(val action: () -> Any?, val mode: Int) : Runnable {
    override fun run() {
        action()
    }
}
