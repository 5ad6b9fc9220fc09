/*
 * Groups integer identifiers by kind (drawable, id, layout and string) so the symbol keyboard code
 * can refer to them by name. Every holder class has a private constructor and only static
 * constants, so none is ever instantiated.
 */
package com.obvino.symbol_keyboard;

public final class FenvaTraResources {
    private FenvaTraResources() {
    }

    /**
     * These are static final int constants, so Java copies each value into any class that uses it
     * at compile time; changing a value here leaves already compiled users holding the old number
     * until they are recompiled.
     */
    public static final class drawable {
        public static final int skin_tone_indicator_bg = 2131231192;

        private drawable() {
        }
    }

    /**
     * Fifteen identifiers, no two sharing a value, and none equal to any drawable, layout or
     * string value in this class.
     */
    public static final class id {
        public static final int bottom_bar = 2131361993;
        public static final int category_tab_layout = 2131362105;
        public static final int clipboard_header_text = 2131362146;
        public static final int clipboard_image_view = 2131362147;
        public static final int clipboard_tab_switch = 2131362150;
        public static final int clipboard_tab_text = 2131362151;
        public static final int clipboard_text_card_view = 2131362152;
        public static final int clipboard_text_view = 2131362154;
        public static final int mode_tab_layout = 2131362744;
        public static final int return_jp_keyboard_button = 2131362920;
        public static final int skin_tone_indicator = 2131363083;
        public static final int symbol_candidate_recycler_view = 2131363160;
        public static final int symbol_keyboard_delete_key = 2131363161;
        public static final int symbol_text = 2131363162;
        public static final int tab_icon = 2131363165;

        private id() {
        }
    }

    /**
     * Six layout identifiers; the first two are consecutive, and the rest are spread apart, so
     * they cannot be walked as a range.
     */
    public static final class layout {
        public static final int clipboard_item_view = 2131558429;
        public static final int clipboard_section_header = 2131558430;
        public static final int custom_tab_clipboard = 2131558432;
        public static final int custom_tab_icon = 2131558433;
        public static final int symbol_item_view = 2131558684;
        public static final int symbol_keyboard_main_layout = 2131558685;

        private layout() {
        }
    }

    public static final class string {
        public static final int symbol_clipboard_action_delete = 2132018778;
        public static final int symbol_clipboard_action_paste = 2132018779;
        public static final int symbol_clipboard_action_pin = 2132018780;
        public static final int symbol_clipboard_action_unpin = 2132018781;
        public static final int symbol_clipboard_section_pinned = 2132018782;
        public static final int symbol_clipboard_section_unpinned = 2132018783;

        private string() {
        }
    }
}
