package com.obvino.custom_keyboard.view;

import unnamed.jo0;
import unnamed.l93;

public enum KeyHitTestMode {
    KEY_BOUNDS,
    NEAREST_KEY,
    NEAREST_KEY_IN_KEY_CELLS;

    /**
     * entries is built once from values(), in declaration order.
     */
    private static final jo0 entries = l93.l(values());

    public static jo0 getEntries() {
        return entries;
    }
}
