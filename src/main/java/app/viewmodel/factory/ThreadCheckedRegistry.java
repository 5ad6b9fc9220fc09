/*
 * Guards a listener set with a main-thread check: checkMainThreadAndClear returns normally only on
 * the main thread and only when the set is empty.
 */
package app.viewmodel.factory;

import android.os.Looper;

import app.font.TypefaceFontLoader;

import java.util.HashSet;
import java.util.Iterator;

import hashing.HashCombiner;

public final class ThreadCheckedRegistry {
    public final HashSet listeners = new HashSet();

    public final void checkMainThreadAndClear() {
        if (TypefaceFontLoader.workerThread == null) {
            // On first use, stores the main looper's thread in a static field that is shared with
            // TypefaceFontLoader.
            TypefaceFontLoader.workerThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() == TypefaceFontLoader.workerThread) {
            Iterator it = this.listeners.iterator();
            if (it.hasNext()) {
                // A non-empty set fails with the exception built from its first element.
                throw HashCombiner.unexpectedElement(it);
            }
            return;
        }
        throw new IllegalStateException("Must be called on the Main thread.");
    }
}
