/*
 * Holds a fixed table of int identifiers, sorted into nine nested holder classes by kind (array,
 * bool, attr, id, string, drawable, dimen, color, styleable), which other code reads by qualified
 * name such as R_2.string.app_name. No type here has state beyond its static final fields, and
 * none can be instantiated. Some fields get their value in the declaration, and others get it in a
 * static initializer block of their holder. The first kind are compile-time constants that javac
 * copies into callers, while the second are read from the holder at run time once its initializer
 * has run. The styleable holder ties the attr numbers to an int array plus index constants into
 * that array.
 */
package com.obvino.core;

/**
 * Final with a private constructor, so the class is only a namespace: nothing can subclass or
 * construct it, and all content lives in its static nested holders. Reaching a nested holder such
 * as R_2.color does not initialize R_2 or any other holder, because each nested class runs its own
 * static block on its own first active use.
 */
public final class R_2 {

    /**
     * Private and empty so no instance can exist; there is no instance state to set up.
     */
    private R_2() {
    }

    /**
     * Every field here is set in its declaration, so each one is a compile-time constant that
     * javac copies into any class referring to it. Changing a number here has no effect on already
     * compiled callers until they are rebuilt as well.
     */
    public static final class array {
        /**
         * The numbers follow the alphabetical order of the names rather than the entries/values
         * pairing: candidate_column_entries is 2130903040, its landscape variant 2130903041,
         * candidate_column_values 2130903042 and its landscape variant 2130903043.
         */
        public static final int candidate_column_entries = 2130903040;
        public static final int candidate_column_entries_landscape = 2130903041;
        public static final int candidate_column_values = 2130903042;
        public static final int candidate_column_values_landscape = 2130903043;
        public static final int candidate_view_height_entries = 2130903044;
        public static final int candidate_view_height_values = 2130903045;
        /**
         * The sequence is not gap-free: flick_directions is 2130903049, right after
         * candidate_view_height_values at 2130903045, and parts_of_speech jumps to 2130903076.
         * Code must therefore not compute one identifier by adding an offset to another.
         */
        public static final int flick_directions = 2130903049;
        public static final int parts_of_speech = 2130903076;
        public static final int suggestion_speed_entries = 2130903079;
        public static final int suggestion_speed_entry_values = 2130903080;
        /**
         * Each options field is followed by its values field one number higher, 2130903083 then
         * 2130903084, and 2130903085 then 2130903086. That adjacency is a fact of these literals
         * only, and nothing in the class enforces it.
         */
        public static final int sumire_input_method_options = 2130903083;
        public static final int sumire_input_method_values = 2130903084;
        public static final int sumire_keyboard_style_options = 2130903085;
        public static final int sumire_keyboard_style_values = 2130903086;
        public static final int symbol_mode_entries = 2130903087;
        public static final int symbol_mode_values = 2130903088;
        public static final int vibration_options = 2130903091;
        public static final int vibration_values = 2130903092;

        private array() {
        }
    }

    /**
     * Holds a single identifier; despite the holder's name the field is an int, so reading it
     * yields 2131034115 and never a true or false value.
     */
    public static final class bool {
        /**
         * Declared blank and assigned in the static block below, so it is not a constant
         * expression. It cannot serve as a switch case label, and callers read the field at run
         * time instead of a value copied in when they compiled.
         */
        public static final int isTablet;

        static {
            // This is the only assignment. A blank static final must be assigned exactly once in a
            // static initializer, so deleting this line or adding a second assignment makes the
            // class fail to compile.
            isTablet = 2131034115;
        }

        private bool() {
        }
    }

    /**
     * Every field is an inline constant. The same eight numbers, in the same order, form the
     * contents of styleable.BubbleLayout, so a change here has to be matched there or the array
     * and these fields will disagree.
     */
    public static final class attr {
        /**
         * Values run one by one from 2130968712 to 2130968719 in alphabetical order of the names,
         * with arrowDirection first and strokeWidth last.
         */
        public static final int bl_arrowDirection = 2130968712;
        public static final int bl_arrowHeight = 2130968713;
        public static final int bl_arrowPosition = 2130968714;
        public static final int bl_arrowWidth = 2130968715;
        public static final int bl_bubbleColor = 2130968716;
        public static final int bl_cornersRadius = 2130968717;
        public static final int bl_strokeColor = 2130968718;
        public static final int bl_strokeWidth = 2130968719;

        private attr() {
        }
    }

    /**
     * Every field is an inline constant. Numbers rise with the alphabetical order of the names but
     * with gaps, for example bottom 2131361991, bottom_center 2131361994 and bottom_right
     * 2131361997, so no identifier can be derived from another.
     */
    public static final class id {
        public static final int bottom = 2131361991;
        public static final int bottom_center = 2131361994;
        public static final int bottom_right = 2131361997;
        /**
         * left and left_center differ by two (2131362671, 2131362673), and so do right and
         * right_center (2131362922, 2131362924), while top_center and top_right are adjacent
         * (2131363267, 2131363268). No code in this class depends on that spacing.
         */
        public static final int left = 2131362671;
        public static final int left_center = 2131362673;
        public static final int right = 2131362922;
        public static final int right_center = 2131362924;
        public static final int top = 2131363264;
        public static final int top_center = 2131363267;
        public static final int top_right = 2131363268;

        private id() {
        }
    }

    /**
     * The largest holder mixes both kinds of field: those with an initializer are compile-time
     * constants inlined into callers, and blank finals set in the static block are read from this
     * class at run time. Both kinds share one rising number sequence, so a number chosen for a new
     * field must be checked against the declarations and the static block to avoid reusing one.
     */
    public static final class string {
        /**
         * _0 through _9 are blank finals. The static block sets _0 to 2132017152 and counts up by
         * one to _6 at 2132017158, then gives _7 2132017160, stepping over the number held by
         * _60_62.
         */
        public static final int _0;
        public static final int _1;
        public static final int _2;
        public static final int _3;
        public static final int _4;
        public static final int _5;
        public static final int _6;
        /**
         * Set inline to 2132017159, the value between _6 (2132017158) and _7 (2132017160). It is
         * therefore a compile-time constant while its neighbours are not, even though all three
         * sit in one run of numbers.
         */
        public static final int _60_62 = 2132017159;
        public static final int _7;
        public static final int _8;
        public static final int _9;
        public static final int a;
        /**
         * The action_ identifiers are inline constants with gaps between them, for example
         * action_edit_mode at 2132017202 and then action_layout_settings at 2132017206.
         */
        public static final int action_delete = 2132017196;
        public static final int action_done = 2132017200;
        public static final int action_duplicate = 2132017201;
        public static final int action_edit_mode = 2132017202;
        public static final int action_layout_settings = 2132017206;
        public static final int action_preview_mode = 2132017215;
        public static final int action_save = 2132017216;
        public static final int activate_map = 2132017228;
        public static final int add_keyboard_dialog_title = 2132017231;
        public static final int add_new_keyboard_text = 2132017232;
        public static final int add_new_pair = 2132017233;
        public static final int add_new_romaji_map = 2132017234;
        /**
         * Blank final. Its value 2132017236 comes from the static block and falls between
         * add_new_romaji_map (2132017234) and and (2132017237), showing how the two kinds of field
         * interleave in one ordering.
         */
        public static final int ampersand_symbol;
        public static final int and = 2132017237;
        public static final int app_name = 2132017242;
        /**
         * Declared after app_name, yet numbered below it (2132017239 against 2132017242), because
         * the numbers follow alphabetical order, where "apo" sorts before "app". Declaration order
         * here is not a reliable guide to numeric order.
         */
        public static final int apostrophe;
        public static final int asterisk_symbol;
        public static final int at_mark;
        public static final int b;
        public static final int backtick;
        public static final int bracket_left;
        public static final int bracket_right;
        public static final int btn_add = 2132017260;
        public static final int btn_add_flick = 2132017261;
        public static final int btn_remove = 2132017262;
        public static final int c;
        public static final int caps_lock_icon;
        public static final int caret;
        public static final int char_previous = 2132017364;
        public static final int colon;
        public static final int comma;
        public static final int created_at_date = 2132017400;
        public static final int d;
        public static final int default_map = 2132017459;
        public static final int delete_in_long_press = 2132017464;
        public static final int delete_item_description = 2132017465;
        public static final int delete_key = 2132017466;
        public static final int delete_map = 2132017490;
        public static final int delete_pair = 2132017491;
        public static final int desc_add_new_layout = 2132017497;
        public static final int desc_delete_flick_mapping = 2132017498;
        public static final int desc_layout_options = 2132017499;
        public static final int dialog_cancel = 2132017501;
        public static final int dialog_delete = 2132017502;
        public static final int dialog_delete_message = 2132017503;
        public static final int dialog_delete_title = 2132017504;
        public static final int dollar_mark;
        public static final int done_text = 2132017508;
        public static final int drag_handle_description = 2132017510;
        public static final int e;
        public static final int edit_map_name = 2132017518;
        public static final int edit_pair = 2132017520;
        public static final int enable_direct_input_mode = 2132017549;
        public static final int enable_romaji_input = 2132017555;
        public static final int enter_key = 2132017567;
        public static final int export_romaji_maps = 2132017624;
        public static final int f;
        public static final int g;
        public static final int h;
        public static final int hello_blank_fragment = 2132017800;
        public static final int hint_flick_output = 2132017808;
        public static final int hint_key_label = 2132017809;
        public static final int hint_keyboard_name = 2132017810;
        public static final int horizontalbar;
        public static final int i;
        public static final int import_romaji_maps = 2132017817;
        public static final int j;
        public static final int k;
        public static final int kana_value_hint = 2132017836;
        public static final int key_right = 2132017847;
        public static final int key_switch = 2132017859;
        public static final int keyboard_english = 2132017894;
        public static final int keyboard_hide_key = 2132017900;
        public static final int keyboard_japanese = 2132017901;
        public static final int keyboard_kigou = 2132017902;
        public static final int keyboard_switch = 2132017933;
        public static final int keyboard_symbols = 2132017934;
        public static final int kigou_return = 2132018017;
        public static final int l;
        public static final int label_columns = 2132018019;
        public static final int label_key_type = 2132018021;
        public static final int label_rows = 2132018022;
        public static final int left_key = 2132018037;
        public static final int m;
        public static final int map_name_hint = 2132018070;
        /**
         * Set in the static block to 2132018071, one above the inline map_name_hint at 2132018070.
         */
        public static final int mark;
        public static final int md = 2132018094;
        public static final int n;
        public static final int o;
        public static final int p;
        public static final int paste_icon = 2132018236;
        public static final int period;
        public static final int preview_bubble_img = 2132018353;
        public static final int q;
        public static final int question;
        /**
         * The three qwety_ layout fields are inline constants at 2132018405, 2132018406 and
         * 2132018407. The static-block field r follows at 2132018408, and then the inline
         * redo_action_label follows at 2132018413.
         */
        public static final int qwety_kigou_layout = 2132018405;
        public static final int qwety_kigou_layout_normal = 2132018406;
        public static final int qwety_number_kigou_layout = 2132018407;
        public static final int r;
        public static final int redo_action_label = 2132018413;
        public static final int redo_symbol = 2132018414;
        public static final int reset_learn_dictionary = 2132018425;
        public static final int return_english = 2132018429;
        public static final int return_japanese = 2132018430;
        public static final int romaji_key_hint = 2132018432;
        public static final int s;
        public static final int semi_colon;
        public static final int sharp_symbol;
        public static final int shift_symbol;
        public static final int slash;
        /**
         * small_key (2132018629) and space_key (2132018632) are inline constants. slash,
         * space_english and space_japanese, around and between them, take 2132018628, 2132018630
         * and 2132018631 from the static block.
         */
        public static final int small_key = 2132018629;
        public static final int space_english;
        public static final int space_japanese;
        public static final int space_key = 2132018632;
        public static final int square_bracket_left;
        public static final int square_bracket_right;
        public static final int string_123;
        public static final int string_abc;
        public static final int string_abc_japanese;
        /**
         * string_emoji, string_enter_1 and string_kaomoji are inline constants at 2132018646 to
         * 2132018648. They sit right after string_abc_japanese (2132018645) and right before
         * string_key10_english (2132018649), both of which are set in the static block.
         */
        public static final int string_emoji = 2132018646;
        public static final int string_enter_1 = 2132018647;
        public static final int string_kaomoji = 2132018648;
        /**
         * The key fields are numbered in the sort order of their full names. string_key10_english
         * is 2132018649, the key11 pair takes 2132018651 and 2132018652, the key12 pair 2132018653
         * and 2132018654, and only then does string_key1_english get 2132018655, because '0', '1'
         * and '2' sort before '_'. Within every key number, the english variant is one below the
         * number variant.
         */
        public static final int string_key10_english;
        public static final int string_key10_number;
        /**
         * Only the key11 pair has declaration initializers. Its numbers 2132018651 and 2132018652
         * fill the gap between the key10 and key12 pairs, which the static block sets.
         */
        public static final int string_key11_english = 2132018651;
        public static final int string_key11_number = 2132018652;
        public static final int string_key12_english;
        public static final int string_key12_number;
        public static final int string_key1_english;
        public static final int string_key1_number;
        public static final int string_key2_english;
        public static final int string_key2_number;
        public static final int string_key3_english;
        public static final int string_key3_number;
        public static final int string_key4_english;
        public static final int string_key4_number;
        public static final int string_key5_english;
        public static final int string_key5_number;
        public static final int string_key6_english;
        public static final int string_key6_number;
        public static final int string_key7_english;
        public static final int string_key7_number;
        public static final int string_key8_english;
        public static final int string_key8_number;
        public static final int string_key9_english;
        public static final int string_key9_number;
        public static final int string_kuten;
        public static final int string_minus;
        public static final int string_quotation;
        public static final int string_small;
        /**
         * string_space_1 (2132018677) and string_ten_hatena (2132018678) are inline constants.
         * They sit between string_small (2132018676) and string_touten (2132018679), which the
         * static block sets.
         */
        public static final int string_space_1 = 2132018677;
        public static final int string_ten_hatena = 2132018678;
        public static final int string_touten;
        /**
         * These fields use hiragana letters in their identifiers, which Java permits, so the
         * source must be compiled with an encoding that reads these characters correctly, such as
         * UTF-8, or the identifiers will be misread. Their 46 values run without a gap from
         * 2132018680 for string_あ to 2132018725 for string_ん, in the declared order.
         */
        public static final int string_あ;
        public static final int string_い;
        public static final int string_う;
        public static final int string_え;
        public static final int string_お;
        public static final int string_か;
        public static final int string_き;
        public static final int string_く;
        public static final int string_け;
        public static final int string_こ;
        public static final int string_さ;
        public static final int string_し;
        public static final int string_す;
        public static final int string_せ;
        public static final int string_そ;
        public static final int string_た;
        public static final int string_ち;
        public static final int string_つ;
        public static final int string_て;
        public static final int string_と;
        public static final int string_な;
        public static final int string_に;
        public static final int string_ぬ;
        public static final int string_ね;
        public static final int string_の;
        public static final int string_は;
        public static final int string_ひ;
        public static final int string_ふ;
        public static final int string_へ;
        public static final int string_ほ;
        public static final int string_ま;
        public static final int string_み;
        public static final int string_む;
        public static final int string_め;
        public static final int string_も;
        public static final int string_や;
        public static final int string_ゆ;
        public static final int string_よ;
        public static final int string_ら;
        public static final int string_り;
        public static final int string_る;
        public static final int string_れ;
        public static final int string_ろ;
        public static final int string_わ;
        public static final int string_を;
        public static final int string_ん;
        public static final int t;
        public static final int tablet_code_bigger_than;
        public static final int tablet_code_bracket_left;
        public static final int tablet_code_bracket_right;
        /**
         * This is the only inline constant among the tablet_code_ and tablet_less_than fields. Its
         * value 2132018830 fills the gap between tablet_code_bracket_right (2132018829) and
         * tablet_less_than (2132018831).
         */
        public static final int tablet_double_quote = 2132018830;
        public static final int tablet_less_than;
        public static final int tablet_number_arrow_right;
        public static final int tablet_number_circle;
        public static final int tablet_number_command;
        public static final int tablet_number_day;
        public static final int tablet_number_divide;
        public static final int tablet_number_ellipsis;
        public static final int tablet_number_equal;
        public static final int tablet_number_hour;
        public static final int tablet_number_middle_dot;
        /**
         * Inline constant 2132018841, placed between tablet_number_middle_dot (2132018840) and
         * tablet_number_minute (2132018842), both set in the static block. The tablet_number_ run
         * climbs by one with no gap from arrow_right at 2132018832 to yen at 2132018852.
         */
        public static final int tablet_number_minus = 2132018841;
        public static final int tablet_number_minute;
        public static final int tablet_number_month;
        public static final int tablet_number_multiplication;
        public static final int tablet_number_music_note;
        public static final int tablet_number_percent;
        public static final int tablet_number_plus;
        public static final int tablet_number_post_mark;
        public static final int tablet_number_star;
        public static final int tablet_number_tilde;
        public static final int tablet_number_year;
        public static final int tablet_number_yen;
        public static final int tablet_straight_bar;
        /**
         * ten (2132018861, inline) and ten_ten (2132018862, static block) are adjacent in number
         * but are set in different places, so only ten can be a switch case label.
         */
        public static final int ten = 2132018861;
        public static final int ten_ten;
        /**
         * The title_ run is consecutive, from 2132018899 to 2132018906, and all eight fields are
         * inline constants.
         */
        public static final int title_activity_main = 2132018899;
        public static final int title_custom_layouts = 2132018900;
        public static final int title_dashboard = 2132018901;
        public static final int title_edit_key = 2132018902;
        public static final int title_flick_actions = 2132018903;
        public static final int title_learn_dictionary = 2132018904;
        public static final int title_notifications = 2132018905;
        public static final int title_settings = 2132018906;
        public static final int u;
        public static final int under_bar;
        /**
         * undo_icon (2132018921) is inline, and undo_symbol, set in the static block, follows it
         * by one at 2132018922. under_bar just before them is also a static-block field, at
         * 2132018915.
         */
        public static final int undo_action_label = 2132018916;
        public static final int undo_icon = 2132018921;
        public static final int undo_symbol;
        public static final int v;
        public static final int vibration_default = 2132018946;
        public static final int w;
        public static final int x;
        public static final int y;
        public static final int z;
        /**
         * Last field of the holder. The static block gives it 2132018962, the highest number in
         * string.
         */
        public static final int zenkaku;

        private string() {
        }

        static {
            // Runs once, when string is first actively used, for example on the first read of any
            // blank final here. It assigns every field declared without an initializer, and javac
            // rejects the class if such a field is left unassigned or assigned twice. Reading an
            // inline constant such as app_name from another class does not trigger this block,
            // since that value was copied in at compile time.
            _0 = 2132017152;
            _1 = 2132017153;
            _2 = 2132017154;
            _3 = 2132017155;
            _4 = 2132017156;
            _5 = 2132017157;
            _6 = 2132017158;
            // _7 jumps to 2132017160 because 2132017159 already belongs to _60_62, which is
            // declared with its own initializer.
            _7 = 2132017160;
            _8 = 2132017161;
            _9 = 2132017162;
            a = 2132017163;
            ampersand_symbol = 2132017236;
            apostrophe = 2132017239;
            asterisk_symbol = 2132017245;
            at_mark = 2132017246;
            b = 2132017249;
            backtick = 2132017251;
            bracket_left = 2132017258;
            bracket_right = 2132017259;
            c = 2132017263;
            caps_lock_icon = 2132017341;
            caret = 2132017342;
            colon = 2132017378;
            comma = 2132017379;
            d = 2132017448;
            dollar_mark = 2132017507;
            e = 2132017514;
            f = 2132017703;
            g = 2132017731;
            h = 2132017798;
            horizontalbar = 2132017812;
            i = 2132017813;
            j = 2132017829;
            k = 2132017830;
            l = 2132018018;
            m = 2132018052;
            mark = 2132018071;
            n = 2132018176;
            o = 2132018221;
            p = 2132018230;
            period = 2132018241;
            q = 2132018355;
            question = 2132018356;
            r = 2132018408;
            s = 2132018434;
            semi_colon = 2132018449;
            sharp_symbol = 2132018568;
            shift_symbol = 2132018569;
            slash = 2132018628;
            space_english = 2132018630;
            space_japanese = 2132018631;
            square_bracket_left = 2132018640;
            square_bracket_right = 2132018641;
            string_123 = 2132018643;
            string_abc = 2132018644;
            string_abc_japanese = 2132018645;
            string_key10_english = 2132018649;
            string_key10_number = 2132018650;
            string_key12_english = 2132018653;
            string_key12_number = 2132018654;
            string_key1_english = 2132018655;
            string_key1_number = 2132018656;
            string_key2_english = 2132018657;
            string_key2_number = 2132018658;
            string_key3_english = 2132018659;
            string_key3_number = 2132018660;
            string_key4_english = 2132018661;
            string_key4_number = 2132018662;
            string_key5_english = 2132018663;
            string_key5_number = 2132018664;
            string_key6_english = 2132018665;
            string_key6_number = 2132018666;
            string_key7_english = 2132018667;
            string_key7_number = 2132018668;
            string_key8_english = 2132018669;
            string_key8_number = 2132018670;
            string_key9_english = 2132018671;
            string_key9_number = 2132018672;
            string_kuten = 2132018673;
            string_minus = 2132018674;
            string_quotation = 2132018675;
            string_small = 2132018676;
            string_touten = 2132018679;
            string_あ = 2132018680;
            string_い = 2132018681;
            string_う = 2132018682;
            string_え = 2132018683;
            string_お = 2132018684;
            string_か = 2132018685;
            string_き = 2132018686;
            string_く = 2132018687;
            string_け = 2132018688;
            string_こ = 2132018689;
            string_さ = 2132018690;
            string_し = 2132018691;
            string_す = 2132018692;
            string_せ = 2132018693;
            string_そ = 2132018694;
            string_た = 2132018695;
            string_ち = 2132018696;
            string_つ = 2132018697;
            string_て = 2132018698;
            string_と = 2132018699;
            string_な = 2132018700;
            string_に = 2132018701;
            string_ぬ = 2132018702;
            string_ね = 2132018703;
            string_の = 2132018704;
            string_は = 2132018705;
            string_ひ = 2132018706;
            string_ふ = 2132018707;
            string_へ = 2132018708;
            string_ほ = 2132018709;
            string_ま = 2132018710;
            string_み = 2132018711;
            string_む = 2132018712;
            string_め = 2132018713;
            string_も = 2132018714;
            string_や = 2132018715;
            string_ゆ = 2132018716;
            string_よ = 2132018717;
            string_ら = 2132018718;
            string_り = 2132018719;
            string_る = 2132018720;
            string_れ = 2132018721;
            string_ろ = 2132018722;
            string_わ = 2132018723;
            string_を = 2132018724;
            string_ん = 2132018725;
            t = 2132018826;
            tablet_code_bigger_than = 2132018827;
            tablet_code_bracket_left = 2132018828;
            tablet_code_bracket_right = 2132018829;
            tablet_less_than = 2132018831;
            tablet_number_arrow_right = 2132018832;
            tablet_number_circle = 2132018833;
            tablet_number_command = 2132018834;
            tablet_number_day = 2132018835;
            tablet_number_divide = 2132018836;
            tablet_number_ellipsis = 2132018837;
            tablet_number_equal = 2132018838;
            tablet_number_hour = 2132018839;
            tablet_number_middle_dot = 2132018840;
            tablet_number_minute = 2132018842;
            tablet_number_month = 2132018843;
            tablet_number_multiplication = 2132018844;
            tablet_number_music_note = 2132018845;
            tablet_number_percent = 2132018846;
            tablet_number_plus = 2132018847;
            tablet_number_post_mark = 2132018848;
            tablet_number_star = 2132018849;
            tablet_number_tilde = 2132018850;
            tablet_number_year = 2132018851;
            tablet_number_yen = 2132018852;
            tablet_straight_bar = 2132018854;
            ten_ten = 2132018862;
            u = 2132018914;
            under_bar = 2132018915;
            undo_symbol = 2132018922;
            v = 2132018942;
            w = 2132018954;
            x = 2132018957;
            y = 2132018958;
            z = 2132018961;
            // zenkaku closes the block. Any new blank final added to this holder must also gain an
            // assignment here, or compilation fails.
            zenkaku = 2132018962;
        }
    }

    /**
     * Follows the same mixed pattern as string: some fields are set inline and others in the
     * static block, with both kinds sharing one rising sequence in alphabetical name order.
     */
    public static final class drawable {
        public static final int align_horizontal_left_24px = 2131230840;
        public static final int align_horizontal_right_24px = 2131230841;
        public static final int arrows_output_24px = 2131230842;
        /**
         * backspace_24px and its two variants are blank finals set to 2131230845, 2131230846 and
         * 2131230847. They come directly before the inline baseline_add_circle_outline_24 at
         * 2131230848.
         */
        public static final int backspace_24px;
        public static final int backspace_24px_after_cursor;
        public static final int backspace_24px_until_symbol;
        public static final int baseline_add_circle_outline_24 = 2131230848;
        public static final int baseline_arrow_left_24;
        public static final int baseline_arrow_right_24;
        public static final int baseline_arrow_right_alt_24;
        public static final int baseline_backspace_24;
        /**
         * From baseline_arrow_left_24 at 2131230849 to baseline_space_bar_24 at 2131230862, the
         * numbers rise by one per field. Inline constants such as baseline_check_24 (2131230853)
         * are mixed with static-block fields such as baseline_emoji_emotions_24 (2131230855).
         */
        public static final int baseline_check_24 = 2131230853;
        public static final int baseline_delete_24 = 2131230854;
        public static final int baseline_emoji_emotions_24;
        public static final int baseline_keyboard_arrow_down_24 = 2131230856;
        public static final int baseline_keyboard_return_24;
        public static final int baseline_save_24 = 2131230858;
        public static final int baseline_search_24 = 2131230859;
        public static final int baseline_settings_24 = 2131230860;
        public static final int baseline_share_24;
        public static final int baseline_space_bar_24;
        public static final int book_3_24px = 2131230864;
        public static final int calendar_today_24px = 2131230873;
        public static final int caps_lock;
        public static final int caps_lock_on_bg;
        public static final int caps_lock_outline;
        public static final int celebration_24dp;
        public static final int clip_board;
        public static final int content_copy_24dp;
        public static final int content_cut_24dp;
        public static final int content_paste_24px;
        public static final int dictionary_24px = 2131230887;
        public static final int download_24px = 2131230888;
        public static final int emoji_symbols;
        public static final int emoticon_24px;
        public static final int english_small;
        /**
         * enter_key_bg (2131230892) is followed by fastfood_24dp at 2131230974, a jump of 82, and
         * no field in this holder holds the numbers in between.
         */
        public static final int enter_key_bg = 2131230892;
        public static final int fastfood_24dp;
        public static final int flag_24dp;
        public static final int henkan;
        public static final int history_24dp;
        public static final int ic_close = 2131230988;
        public static final int ic_custom_icon;
        public static final int ic_drag_handle = 2131230990;
        public static final int ic_launcher_background = 2131230994;
        public static final int ic_launcher_foreground = 2131230995;
        /**
         * input_mode_direct_24px (2131231014) is the last inline field before a static-block run.
         * That run starts with input_mode_english_custom at 2131231015 and continues by one,
         * through the kana and key_preview_bubble fields, to keyboard_command_key_24px at
         * 2131231034.
         */
        public static final int incognito = 2131231011;
        public static final int input_24px = 2131231012;
        public static final int input_mode_composing_24px = 2131231013;
        public static final int input_mode_direct_24px = 2131231014;
        public static final int input_mode_english_custom;
        public static final int input_mode_english_select;
        public static final int input_mode_english_select_tablet;
        public static final int input_mode_japanese_select;
        public static final int input_mode_japanese_select_custom;
        public static final int input_mode_japanese_select_tablet;
        public static final int input_mode_number_select;
        public static final int input_mode_number_select_custom;
        public static final int input_mode_number_select_tablet;
        public static final int kana_small;
        public static final int kana_small_custom;
        public static final int katakana;
        /**
         * The six key_preview_bubble fields are numbered in their declared alphabetical order, so
         * key_preview_bubble_left_material at 2131231029 comes before key_preview_bubble_material
         * at 2131231030.
         */
        public static final int key_preview_bubble;
        public static final int key_preview_bubble_left;
        public static final int key_preview_bubble_left_material;
        public static final int key_preview_bubble_material;
        public static final int key_preview_bubble_right;
        public static final int key_preview_bubble_right_material;
        public static final int keyboard_24px;
        public static final int keyboard_command_key_24px;
        /**
         * keyboard_floating_24px through keyboard_tab_24px are inline constants, from 2131231035
         * to 2131231041. The static block then resumes with language_24dp at 2131231042.
         */
        public static final int keyboard_floating_24px = 2131231035;
        public static final int keyboard_kigou = 2131231036;
        public static final int keyboard_normal_24px = 2131231037;
        public static final int keyboard_root_material = 2131231038;
        public static final int keyboard_root_material_floating = 2131231039;
        public static final int keyboard_selection_delete_icon_bg = 2131231040;
        public static final int keyboard_tab_24px = 2131231041;
        public static final int language_24dp;
        public static final int language_japanese_kana_24px;
        public static final int language_japanese_kana_left_24px;
        public static final int language_japanese_kana_left_bold_24px;
        public static final int language_japanese_kana_right_24px;
        public static final int language_japanese_kana_right_bold_24px;
        public static final int lightbulb_24dp;
        public static final int list_item_selector = 2131231049;
        public static final int logo_key;
        public static final int main_key_view_bg = 2131231063;
        public static final int mode_key_bg = 2131231086;
        public static final int mood_24px;
        public static final int more_vert_24px = 2131231089;
        public static final int number_small;
        public static final int open_bracket;
        public static final int outline_arrow_downward_alt_24;
        public static final int outline_arrow_drop_down_24;
        public static final int outline_arrow_drop_up_24;
        public static final int outline_arrow_left_alt_24;
        public static final int outline_arrow_right_alt_24;
        public static final int outline_arrow_upward_alt_24;
        /**
         * Inline at 2131231149, directly after the static-block outline_arrow_upward_alt_24 at
         * 2131231148, which ends a run of six outline_arrow fields.
         */
        public static final int outline_border_color_24 = 2131231149;
        public static final int pager_item_background = 2131231150;
        public static final int person_24dp;
        public static final int pets_24dp;
        public static final int popup_window_transparent;
        public static final int question_mark_24dp;
        public static final int qwerty_key_side_bg = 2131231157;
        public static final int qwerty_number;
        public static final int qwerty_symbol;
        public static final int radio_flat_regular = 2131231160;
        public static final int radio_flat_selected = 2131231161;
        public static final int radio_flat_selector = 2131231162;
        public static final int recyclerview_item_bg = 2131231163;
        public static final int recyclerview_item_bg_material = 2131231164;
        public static final int recyclerview_size_button_bg = 2131231165;
        public static final int recyclerview_size_button_bg_material = 2131231166;
        public static final int remove;
        public static final int resize_border = 2131231168;
        public static final int resize_handle = 2131231169;
        public static final int round_key_bg_material;
        public static final int round_key_bg_material_light;
        public static final int rounded_corners_bg = 2131231172;
        public static final int rounded_corners_bg_material_dark = 2131231173;
        public static final int rounded_corners_bg_material_root = 2131231174;
        public static final int rounded_corners_bg_root = 2131231175;
        public static final int rounded_corners_bg_suggestion = 2131231176;
        /**
         * The selector_corner group splits by position. The four bottom_ fields are blank finals
         * set to 2131231177 through 2131231180, and the four top_ fields are inline constants at
         * 2131231181 through 2131231184.
         */
        public static final int selector_corner_bottom_left;
        public static final int selector_corner_bottom_left_material;
        public static final int selector_corner_bottom_right;
        public static final int selector_corner_bottom_right_material;
        public static final int selector_corner_top_left = 2131231181;
        public static final int selector_corner_top_left_material = 2131231182;
        public static final int selector_corner_top_right = 2131231183;
        public static final int selector_corner_top_right_material = 2131231184;
        public static final int send_24px = 2131231185;
        public static final int settings_voice_24px;
        public static final int shift_24px;
        public static final int shift_fill_24px;
        /**
         * Inline at 2131231193, right after shift_fill_24px (2131231188, static block). The
         * settings_voice, shift and shift_fill fields from 2131231186 to 2131231188 are set in the
         * static block, while send_24px before them is inline at 2131231185.
         */
        public static final int space_bar = 2131231193;
        public static final int square_corners_bg_material_root = 2131231194;
        public static final int square_corners_bg_root = 2131231195;
        public static final int star_24px;
        public static final int suggestion_icon_bg = 2131231197;
        public static final int suggestion_item_background = 2131231198;
        public static final int swap_horiz_24px = 2131231199;
        public static final int symbol;
        public static final int symbol_keyboard_buttons_bg = 2131231201;
        public static final int tab_icon_color_selector = 2131231202;
        public static final int tab_item_background = 2131231203;
        public static final int table_lamp_24px = 2131231204;
        public static final int tablet_keyboard_center_bg = 2131231205;
        public static final int tablet_keyboard_center_bg_material;
        public static final int ten_key_active_bg = 2131231207;
        public static final int ten_keys_center_bg = 2131231208;
        /**
         * ten_keys_center_bg (2131231208) is inline, while its two material variants (2131231209,
         * 2131231210) and the three ten_keys_side_bg fields (2131231211 to 2131231213) come from
         * the static block. Whether a field is inline is not tied to its name family.
         */
        public static final int ten_keys_center_bg_material;
        public static final int ten_keys_center_bg_material_light;
        public static final int ten_keys_side_bg;
        public static final int ten_keys_side_bg_material;
        public static final int ten_keys_side_bg_material_light;
        public static final int text_select_start_24dp;
        public static final int thumb_up_24dp;
        public static final int travel_explore_24dp;
        public static final int undo_24px;
        public static final int upload_file_24px = 2131231224;
        /**
         * Gets 2131231225 in the static block, one above the inline upload_file_24px, which makes
         * it the highest number in drawable.
         */
        public static final int zenkaku_pressed_bg;

        private drawable() {
        }

        static {
            // Assigns the blank finals of drawable, in declaration order. Like the string block,
            // it runs on first active use of the holder, not when another class reads one of the
            // inline constants.
            backspace_24px = 2131230845;
            backspace_24px_after_cursor = 2131230846;
            backspace_24px_until_symbol = 2131230847;
            baseline_arrow_left_24 = 2131230849;
            baseline_arrow_right_24 = 2131230850;
            baseline_arrow_right_alt_24 = 2131230851;
            baseline_backspace_24 = 2131230852;
            baseline_emoji_emotions_24 = 2131230855;
            baseline_keyboard_return_24 = 2131230857;
            baseline_share_24 = 2131230861;
            baseline_space_bar_24 = 2131230862;
            caps_lock = 2131230874;
            caps_lock_on_bg = 2131230875;
            caps_lock_outline = 2131230876;
            celebration_24dp = 2131230877;
            clip_board = 2131230878;
            content_copy_24dp = 2131230879;
            content_cut_24dp = 2131230880;
            content_paste_24px = 2131230881;
            emoji_symbols = 2131230889;
            emoticon_24px = 2131230890;
            english_small = 2131230891;
            fastfood_24dp = 2131230974;
            flag_24dp = 2131230975;
            henkan = 2131230976;
            history_24dp = 2131230977;
            ic_custom_icon = 2131230989;
            input_mode_english_custom = 2131231015;
            input_mode_english_select = 2131231016;
            input_mode_english_select_tablet = 2131231017;
            input_mode_japanese_select = 2131231018;
            input_mode_japanese_select_custom = 2131231019;
            input_mode_japanese_select_tablet = 2131231020;
            input_mode_number_select = 2131231021;
            input_mode_number_select_custom = 2131231022;
            input_mode_number_select_tablet = 2131231023;
            kana_small = 2131231024;
            kana_small_custom = 2131231025;
            katakana = 2131231026;
            key_preview_bubble = 2131231027;
            key_preview_bubble_left = 2131231028;
            key_preview_bubble_left_material = 2131231029;
            key_preview_bubble_material = 2131231030;
            key_preview_bubble_right = 2131231031;
            key_preview_bubble_right_material = 2131231032;
            keyboard_24px = 2131231033;
            keyboard_command_key_24px = 2131231034;
            language_24dp = 2131231042;
            language_japanese_kana_24px = 2131231043;
            language_japanese_kana_left_24px = 2131231044;
            language_japanese_kana_left_bold_24px = 2131231045;
            language_japanese_kana_right_24px = 2131231046;
            language_japanese_kana_right_bold_24px = 2131231047;
            lightbulb_24dp = 2131231048;
            logo_key = 2131231050;
            mood_24px = 2131231087;
            number_small = 2131231141;
            open_bracket = 2131231142;
            outline_arrow_downward_alt_24 = 2131231143;
            outline_arrow_drop_down_24 = 2131231144;
            outline_arrow_drop_up_24 = 2131231145;
            outline_arrow_left_alt_24 = 2131231146;
            outline_arrow_right_alt_24 = 2131231147;
            outline_arrow_upward_alt_24 = 2131231148;
            person_24dp = 2131231151;
            pets_24dp = 2131231152;
            popup_window_transparent = 2131231154;
            question_mark_24dp = 2131231156;
            qwerty_number = 2131231158;
            qwerty_symbol = 2131231159;
            remove = 2131231167;
            round_key_bg_material = 2131231170;
            round_key_bg_material_light = 2131231171;
            selector_corner_bottom_left = 2131231177;
            selector_corner_bottom_left_material = 2131231178;
            selector_corner_bottom_right = 2131231179;
            selector_corner_bottom_right_material = 2131231180;
            settings_voice_24px = 2131231186;
            shift_24px = 2131231187;
            shift_fill_24px = 2131231188;
            star_24px = 2131231196;
            symbol = 2131231200;
            tablet_keyboard_center_bg_material = 2131231206;
            ten_keys_center_bg_material = 2131231209;
            ten_keys_center_bg_material_light = 2131231210;
            ten_keys_side_bg = 2131231211;
            ten_keys_side_bg_material = 2131231212;
            ten_keys_side_bg_material_light = 2131231213;
            text_select_start_24dp = 2131231215;
            thumb_up_24dp = 2131231216;
            travel_explore_24dp = 2131231222;
            undo_24px = 2131231223;
            zenkaku_pressed_bg = 2131231225;
        }
    }

    /**
     * Every field is set inline, so the whole holder consists of compile-time constants, and any
     * reader gets the number javac copied in when it compiled.
     */
    public static final class dimen {
        public static final int candidate_vertical_padding = 2131165266;
        public static final int candidate_view_size = 2131165267;
        public static final int enter_key_height = 2131165345;
        public static final int grid_spacing = 2131165384;
        /**
         * Spelled with a double underscore, it holds 2131165395 and comes just before
         * key_elevation (2131165396), because '_' sorts before 'e'. References must use this exact
         * spelling.
         */
        public static final int key__number_text_size = 2131165395;
        public static final int key_elevation = 2131165396;
        public static final int key_height = 2131165397;
        public static final int key_height_land = 2131165398;
        public static final int key_height_number_only_right_column = 2131165399;
        public static final int key_height_number_only_right_column_land = 2131165400;
        public static final int key_icon_padding = 2131165401;
        public static final int key_margin_end_size = 2131165402;
        public static final int key_margin_horizontal_size = 2131165403;
        public static final int key_margin_start_size = 2131165404;
        public static final int key_margin_vertical_size = 2131165405;
        public static final int key_number_height = 2131165406;
        public static final int key_parent_horizontal_margin = 2131165407;
        public static final int key_side_min_width = 2131165408;
        public static final int key_text_land_size = 2131165409;
        public static final int key_text_size = 2131165410;
        public static final int key_text_size_land = 2131165411;
        public static final int key_width = 2131165412;
        public static final int key_width_size = 2131165413;
        public static final int keyboard_height = 2131165414;
        public static final int keyboard_height_inside = 2131165415;
        public static final int keyboard_height_land = 2131165416;
        public static final int keyboard_kanji_size = 2131165417;
        public static final int keyboard_number_height_land = 2131165418;
        public static final int keyboard_qwerty_land = 2131165419;
        public static final int keyboard_side_boarder_height = 2131165420;
        public static final int keyboard_side_boarder_height_land = 2131165421;
        public static final int keyboard_small_icon_size = 2131165422;
        public static final int main_key_padding = 2131166037;
        /**
         * main_key_padding jumps to 2131166037 after keyboard_small_icon_size at 2131165422, and
         * pop_view_size to 2131166321, so the numbers in this holder are ordered but not dense.
         */
        public static final int pop_view_size = 2131166321;
        public static final int qwerty_key_horizontal_size = 2131166329;
        public static final int qwerty_key_text_size = 2131166330;
        public static final int qwerty_key_vertical_margin = 2131166331;
        public static final int qwerty_key_vertical_size = 2131166332;
        public static final int qwerty_keyboard_height = 2131166333;
        public static final int qwerty_side_key_elevation_size = 2131166334;
        public static final int qwerty_side_key_switch_mode_text_size = 2131166335;
        public static final int qwerty_side_key_text_size = 2131166336;
        /**
         * The qwety_ fields (2131166337 to 2131166340) follow the qwerty_ ones (2131166329 to
         * 2131166336) because "qwer" sorts before "qwet". The two spellings are separate names,
         * and a reference must use the exact one declared.
         */
        public static final int qwety_key_text_horizontal_size = 2131166337;
        public static final int qwety_key_text_size = 2131166338;
        public static final int qwety_line_horizontal_size = 2131166339;
        public static final int qwety_line_size = 2131166340;
        public static final int setting_view_margin_bottom = 2131166342;
        public static final int tablet_side_key_portrait_width = 2131166344;
        public static final int tablet_side_key_width = 2131166345;

        private dimen() {
        }
    }

    /**
     * Six fields are blank finals set in the static block: black, candidate_background,
     * enter_key_bg, keyboard_bg, keyboard_icon_color and white. The rest are inline constants.
     */
    public static final class color {
        public static final int black;
        public static final int blue = 2131099682;
        public static final int blue_primary_color = 2131099683;
        public static final int button_color = 2131099690;
        public static final int candidate_background;
        public static final int candidate_normal = 2131099696;
        public static final int candidate_other = 2131099697;
        public static final int candidate_recommended = 2131099698;
        public static final int char_in_edit_color = 2131099703;
        /**
         * enter_key_bg (2131099746, static block) and enter_key_press (2131099747, inline) are
         * neighbours in number but differ in kind, so only enter_key_press may be used as a switch
         * case label.
         */
        public static final int enter_key_bg;
        public static final int enter_key_press = 2131099747;
        public static final int gray = 2131099759;
        public static final int green = 2131099760;
        /**
         * Numbered 2131099764, just below keyboard_bg (2131099765), because the uppercase 'S'
         * sorts before the lowercase 'b' in a plain character comparison.
         */
        public static final int keyShadowColor = 2131099764;
        public static final int keyboard_bg;
        public static final int keyboard_boarder_color = 2131099766;
        public static final int keyboard_enter_key_color = 2131099767;
        public static final int keyboard_icon_color;
        public static final int keyboard_icon_color_second = 2131099769;
        public static final int keyboard_key_bg = 2131099770;
        public static final int keyboard_prev_char_icon_color = 2131099771;
        public static final int keyboard_prev_char_icon_disabled_color = 2131099772;
        /**
         * main_text_color jumps to 2131100379 after keyboard_prev_char_icon_disabled_color at
         * 2131099772, and mint then jumps again to 2131100551.
         */
        public static final int main_text_color = 2131100379;
        public static final int mint = 2131100551;
        public static final int mint_dark = 2131100552;
        public static final int mint_light = 2131100553;
        public static final int mode_key_bg = 2131100554;
        public static final int navy = 2131100610;
        public static final int orange = 2131100614;
        public static final int orange2 = 2131100615;
        public static final int orange_dark = 2131100616;
        public static final int orange_light = 2131100617;
        public static final int popup_bg = 2131100618;
        public static final int popup_bg_active = 2131100619;
        public static final int popup_bg_stroke = 2131100620;
        public static final int purple_200 = 2131100630;
        public static final int purple_500 = 2131100631;
        public static final int purple_700 = 2131100632;
        public static final int qwerty_sub_text_color = 2131100633;
        public static final int qwety_bg_color = 2131100634;
        public static final int qwety_cap_on_bg_color = 2131100635;
        public static final int qwety_key_bg_color = 2131100636;
        public static final int qwety_key_bg_color_2 = 2131100637;
        public static final int qwety_suggestion_bg_color = 2131100638;
        public static final int recycler_view_size_change_button_tint = 2131100639;
        public static final int red = 2131100640;
        public static final int red_dark = 2131100641;
        public static final int selectedTabColor = 2131100648;
        public static final int side_key_disable_color = 2131100649;
        public static final int sky = 2131100650;
        public static final int sky_dark = 2131100651;
        public static final int sky_light = 2131100652;
        public static final int specialKeyShadowColor = 2131100653;
        public static final int sub_text_color = 2131100654;
        public static final int suggestion_view_bg = 2131100655;
        public static final int symbol_text_color = 2131100662;
        public static final int tab_icon_color_selector = 2131100663;
        public static final int tab_selected = 2131100664;
        public static final int tab_unselected = 2131100665;
        public static final int teal_200 = 2131100666;
        public static final int teal_700 = 2131100667;
        public static final int triangle = 2131100670;
        public static final int violet = 2131100671;
        public static final int violet_dark = 2131100672;
        public static final int violet_light = 2131100673;
        /**
         * Set in the static block to 2131100674, one above violet_light and the highest number in
         * color.
         */
        public static final int white;

        private color() {
        }

        static {
            // Runs on first active use of color. Reading an inline field such as color.blue from
            // another class does not run it.
            black = 2131099681;
            candidate_background = 2131099695;
            enter_key_bg = 2131099746;
            keyboard_bg = 2131099765;
            keyboard_icon_color = 2131099768;
            white = 2131100674;
        }
    }

    /**
     * Pairs an int array with index constants into it, so a caller can pick one attribute out of
     * the array by name rather than by a bare position.
     */
    public static final class styleable {
        /**
         * The index fields are blank finals set in the static block, so they are not constant
         * expressions and cannot be used as switch case labels.
         */
        public static final int BubbleLayout_bl_arrowDirection;
        public static final int BubbleLayout_bl_arrowHeight;
        public static final int BubbleLayout_bl_arrowPosition;
        public static final int BubbleLayout_bl_arrowWidth;
        public static final int BubbleLayout_bl_bubbleColor;
        public static final int BubbleLayout_bl_cornersRadius;
        public static final int BubbleLayout_bl_strokeColor;
        public static final int BubbleLayout_bl_strokeWidth;
        public static final int[] BubbleLayout;

        private styleable() {
        }

        static {
            // Worked example: BubbleLayout_bl_bubbleColor is 4, and BubbleLayout[4] is 2130968716,
            // which equals attr.bl_bubbleColor. The same match holds for every index from 0
            // (arrowDirection, 2130968712) to 7 (strokeWidth, 2130968719). Adding an attribute
            // means appending its number and giving it index 8, while inserting one mid-array
            // would shift every later position and its index constant.
            BubbleLayout = new int[]{2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719};
            // Indices 0 to 7 cover the whole eight-element array, and an index outside that range
            // throws ArrayIndexOutOfBoundsException on access.
            BubbleLayout_bl_arrowDirection = 0;
            BubbleLayout_bl_arrowHeight = 1;
            BubbleLayout_bl_arrowPosition = 2;
            BubbleLayout_bl_arrowWidth = 3;
            BubbleLayout_bl_bubbleColor = 4;
            BubbleLayout_bl_cornersRadius = 5;
            BubbleLayout_bl_strokeColor = 6;
            BubbleLayout_bl_strokeWidth = 7;
        }
    }
}
