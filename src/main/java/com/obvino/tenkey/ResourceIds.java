/*
 * Groups fixed integer constants into two nested holders, one for view IDs and one for layout IDs,
 * so callers reach them as ResourceIds.id.name and ResourceIds.layout.name. Nothing here is
 * computed: every value is a literal. The names match the ones the binding classes look up through
 * R.id and R.layout.
 */
package com.obvino.tenkey;

/**
 * Resource IDs used by the tenkey keyboard views.
 */
public final class ResourceIds {
    /**
     * The private constructor stops the outer class from being instantiated, so it serves only as
     * a namespace for the two nested holders.
     */
    private ResourceIds() {}
    
    /**
     * View IDs, each a distinct value, so no two names here resolve to the same view; this holder
     * also has a private constructor and cannot be instantiated.
     */
    public static final class id {
        private id() {}
        
        public static final int bubble_layout = 0x7f0a00db;
        public static final int bubble_layout_active = 0x7f0a00dc;

        public static final int key_1 = 0x7f0a02ca;

        public static final int key_11 = 0x7f0a02cc;

        public static final int key_12 = 0x7f0a02cd;

        public static final int key_2 = 0x7f0a02d6;

        public static final int key_3 = 0x7f0a02e1;

        public static final int key_4 = 0x7f0a02ec;

        public static final int key_5 = 0x7f0a02f7;

        public static final int key_6 = 0x7f0a02fe;

        public static final int key_7 = 0x7f0a02ff;

        public static final int key_8 = 0x7f0a0300;

        public static final int key_9 = 0x7f0a0301;

        public static final int key_delete = 0x7f0a0309;

        public static final int key_enter = 0x7f0a030c;

        public static final int key_move_cursor_right = 0x7f0a0323;

        public static final int key_return = 0x7f0a032a;

        public static final int key_small_letter = 0x7f0a032e;

        public static final int key_soft_left = 0x7f0a032f;

        public static final int key_space = 0x7f0a0330;

        public static final int key_switch_key_mode = 0x7f0a0332;
        /**
         * popup_text is the child the non-active popup bindings search for, and popup_text_active
         * is the one the active popup bindings search for.
         */
        public static final int popup_text = 0x7f0a042a;

        public static final int popup_text_active = 0x7f0a042b;
        public static final int sideKey_symbol_mode_container = 0x7f0a0509;
    }
    /**
     * Layout IDs; the seven values differ from each other and from every value in the id holder.
     * The popup variants differ only in which of these layouts a binding inflates.
     */
    public static final class layout {
        private layout() {}
        
        public static final int keyboard_layout = 0x7f0d008e;
        public static final int popup_layout = 0x7f0d00f9;
        public static final int popup_layout_active = 0x7f0d00fa;
        public static final int popup_layout_active_material = 0x7f0d00fb;
        public static final int popup_layout_active_material_light = 0x7f0d00fc;

        public static final int popup_layout_material = 0x7f0d00fd;
        public static final int popup_layout_material_light = 0x7f0d00fe;
    }
}
