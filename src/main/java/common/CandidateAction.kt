package common

import java.io.Closeable

/** A file of an external dictionary zip: one that names a dictionary part (DictionaryZipMappedEntry) or one that names none (UnrecognizedEntry). */
abstract class CandidateAction {
    companion object {
        /** Closes [closeable] once its use has ended, with [cause] when it failed: a close that fails then is added to the cause. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            if (cause == null) closeable?.close()
            else try { closeable?.close() } catch (e: Throwable) { cause.addSuppressed(e) }
        }
    }
}
