/*
 * Receives glide start, update, end and cancel events; update and end also pass the pointers and
 * the proximity info.
 */
package com.obvino.qwerty_keyboard.glide;

public interface QwertyGlideInputListener {

    void onQwertyGlideStarted();

    void onQwertyGlideUpdated(
            QwertyInputPointers pointers,
            QwertyKeyboardProximityInfo proximityInfo);

    void onQwertyGlideEnded(
            QwertyInputPointers pointers,
            QwertyKeyboardProximityInfo proximityInfo);

    void onQwertyGlideCancelled();
}
