package com.obvino.core.ui.font;

/** A visual surface that accepts a keyboard font snapshot. */
public interface KeyboardFontAware {
    /**
     * Receives the font snapshot this surface should render with.
     */
    void setKeyboardFont(KeyboardFontSnapshot snapshot);
}
