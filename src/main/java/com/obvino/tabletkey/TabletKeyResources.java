/*
 * Holds the integer identifiers the tablet keyboard refers to by name: fifty-five numbered keys,
 * eight more named keys, bubble and popup parts, and four layouts. Both holder classes have
 * private constructors and only static constants.
 */
package com.obvino.tabletkey;

public final class TabletKeyResources {
    private TabletKeyResources() {
    }

    /**
     * All values in this class are distinct, and each plain name and its _active partner differ by
     * exactly one.
     */
    public static final class id {
        public static final int bubble_layout = 2131362011;
        public static final int bubble_layout_active = 2131362012;
        /**
         * Numbered key values follow the names' text order, not their numbers: key_10 is key_1
         * plus 1 and key_2 is key_1 plus 12. A key's id must therefore never be computed as key_1
         * plus an offset.
         */
        public static final int key_1 = 2131362506;
        public static final int key_10 = 2131362507;
        public static final int key_11 = 2131362508;
        public static final int key_12 = 2131362509;
        /**
         * The one gap in the numbered run: 2131362509 jumps to 2131362511, and from here to key_9
         * the values are consecutive.
         */
        public static final int key_13 = 2131362511;
        public static final int key_14 = 2131362512;
        public static final int key_15 = 2131362513;
        public static final int key_16 = 2131362514;
        public static final int key_17 = 2131362515;
        public static final int key_18 = 2131362516;
        public static final int key_19 = 2131362517;
        public static final int key_2 = 2131362518;
        public static final int key_20 = 2131362519;
        public static final int key_21 = 2131362520;
        public static final int key_22 = 2131362521;
        public static final int key_23 = 2131362522;
        public static final int key_24 = 2131362523;
        public static final int key_25 = 2131362524;
        public static final int key_26 = 2131362525;
        public static final int key_27 = 2131362526;
        public static final int key_28 = 2131362527;
        public static final int key_29 = 2131362528;
        public static final int key_3 = 2131362529;
        public static final int key_30 = 2131362530;
        public static final int key_31 = 2131362531;
        public static final int key_32 = 2131362532;
        public static final int key_33 = 2131362533;
        public static final int key_34 = 2131362534;
        public static final int key_35 = 2131362535;
        public static final int key_36 = 2131362536;
        public static final int key_37 = 2131362537;
        public static final int key_38 = 2131362538;
        public static final int key_39 = 2131362539;
        public static final int key_4 = 2131362540;
        public static final int key_40 = 2131362541;
        public static final int key_41 = 2131362542;
        public static final int key_42 = 2131362543;
        public static final int key_43 = 2131362544;
        public static final int key_44 = 2131362545;
        public static final int key_45 = 2131362546;
        public static final int key_46 = 2131362547;
        public static final int key_47 = 2131362548;
        public static final int key_48 = 2131362549;
        public static final int key_49 = 2131362550;
        public static final int key_5 = 2131362551;
        public static final int key_50 = 2131362552;
        public static final int key_51 = 2131362553;
        public static final int key_52 = 2131362554;
        public static final int key_53 = 2131362555;
        public static final int key_54 = 2131362556;
        public static final int key_55 = 2131362557;
        /**
         * Text order continues, so key_55 does not hold the highest value; key_9 does, at
         * 2131362561.
         */
        public static final int key_6 = 2131362558;
        public static final int key_7 = 2131362559;
        public static final int key_8 = 2131362560;
        public static final int key_9 = 2131362561;
        /**
         * The named keys start after a gap following key_9 and are not consecutive with one
         * another, so look them up by name, not by range.
         */
        public static final int key_delete = 2131362569;
        public static final int key_enter = 2131362572;
        public static final int key_kigou = 2131362586;
        public static final int key_left_cursor = 2131362591;
        public static final int key_previous = 2131362599;
        public static final int key_right_cursor = 2131362603;
        public static final int key_space = 2131362608;
        public static final int key_switch_key_mode = 2131362610;
        public static final int popup_text = 2131362858;
        public static final int popup_text_active = 2131362859;

        private id() {
        }
    }

    public static final class layout {
        /**
         * popup_layout and its two variants are consecutive values; tablet_layout stands apart
         * from them.
         */
        public static final int popup_layout = 2131558649;
        public static final int popup_layout_active = 2131558650;
        public static final int popup_layout_active_material = 2131558651;
        public static final int tablet_layout = 2131558686;

        private layout() {
        }
    }
}
