/*
 * An abstract class with no fields or methods, so subclasses inherit only the type itself.
 */
package com.obvino.custom_keyboard.view;

public abstract class FlickEntriesBase {}
