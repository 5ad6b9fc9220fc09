/*
 * Singleton holder for the layout backup key and the set of XML payload keys recognized as
 * backups; that set currently holds just this one key.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class KeyboardLayoutBackupKeys {
    public static final KeyboardLayoutBackupKeys INSTANCE = new KeyboardLayoutBackupKeys();

    public static final String KEYBOARD_LAYOUTS_BACKUP = "keyboard_layouts_backup";

    /**
     * setOf gives a read-only Kotlin set, so another recognized key has to be added to this call
     * rather than inserted later.
     */
    private static final Set<String> KNOWN_XML_PAYLOAD_KEYS = SetsKt.setOf(KEYBOARD_LAYOUTS_BACKUP);

    private KeyboardLayoutBackupKeys() {}

    public final Set<String> getKNOWN_XML_PAYLOAD_KEYS() {
        return KNOWN_XML_PAYLOAD_KEYS;
    }
}
