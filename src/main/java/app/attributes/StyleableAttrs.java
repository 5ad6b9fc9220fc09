/*
 * Holds fixed tables of integer attribute ids, one public static array per styleable group, in a
 * class declared abstract with no methods, so callers read the arrays directly. Every array lists
 * its ids in strictly ascending order, so no id repeats within one array. An id's only link to
 * anything is its index in its array, so inserting, removing or reordering an entry shifts the
 * index of every later entry. The same id often appears in several arrays, such as 2130969789 and
 * 2130969800, which recur across many groups.
 */
package app.attributes;

// Attribute id arrays of styleable resources.
public abstract class StyleableAttrs {

    /**
     * 28 ids, mostly one run from 2130968675 to 2130968692 with only 2130968681 skipped, then a
     * sparse tail ending at 2130970155.
     */
    public static final int[] ButtonAttrs = new int[]{
            2130968652,
            2130968665,
            2130968675,
            2130968676,
            2130968677,
            2130968678,
            2130968679,
            2130968680,
            2130968682,
            2130968683,
            2130968684,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130968689,
            2130968690,
            2130968691,
            2130968692,
            2130969273,
            2130969274,
            2130969360,
            2130969538,
            2130969543,
            2130969648,
            2130969650,
            2130970154,
            2130970155,
    };

    /**
     * Five ids; the last two, 2130969789 and 2130969800, form the pair that makes up PanelAttrs
     * and recurs in many other arrays.
     */
    public static final int[] ChipAttrs = new int[]{
            16843072,
            2130968921,
            2130969320,
            2130969789,
            2130969800,
    };

    /**
     * 25 ids; its first five entries equal the first five of ActionBarAttrs, so any index below 5
     * holds the same id in both arrays.
     */
    public static final int[] CardAttrs = new int[]{
            16843039,
            16843040,
            16843840,
            2130968673,
            2130968701,
            2130968702,
            2130968703,
            2130968704,
            2130968705,
            2130968706,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130969232,
            2130969476,
            2130969477,
            2130969478,
            2130969664,
            2130969666,
            2130969667,
            2130969671,
            2130969789,
            2130969800,
            2130969813,
    };

    /**
     * Eleven consecutive ids from 2130968769 to 2130968779, so entry i is 2130968769 + i; index 4
     * holds 2130968773.
     */
    public static final int[] DrawerAttrs = new int[]{
            2130968769,
            2130968770,
            2130968771,
            2130968772,
            2130968773,
            2130968774,
            2130968775,
            2130968776,
            2130968777,
            2130968778,
            2130968779,
    };

    /**
     * 42 ids, the second largest array here after LayoutAttrs; its first entry 16842804 is also
     * the first of ExpandableAttrs, MotionAttrs and GroupAttrs.
     */
    public static final int[] ToolbarAttrs = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968790,
            2130968791,
            2130968795,
            2130968796,
            2130968799,
            2130968800,
            2130968801,
            2130968803,
            2130968804,
            2130968805,
            2130968806,
            2130968807,
            2130968808,
            2130968809,
            2130968814,
            2130968815,
            2130968816,
            2130968818,
            2130968833,
            2130968834,
            2130968835,
            2130968836,
            2130968837,
            2130968838,
            2130968839,
            2130969103,
            2130969257,
            2130969277,
            2130969283,
            2130969758,
            2130969789,
            2130969800,
            2130969822,
            2130970028,
            2130970043,
    };

    /**
     * Seven ids; 2130969849 sits at index 6 here but at index 7 in FrameAttrs, so equal ids need
     * not share a position across arrays.
     */
    public static final int[] SliderAttrs = new int[]{
            2130968789,
            2130968810,
            2130968811,
            2130968812,
            2130969786,
            2130969847,
            2130969849,
    };

    /**
     * Two ids; 2130968832 sits at index 1 even though the values between the two are absent,
     * because position follows order, not value.
     */
    public static final int[] SwitchAttrs = new int[]{
            2130968829,
            2130968832,
    };

    /**
     * Three ids; the middle entry 2130969510 is the single entry of ThemeAttrs.
     */
    public static final int[] TabAttrs = new int[]{
            2130968830,
            2130969510,
            2130969787,
    };

    /**
     * Two consecutive ids; the first, 2130968699, is also the single entry of MenuAttrs.
     */
    public static final int[] SpinnerAttrs = new int[]{
            2130968699,
            2130968700,
    };

    /**
     * 17 ids, starting with 16842766, the same first entry as ImageAttrs, FrameAttrs, ColorAttrs
     * and LayoutAttrs.
     */
    public static final int[] ListAttrs = new int[]{
            16842766,
            2130968673,
            2130968674,
            2130968723,
            2130969081,
            2130969103,
            2130969160,
            2130969161,
            2130969257,
            2130969275,
            2130969540,
            2130969724,
            2130969758,
            2130969789,
            2130969800,
            2130969822,
            2130970147,
    };

    /**
     * A one-entry array, so its only valid index is 0 and any larger index is out of bounds.
     */
    public static final int[] MenuAttrs = new int[]{
            2130968699,
    };

    /**
     * Two ids that appear in no other array here.
     */
    public static final int[] DialogAttrs = new int[]{
            2130969270,
            2130969452,
    };

    /**
     * Three ids, the two smaller ones listed before 2130969226 to keep the ascending order.
     */
    public static final int[] SearchAttrs = new int[]{
            16843017,
            16843264,
            2130969226,
    };

    /**
     * Five ids: four consecutive ones from 2130968666 to 2130968669, then 2130968673, which
     * CardAttrs, ListAttrs and several other arrays also hold.
     */
    public static final int[] ProgressAttrs = new int[]{
            2130968666,
            2130968667,
            2130968668,
            2130968669,
            2130968673,
    };

    /**
     * Seven ids, ending with the consecutive run 2130969842 to 2130969845.
     */
    public static final int[] RatingAttrs = new int[]{
            16843296,
            16843916,
            2130969071,
            2130969842,
            2130969843,
            2130969844,
            2130969845,
    };

    /**
     * 24 ids; entries 2 through 5 are the consecutive run 16843191 to 16843194, the same four that
     * open PopupAttrs.
     */
    public static final int[] TextAttrs = new int[]{
            16842964,
            16843014,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968673,
            2130968674,
            2130968973,
            2130969081,
            2130969276,
            2130969278,
            2130969280,
            2130969281,
            2130969284,
            2130969285,
            2130969658,
            2130969758,
            2130969789,
            2130969800,
            2130969899,
            2130969900,
            2130970095,
    };

    /**
     * Six ids; five also appear in FrameAttrs, but 2130968756 at index 2 does not.
     */
    public static final int[] ImageAttrs = new int[]{
            16842766,
            16843027,
            2130968756,
            2130969308,
            2130969789,
            2130969800,
    };

    /**
     * Eight ids; 2130969789 is at index 5 here but at index 4 in ImageAttrs, because 2130969786
     * precedes it here.
     */
    public static final int[] FrameAttrs = new int[]{
            16842766,
            16843027,
            2130968788,
            2130969308,
            2130969786,
            2130969789,
            2130969800,
            2130969849,
    };

    /**
     * Eleven ids, ending with the consecutive run 2130970188 to 2130970190.
     */
    public static final int[] ScrollAttrs = new int[]{
            16843277,
            2130968673,
            2130969003,
            2130969004,
            2130969005,
            2130969006,
            2130969645,
            2130969736,
            2130970188,
            2130970189,
            2130970190,
    };

    /**
     * Ten ids; the first four repeat TextAttrs entries 2 to 5, and the last, 2130969345, is also
     * at index 18 of TimePickerAttrs.
     */
    public static final int[] PopupAttrs = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969317,
            2130969331,
            2130969332,
            2130969339,
            2130969340,
            2130969345,
    };

    /**
     * 13 ids, including the run 2130968792 to 2130968795 and the pair 2130969899, 2130969900 that
     * TextAttrs and DatePickerAttrs also hold.
     */
    public static final int[] ViewAttrs = new int[]{
            16843237,
            2130968764,
            2130968790,
            2130968792,
            2130968793,
            2130968794,
            2130968795,
            2130969758,
            2130969789,
            2130969800,
            2130969888,
            2130969899,
            2130969900,
    };

    /**
     * Eleven ids; it contains both entries of TooltipAttrs, and its last entry 2130970149 is also
     * the only entry of FontAttrs.
     */
    public static final int[] CompoundAttrs = new int[]{
            16843015,
            2130968749,
            2130968751,
            2130968753,
            2130968754,
            2130968759,
            2130968780,
            2130968797,
            2130969107,
            2130969114,
            2130970149,
    };

    /**
     * Five ids; the first four lie between 2130969031 and 2130969039 but are not consecutive, as
     * 2130969032 to 2130969035 and 2130969038 are absent.
     */
    public static final int[] BadgeAttrs = new int[]{
            2130969031,
            2130969036,
            2130969037,
            2130969039,
            2130969362,
    };

    /**
     * Two ids, both also in CompoundAttrs, at indexes 0 and 1 here but 5 and 10 there.
     */
    public static final int[] TooltipAttrs = new int[]{
            2130968759,
            2130970149,
    };

    /**
     * Only the recurring pair 2130969789 and 2130969800, here at indexes 0 and 1.
     */
    public static final int[] PanelAttrs = new int[]{
            2130969789,
            2130969800,
    };

    /**
     * Two ids far apart in value yet adjacent in position.
     */
    public static final int[] CalendarAttrs = new int[]{
            2130969000,
            2130969898,
    };

    /**
     * Five ids; the last two, 16844159 and 2130969451, are also the last two of ExpandableAttrs.
     */
    public static final int[] StepperAttrs = new int[]{
            16843958,
            16844144,
            16844159,
            2130969222,
            2130969451,
    };

    /**
     * Three ids, sharing the first entry with ToolbarAttrs and the last two with StepperAttrs.
     */
    public static final int[] ExpandableAttrs = new int[]{
            16842804,
            16844159,
            2130969451,
    };

    /**
     * Five ids that appear in no other array here.
     */
    public static final int[] FabAttrs = new int[]{
            2130969471,
            2130969473,
            2130969638,
            2130969909,
            2130970080,
    };

    /**
     * Twelve ids including the run 2130969120 to 2130969124; it has 2130969789 but, unlike every
     * other array holding that id, not 2130969800.
     */
    public static final int[] CheckableAttrs = new int[]{
            16843093,
            16843097,
            16843173,
            2130969120,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969127,
            2130969141,
            2130969475,
            2130969789,
    };

    /**
     * 24 ids, as many as TextAttrs; index 18 holds 2130969345, the last entry of PopupAttrs.
     */
    public static final int[] TimePickerAttrs = new int[]{
            2130968615,
            2130968673,
            2130969081,
            2130969271,
            2130969272,
            2130969279,
            2130969315,
            2130969316,
            2130969318,
            2130969321,
            2130969323,
            2130969324,
            2130969328,
            2130969329,
            2130969330,
            2130969342,
            2130969343,
            2130969344,
            2130969345,
            2130969355,
            2130969356,
            2130969359,
            2130969563,
            2130969565,
    };

    /**
     * A single id, also the middle entry of TabAttrs.
     */
    public static final int[] ThemeAttrs = new int[]{
            2130969510,
    };

    /**
     * A single id, 2130968707, which falls between the CardAttrs entries 2130968706 and 2130968708
     * but is absent there.
     */
    public static final int[] ShapeAttrs = new int[]{
            2130968707,
    };

    /**
     * Ten ids from 2130968968 to 2130968978 with 2130968973 skipped, so index 5 holds 2130968974,
     * not 2130968973.
     */
    public static final int[] CarouselAttrs = new int[]{
            2130968968,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
    };

    /**
     * Eleven ids: a run of seven from 2130968955 to 2130968961, then two pairs that recur in other
     * arrays.
     */
    public static final int[] DatePickerAttrs = new int[]{
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960,
            2130968961,
            2130969789,
            2130969800,
            2130969899,
            2130969900,
    };

    /**
     * Eight ids; the first five match CardAttrs index for index, then it diverges at 2130968967.
     */
    public static final int[] ActionBarAttrs = new int[]{
            16843039,
            16843040,
            16843840,
            2130968673,
            2130968701,
            2130968967,
            2130969789,
            2130969800,
    };

    /**
     * 41 ids, most of them in short consecutive runs from 2130970050 upward.
     */
    public static final int[] ColorAttrs = new int[]{
            16842766,
            16842788,
            16842948,
            16843078,
            16843486,
            16843487,
            2130968781,
            2130969247,
            2130969248,
            2130969354,
            2130969357,
            2130969574,
            2130970050,
            2130970051,
            2130970052,
            2130970057,
            2130970058,
            2130970059,
            2130970063,
            2130970064,
            2130970065,
            2130970066,
            2130970067,
            2130970071,
            2130970072,
            2130970073,
            2130970074,
            2130970110,
            2130970111,
            2130970112,
            2130970114,
            2130970118,
            2130970119,
            2130970120,
            2130970121,
            2130970122,
            2130970123,
            2130970124,
            2130970125,
            2130970127,
            2130970129,
    };

    /**
     * Ten ids; 2130968613 at index 1 is the smallest id above 2130968000 in any array here.
     */
    public static final int[] ContentAttrs = new int[]{
            16843039,
            2130968613,
            2130968642,
            2130968670,
            2130968673,
            2130968674,
            2130969081,
            2130969536,
            2130969789,
            2130969800,
    };

    /**
     * A single id that appears in no other array here.
     */
    public static final int[] TransitionAttrs = new int[]{
            2130970177,
    };

    /**
     * A single id, also the last entry of CompoundAttrs and the second entry of TooltipAttrs.
     */
    public static final int[] FontAttrs = new int[]{
            2130970149,
    };

    /**
     * 27 ids: a run of 22 from 2130969932 to 2130969953, then five more with 2130969954 and
     * 2130969957 skipped.
     */
    public static final int[] AnimationAttrs = new int[]{
            2130969932,
            2130969933,
            2130969934,
            2130969935,
            2130969936,
            2130969937,
            2130969938,
            2130969939,
            2130969940,
            2130969941,
            2130969942,
            2130969943,
            2130969944,
            2130969945,
            2130969946,
            2130969947,
            2130969948,
            2130969949,
            2130969950,
            2130969951,
            2130969952,
            2130969953,
            2130969955,
            2130969956,
            2130969958,
            2130969959,
            2130969960,
    };

    /**
     * A single id that no other array here contains.
     */
    public static final int[] SplitAttrs = new int[]{
            2130970033,
    };

    /**
     * 75 ids, the largest array here; seven smaller ids come first, then runs such as the eleven
     * from 2130968731 to 2130968741.
     */
    public static final int[] LayoutAttrs = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968731,
            2130968732,
            2130968733,
            2130968734,
            2130968735,
            2130968736,
            2130968737,
            2130968738,
            2130968739,
            2130968740,
            2130968741,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130968984,
            2130968987,
            2130968988,
            2130969092,
            2130969093,
            2130969094,
            2130969095,
            2130969096,
            2130969097,
            2130969098,
            2130969099,
            2130969108,
            2130969109,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969115,
            2130969116,
            2130969125,
            2130969252,
            2130969253,
            2130969254,
            2130969255,
            2130969263,
            2130969264,
            2130969265,
            2130969266,
            2130969267,
            2130969675,
            2130969676,
            2130969677,
            2130969678,
            2130969679,
            2130969691,
            2130969692,
            2130969693,
            2130969720,
            2130969721,
            2130969722,
            2130969789,
            2130969800,
            2130969876,
            2130969877,
            2130969878,
            2130969879,
            2130969880,
            2130969881,
            2130969882,
            2130969916,
            2130969917,
            2130969918,
    };

    /**
     * Three ids: 16842804 and the consecutive pair 2130969101, 2130969102.
     */
    public static final int[] MotionAttrs = new int[]{
            16842804,
            2130969101,
            2130969102,
    };

    /**
     * Nine ids; seven smaller ones precede 2130968673 and 2130969821.
     */
    public static final int[] GroupAttrs = new int[]{
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968673,
            2130969821,
    };

}
