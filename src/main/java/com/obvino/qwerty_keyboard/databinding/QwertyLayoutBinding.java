/*
 * Holds typed references to every key, cursor button, mode switch and row guideline of the
 * qwerty_layout keyboard. inflate adds the layout straight into a caller-supplied parent, and bind
 * then resolves each child id beneath that parent, so the parent becomes the binding's root. bind
 * checks the ids one at a time in a fixed order and stops at the first view it cannot find,
 * throwing a NullPointerException that names its resource. Only when every view is found does the
 * private constructor store them in public final fields for the keyboard code to wire up.
 */
package com.obvino.qwerty_keyboard.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Guideline;

import com.obvino.qwerty_keyboard.R;
import com.obvino.qwerty_keyboard.ui.QWERTYButton;

/**
 * Instances come only from bind, because the constructor is private. Every field is assigned once
 * and never changes, so a binding stays tied to the view tree it was built from, and a fresh
 * inflation needs a new instance.
 */
public final class QwertyLayoutBinding {
    /**
     * Typed as a plain View because it is whatever view was passed to bind. After inflate, that
     * view is the caller's parent, not a view defined by the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * The cursor buttons are image buttons and so expose no QWERTYButton behaviour. The same holds
     * for keyDelete, keyEmoji, keyShift and keySwitchDefault.
     */
    @NonNull
    public final AppCompatImageButton cursorLeft;

    @NonNull
    public final AppCompatImageButton cursorRight;

    /**
     * Guidelines only position other views and draw nothing, yet bind still treats them as
     * required. Removing one from the layout makes every call to bind throw.
     */
    @NonNull
    public final Guideline guidelineARow;

    @NonNull
    public final Guideline guidelineNumberRow;

    @NonNull
    public final Guideline guidelineQRow;

    @NonNull
    public final Guideline guidelineZRow;

    /**
     * The digit keys and every letter key use the custom QWERTYButton type. If the layout declares
     * a view with one of these ids as a different class, the assignment in bind throws a
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final QWERTYButton key0;

    @NonNull
    public final QWERTYButton key1;

    /**
     * This field is a plain AppCompatButton, as are keyReturn and the two switch buttons. Code
     * that treats every key as a QWERTYButton has to handle these four separately.
     */
    @NonNull
    public final AppCompatButton key123;

    @NonNull
    public final QWERTYButton key2;

    @NonNull
    public final QWERTYButton key3;

    @NonNull
    public final QWERTYButton key4;

    @NonNull
    public final QWERTYButton key5;

    @NonNull
    public final QWERTYButton key6;

    @NonNull
    public final QWERTYButton key7;

    @NonNull
    public final QWERTYButton key8;

    @NonNull
    public final QWERTYButton key9;

    @NonNull
    public final QWERTYButton keyA;

    /**
     * Fields follow the alphabetical order of the view ids rather than the visual key rows, which
     * is why digit, letter and control keys are mixed together.
     */
    @NonNull
    public final QWERTYButton keyAtMark;

    @NonNull
    public final QWERTYButton keyB;

    @NonNull
    public final QWERTYButton keyC;

    @NonNull
    public final QWERTYButton keyD;

    @NonNull
    public final AppCompatImageButton keyDelete;

    @NonNull
    public final QWERTYButton keyE;

    @NonNull
    public final AppCompatImageButton keyEmoji;

    @NonNull
    public final QWERTYButton keyF;

    @NonNull
    public final QWERTYButton keyG;

    @NonNull
    public final QWERTYButton keyH;

    @NonNull
    public final QWERTYButton keyI;

    @NonNull
    public final QWERTYButton keyJ;

    @NonNull
    public final QWERTYButton keyK;

    @NonNull
    public final QWERTYButton keyKuten;

    @NonNull
    public final QWERTYButton keyL;

    @NonNull
    public final QWERTYButton keyM;

    @NonNull
    public final QWERTYButton keyN;

    @NonNull
    public final QWERTYButton keyO;

    @NonNull
    public final QWERTYButton keyP;

    @NonNull
    public final QWERTYButton keyQ;

    @NonNull
    public final QWERTYButton keyR;

    @NonNull
    public final AppCompatButton keyReturn;

    @NonNull
    public final QWERTYButton keyS;

    @NonNull
    public final AppCompatImageButton keyShift;

    @NonNull
    public final QWERTYButton keySpace;

    @NonNull
    public final AppCompatImageButton keySwitchDefault;

    @NonNull
    public final QWERTYButton keyT;

    @NonNull
    public final QWERTYButton keyTouten;

    @NonNull
    public final QWERTYButton keyU;

    @NonNull
    public final QWERTYButton keyV;

    @NonNull
    public final QWERTYButton keyW;

    @NonNull
    public final QWERTYButton keyX;

    @NonNull
    public final QWERTYButton keyY;

    @NonNull
    public final QWERTYButton keyZ;

    @NonNull
    public final AppCompatButton switchNumberLayout;

    @NonNull
    public final AppCompatButton switchRomajiEnglish;

    /**
     * The argument order must match the order used in the call in bind. Many parameters share a
     * type, so swapping two of them would still compile and silently bind the wrong key.
     */
    private QwertyLayoutBinding(@NonNull View rootView,
            @NonNull AppCompatImageButton cursorLeft, @NonNull AppCompatImageButton cursorRight,
            @NonNull Guideline guidelineARow, @NonNull Guideline guidelineNumberRow,
            @NonNull Guideline guidelineQRow, @NonNull Guideline guidelineZRow,
            @NonNull QWERTYButton key0, @NonNull QWERTYButton key1,
            @NonNull AppCompatButton key123, @NonNull QWERTYButton key2,
            @NonNull QWERTYButton key3, @NonNull QWERTYButton key4, @NonNull QWERTYButton key5,
            @NonNull QWERTYButton key6, @NonNull QWERTYButton key7, @NonNull QWERTYButton key8,
            @NonNull QWERTYButton key9, @NonNull QWERTYButton keyA,
            @NonNull QWERTYButton keyAtMark, @NonNull QWERTYButton keyB,
            @NonNull QWERTYButton keyC, @NonNull QWERTYButton keyD,
            @NonNull AppCompatImageButton keyDelete, @NonNull QWERTYButton keyE,
            @NonNull AppCompatImageButton keyEmoji, @NonNull QWERTYButton keyF,
            @NonNull QWERTYButton keyG, @NonNull QWERTYButton keyH, @NonNull QWERTYButton keyI,
            @NonNull QWERTYButton keyJ, @NonNull QWERTYButton keyK, @NonNull QWERTYButton keyKuten,
            @NonNull QWERTYButton keyL, @NonNull QWERTYButton keyM, @NonNull QWERTYButton keyN,
            @NonNull QWERTYButton keyO, @NonNull QWERTYButton keyP, @NonNull QWERTYButton keyQ,
            @NonNull QWERTYButton keyR, @NonNull AppCompatButton keyReturn,
            @NonNull QWERTYButton keyS, @NonNull AppCompatImageButton keyShift,
            @NonNull QWERTYButton keySpace, @NonNull AppCompatImageButton keySwitchDefault,
            @NonNull QWERTYButton keyT, @NonNull QWERTYButton keyTouten,
            @NonNull QWERTYButton keyU, @NonNull QWERTYButton keyV, @NonNull QWERTYButton keyW,
            @NonNull QWERTYButton keyX, @NonNull QWERTYButton keyY, @NonNull QWERTYButton keyZ,
            @NonNull AppCompatButton switchNumberLayout,
            @NonNull AppCompatButton switchRomajiEnglish) {
        this.rootView = rootView;
        this.cursorLeft = cursorLeft;
        this.cursorRight = cursorRight;
        this.guidelineARow = guidelineARow;
        this.guidelineNumberRow = guidelineNumberRow;
        this.guidelineQRow = guidelineQRow;
        this.guidelineZRow = guidelineZRow;
        this.key0 = key0;
        this.key1 = key1;
        this.key123 = key123;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyA = keyA;
        this.keyAtMark = keyAtMark;
        this.keyB = keyB;
        this.keyC = keyC;
        this.keyD = keyD;
        this.keyDelete = keyDelete;
        this.keyE = keyE;
        this.keyEmoji = keyEmoji;
        this.keyF = keyF;
        this.keyG = keyG;
        this.keyH = keyH;
        this.keyI = keyI;
        this.keyJ = keyJ;
        this.keyK = keyK;
        this.keyKuten = keyKuten;
        this.keyL = keyL;
        this.keyM = keyM;
        this.keyN = keyN;
        this.keyO = keyO;
        this.keyP = keyP;
        this.keyQ = keyQ;
        this.keyR = keyR;
        this.keyReturn = keyReturn;
        this.keyS = keyS;
        this.keyShift = keyShift;
        this.keySpace = keySpace;
        this.keySwitchDefault = keySwitchDefault;
        this.keyT = keyT;
        this.keyTouten = keyTouten;
        this.keyU = keyU;
        this.keyV = keyV;
        this.keyW = keyW;
        this.keyX = keyX;
        this.keyY = keyY;
        this.keyZ = keyZ;
        this.switchNumberLayout = switchNumberLayout;
        this.switchRomajiEnglish = switchRomajiEnglish;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * This method has no attach flag: parent is required and the layout is always added into it.
     * The binding's root is parent itself, so getRoot returns the caller's container and not a
     * newly created view.
     */
    @NonNull
    public static QwertyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check is what makes a null parent fail
        // here, with the message parent, before any inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent because parent is non-null. Its
        // return value is not used, since bind searches from parent. If parent already holds views
        // with these ids, for example from an earlier inflate, the lookups may resolve to those
        // older views instead of the new ones.
        inflater.inflate(R.layout.qwerty_layout, parent);
        return bind(parent);
    }

    /**
     * Any view is accepted as the root. A view that is not a ViewGroup has no children to search,
     * so the first lookup returns null and bind throws for cursor_left.
     */
    @NonNull
    public static QwertyLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the labelled block is left by a break it still
        // names the view that was not found.
        int id;
        // The labelled block gives every failure a single exit: each null check breaks out, skips
        // the return and falls through to the throw below. For example, if key_q is absent, the
        // checks up to key_p succeed, id becomes R.id.key_q, the break fires and the message names
        // key_q.
        missingId: {
            id = R.id.cursor_left;
            AppCompatImageButton cursorLeft = ViewBindings.findChildViewById(rootView, id);
            if (cursorLeft == null) {
                break missingId;
            }

            id = R.id.cursor_right;
            AppCompatImageButton cursorRight = ViewBindings.findChildViewById(rootView, id);
            if (cursorRight == null) {
                break missingId;
            }

            // The checks run in alphabetical id order, not layout order, so when several views are
            // missing only the first in this sequence is reported. guideline_a_row, for instance,
            // is checked before guideline_number_row.
            id = R.id.guideline_a_row;
            Guideline guidelineARow = ViewBindings.findChildViewById(rootView, id);
            if (guidelineARow == null) {
                break missingId;
            }

            id = R.id.guideline_number_row;
            Guideline guidelineNumberRow = ViewBindings.findChildViewById(rootView, id);
            if (guidelineNumberRow == null) {
                break missingId;
            }

            id = R.id.guideline_q_row;
            Guideline guidelineQRow = ViewBindings.findChildViewById(rootView, id);
            if (guidelineQRow == null) {
                break missingId;
            }

            id = R.id.guideline_z_row;
            Guideline guidelineZRow = ViewBindings.findChildViewById(rootView, id);
            if (guidelineZRow == null) {
                break missingId;
            }

            // The lookup is generic in its return type, so the declared type of the variable is
            // the type the found view is cast to.
            id = R.id.key_0;
            QWERTYButton key0 = ViewBindings.findChildViewById(rootView, id);
            if (key0 == null) {
                break missingId;
            }

            id = R.id.key_1;
            QWERTYButton key1 = ViewBindings.findChildViewById(rootView, id);
            if (key1 == null) {
                break missingId;
            }

            // key_123 is checked between key_1 and key_2 because the ids sort as strings: key_1
            // comes before key_123, which comes before key_2.
            id = R.id.key_123;
            AppCompatButton key123 = ViewBindings.findChildViewById(rootView, id);
            if (key123 == null) {
                break missingId;
            }

            id = R.id.key_2;
            QWERTYButton key2 = ViewBindings.findChildViewById(rootView, id);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key_3;
            QWERTYButton key3 = ViewBindings.findChildViewById(rootView, id);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key_4;
            QWERTYButton key4 = ViewBindings.findChildViewById(rootView, id);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key_5;
            QWERTYButton key5 = ViewBindings.findChildViewById(rootView, id);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key_6;
            QWERTYButton key6 = ViewBindings.findChildViewById(rootView, id);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key_7;
            QWERTYButton key7 = ViewBindings.findChildViewById(rootView, id);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key_8;
            QWERTYButton key8 = ViewBindings.findChildViewById(rootView, id);
            if (key8 == null) {
                break missingId;
            }

            id = R.id.key_9;
            QWERTYButton key9 = ViewBindings.findChildViewById(rootView, id);
            if (key9 == null) {
                break missingId;
            }

            id = R.id.key_a;
            QWERTYButton keyA = ViewBindings.findChildViewById(rootView, id);
            if (keyA == null) {
                break missingId;
            }

            // key_at_mark sorts after key_a and before key_b, so it is checked between them.
            id = R.id.key_at_mark;
            QWERTYButton keyAtMark = ViewBindings.findChildViewById(rootView, id);
            if (keyAtMark == null) {
                break missingId;
            }

            id = R.id.key_b;
            QWERTYButton keyB = ViewBindings.findChildViewById(rootView, id);
            if (keyB == null) {
                break missingId;
            }

            id = R.id.key_c;
            QWERTYButton keyC = ViewBindings.findChildViewById(rootView, id);
            if (keyC == null) {
                break missingId;
            }

            id = R.id.key_d;
            QWERTYButton keyD = ViewBindings.findChildViewById(rootView, id);
            if (keyD == null) {
                break missingId;
            }

            // Non-character keys such as key_delete and key_emoji are placed among the letters by
            // the same alphabetical ordering, and they are just as mandatory.
            id = R.id.key_delete;
            AppCompatImageButton keyDelete = ViewBindings.findChildViewById(rootView, id);
            if (keyDelete == null) {
                break missingId;
            }

            id = R.id.key_e;
            QWERTYButton keyE = ViewBindings.findChildViewById(rootView, id);
            if (keyE == null) {
                break missingId;
            }

            id = R.id.key_emoji;
            AppCompatImageButton keyEmoji = ViewBindings.findChildViewById(rootView, id);
            if (keyEmoji == null) {
                break missingId;
            }

            id = R.id.key_f;
            QWERTYButton keyF = ViewBindings.findChildViewById(rootView, id);
            if (keyF == null) {
                break missingId;
            }

            id = R.id.key_g;
            QWERTYButton keyG = ViewBindings.findChildViewById(rootView, id);
            if (keyG == null) {
                break missingId;
            }

            id = R.id.key_h;
            QWERTYButton keyH = ViewBindings.findChildViewById(rootView, id);
            if (keyH == null) {
                break missingId;
            }

            id = R.id.key_i;
            QWERTYButton keyI = ViewBindings.findChildViewById(rootView, id);
            if (keyI == null) {
                break missingId;
            }

            id = R.id.key_j;
            QWERTYButton keyJ = ViewBindings.findChildViewById(rootView, id);
            if (keyJ == null) {
                break missingId;
            }

            id = R.id.key_k;
            QWERTYButton keyK = ViewBindings.findChildViewById(rootView, id);
            if (keyK == null) {
                break missingId;
            }

            id = R.id.key_kuten;
            QWERTYButton keyKuten = ViewBindings.findChildViewById(rootView, id);
            if (keyKuten == null) {
                break missingId;
            }

            id = R.id.key_l;
            QWERTYButton keyL = ViewBindings.findChildViewById(rootView, id);
            if (keyL == null) {
                break missingId;
            }

            id = R.id.key_m;
            QWERTYButton keyM = ViewBindings.findChildViewById(rootView, id);
            if (keyM == null) {
                break missingId;
            }

            id = R.id.key_n;
            QWERTYButton keyN = ViewBindings.findChildViewById(rootView, id);
            if (keyN == null) {
                break missingId;
            }

            id = R.id.key_o;
            QWERTYButton keyO = ViewBindings.findChildViewById(rootView, id);
            if (keyO == null) {
                break missingId;
            }

            id = R.id.key_p;
            QWERTYButton keyP = ViewBindings.findChildViewById(rootView, id);
            if (keyP == null) {
                break missingId;
            }

            id = R.id.key_q;
            QWERTYButton keyQ = ViewBindings.findChildViewById(rootView, id);
            if (keyQ == null) {
                break missingId;
            }

            id = R.id.key_r;
            QWERTYButton keyR = ViewBindings.findChildViewById(rootView, id);
            if (keyR == null) {
                break missingId;
            }

            id = R.id.key_return;
            AppCompatButton keyReturn = ViewBindings.findChildViewById(rootView, id);
            if (keyReturn == null) {
                break missingId;
            }

            id = R.id.key_s;
            QWERTYButton keyS = ViewBindings.findChildViewById(rootView, id);
            if (keyS == null) {
                break missingId;
            }

            id = R.id.key_shift;
            AppCompatImageButton keyShift = ViewBindings.findChildViewById(rootView, id);
            if (keyShift == null) {
                break missingId;
            }

            // key_space must be a QWERTYButton, while the neighbouring key_shift and
            // key_switch_default must be image buttons. Changing a key's widget class in the
            // layout means changing both the local type here and the field type.
            id = R.id.key_space;
            QWERTYButton keySpace = ViewBindings.findChildViewById(rootView, id);
            if (keySpace == null) {
                break missingId;
            }

            id = R.id.key_switch_default;
            AppCompatImageButton keySwitchDefault = ViewBindings.findChildViewById(rootView, id);
            if (keySwitchDefault == null) {
                break missingId;
            }

            id = R.id.key_t;
            QWERTYButton keyT = ViewBindings.findChildViewById(rootView, id);
            if (keyT == null) {
                break missingId;
            }

            id = R.id.key_touten;
            QWERTYButton keyTouten = ViewBindings.findChildViewById(rootView, id);
            if (keyTouten == null) {
                break missingId;
            }

            id = R.id.key_u;
            QWERTYButton keyU = ViewBindings.findChildViewById(rootView, id);
            if (keyU == null) {
                break missingId;
            }

            id = R.id.key_v;
            QWERTYButton keyV = ViewBindings.findChildViewById(rootView, id);
            if (keyV == null) {
                break missingId;
            }

            id = R.id.key_w;
            QWERTYButton keyW = ViewBindings.findChildViewById(rootView, id);
            if (keyW == null) {
                break missingId;
            }

            id = R.id.key_x;
            QWERTYButton keyX = ViewBindings.findChildViewById(rootView, id);
            if (keyX == null) {
                break missingId;
            }

            id = R.id.key_y;
            QWERTYButton keyY = ViewBindings.findChildViewById(rootView, id);
            if (keyY == null) {
                break missingId;
            }

            id = R.id.key_z;
            QWERTYButton keyZ = ViewBindings.findChildViewById(rootView, id);
            if (keyZ == null) {
                break missingId;
            }

            // Both switch ids sort after every key_ id, so they are the last two checks.
            id = R.id.switch_number_layout;
            AppCompatButton switchNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchNumberLayout == null) {
                break missingId;
            }

            id = R.id.switch_romaji_english;
            AppCompatButton switchRomajiEnglish = ViewBindings.findChildViewById(rootView, id);
            if (switchRomajiEnglish == null) {
                break missingId;
            }

            // This line is reached only when every lookup above returned non-null, so all the
            // @NonNull fields really are set.
            return new QwertyLayoutBinding(rootView, cursorLeft, cursorRight, guidelineARow,
                    guidelineNumberRow, guidelineQRow, guidelineZRow, key0, key1, key123, key2,
                    key3, key4, key5, key6, key7, key8, key9, keyA, keyAtMark, keyB, keyC, keyD,
                    keyDelete, keyE, keyEmoji, keyF, keyG, keyH, keyI, keyJ, keyK, keyKuten, keyL,
                    keyM, keyN, keyO, keyP, keyQ, keyR, keyReturn, keyS, keyShift, keySpace,
                    keySwitchDefault, keyT, keyTouten, keyU, keyV, keyW, keyX, keyY, keyZ,
                    switchNumberLayout, switchRomajiEnglish);
        }
        // Resolving the name needs the root's Resources. The id always refers to a resource that
        // was just looked up, so the message gives its full package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers are not forced to catch it. A layout missing any
        // required view therefore fails at bind time rather than later, when a field is first
        // used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
