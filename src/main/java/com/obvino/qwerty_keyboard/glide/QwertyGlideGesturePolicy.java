/*
 * Decides whether a glide should start from the pointer count, the first pointer's raw distance
 * and history size, and the elapsed time.
 */
package com.obvino.qwerty_keyboard.glide;

public final class QwertyGlideGesturePolicy {

    public static final QwertyGlideGesturePolicy INSTANCE = new QwertyGlideGesturePolicy();

    private QwertyGlideGesturePolicy() {
    }

    public final boolean shouldStart(
            int pointerCount,
            float firstPointerCurrentRawDistance,
            long elapsedMillis,
            int firstPointerHistorySize,
            float minRawDistance,
            float fastGlideRawDistance,
            long minElapsedMillis) {
        if (pointerCount < 3) {
            return false;
        }
        // The first pointer needs at least two history points before a glide can start.
        if (firstPointerHistorySize < 2) {
            return false;
        }
        // A fast distance skips the time check: with min 20, fast 60 and 50 ms, distance 70 starts
        // at once, while distance 30 waits for 50 ms.
        if (firstPointerCurrentRawDistance >= fastGlideRawDistance) {
            return true;
        }
        return firstPointerCurrentRawDistance >= minRawDistance && elapsedMillis >= minElapsedMillis;
    }
}
