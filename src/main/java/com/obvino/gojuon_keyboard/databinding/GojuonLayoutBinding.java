/*
 * Collects typed references to the keyboard's keys and containers so other code can reach them
 * without repeated lookups. inflate adds R.layout.gojuon_layout into a parent and hands that
 * parent to bind. bind looks up each required view by id in a fixed order, stops at the first
 * lookup that yields null, and otherwise passes every reference to the private constructor. All
 * view fields are public and final, so a bound instance never changes. The order of the lookups,
 * the constructor parameters and the constructor call must stay in step.
 */
package com.obvino.gojuon_keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvino.core.ui.input_mode_witch.InputModeSwitch;
import com.obvino.gojuon_keyboard.R;

import unnamed.s52;
import unnamed.xu1;

public final class GojuonLayoutBinding {

    /**
     * The view that was passed to bind. When the instance comes from inflate, this is the parent
     * ViewGroup given to inflate, not a separate top-level view of the layout.
     */
    private final View rootView;

    /**
     * Bound from R.id.cursor_keys_container. It is the only container field, and the first id bind
     * tries, so a layout missing it fails before any key is looked up.
     */
    public final ConstraintLayout cursorKeysContainer;

    /**
     * The plain text keys are 55 AppCompatButton fields, key1 through key55, each bound from the
     * R.id.key_N with the same number. They are declared in string sort order rather than numeric
     * order, so key10 through key19 sit between key1 and key2. Keep that order when adding a key,
     * because bind and the constructor follow it too.
     */
    public final AppCompatButton key1;

    public final AppCompatButton key10;

    public final AppCompatButton key11;

    public final AppCompatButton key12;

    public final AppCompatButton key13;

    public final AppCompatButton key14;

    public final AppCompatButton key15;

    public final AppCompatButton key16;

    public final AppCompatButton key17;

    public final AppCompatButton key18;

    public final AppCompatButton key19;

    public final AppCompatButton key2;

    public final AppCompatButton key20;

    public final AppCompatButton key21;

    public final AppCompatButton key22;

    public final AppCompatButton key23;

    public final AppCompatButton key24;

    public final AppCompatButton key25;

    public final AppCompatButton key26;

    public final AppCompatButton key27;

    public final AppCompatButton key28;

    public final AppCompatButton key29;

    public final AppCompatButton key3;

    public final AppCompatButton key30;

    public final AppCompatButton key31;

    public final AppCompatButton key32;

    public final AppCompatButton key33;

    public final AppCompatButton key34;

    public final AppCompatButton key35;

    public final AppCompatButton key36;

    public final AppCompatButton key37;

    public final AppCompatButton key38;

    public final AppCompatButton key39;

    public final AppCompatButton key4;

    public final AppCompatButton key40;

    public final AppCompatButton key41;

    public final AppCompatButton key42;

    public final AppCompatButton key43;

    public final AppCompatButton key44;

    public final AppCompatButton key45;

    public final AppCompatButton key46;

    public final AppCompatButton key47;

    public final AppCompatButton key48;

    public final AppCompatButton key49;

    public final AppCompatButton key5;

    public final AppCompatButton key50;

    public final AppCompatButton key51;

    public final AppCompatButton key52;

    public final AppCompatButton key53;

    public final AppCompatButton key54;

    public final AppCompatButton key55;

    public final AppCompatButton key6;

    public final AppCompatButton key7;

    public final AppCompatButton key8;

    public final AppCompatButton key9;

    /**
     * The eight image-button keys run from here to keySpace. Each is bound from the id of the same
     * name in snake case, for example keyDelete from R.id.key_delete. They are looked up after all
     * 55 text keys.
     */
    public final AppCompatImageButton keyDelete;

    public final AppCompatImageButton keyEnter;

    public final AppCompatImageButton keyImeSwitch;

    public final AppCompatImageButton keyKigou;

    public final AppCompatImageButton keyLeftCursor;

    public final AppCompatImageButton keyPrevious;

    public final AppCompatImageButton keyRightCursor;

    public final AppCompatImageButton keySpace;

    /**
     * The only field of the project's InputModeSwitch type, bound from R.id.key_switch_key_mode.
     * It is the last view bind looks up, so it is reached only when every other id resolved.
     */
    public final InputModeSwitch keySwitchKeyMode;

    /**
     * Only bind calls this constructor. It takes the root plus 65 views: one container, 55 text
     * keys, eight image keys and one mode switch. Many neighbouring parameters share the type
     * AppCompatButton, so swapping two arguments still compiles but wires a key to the wrong
     * field. The argument list in bind has to match this list position by position.
     */
    private GojuonLayoutBinding(
            View rootView,
            ConstraintLayout cursorKeysContainer,
            AppCompatButton key1,
            AppCompatButton key10,
            AppCompatButton key11,
            AppCompatButton key12,
            AppCompatButton key13,
            AppCompatButton key14,
            AppCompatButton key15,
            AppCompatButton key16,
            AppCompatButton key17,
            AppCompatButton key18,
            AppCompatButton key19,
            AppCompatButton key2,
            AppCompatButton key20,
            AppCompatButton key21,
            AppCompatButton key22,
            AppCompatButton key23,
            AppCompatButton key24,
            AppCompatButton key25,
            AppCompatButton key26,
            AppCompatButton key27,
            AppCompatButton key28,
            AppCompatButton key29,
            AppCompatButton key3,
            AppCompatButton key30,
            AppCompatButton key31,
            AppCompatButton key32,
            AppCompatButton key33,
            AppCompatButton key34,
            AppCompatButton key35,
            AppCompatButton key36,
            AppCompatButton key37,
            AppCompatButton key38,
            AppCompatButton key39,
            AppCompatButton key4,
            AppCompatButton key40,
            AppCompatButton key41,
            AppCompatButton key42,
            AppCompatButton key43,
            AppCompatButton key44,
            AppCompatButton key45,
            AppCompatButton key46,
            AppCompatButton key47,
            AppCompatButton key48,
            AppCompatButton key49,
            AppCompatButton key5,
            AppCompatButton key50,
            AppCompatButton key51,
            AppCompatButton key52,
            AppCompatButton key53,
            AppCompatButton key54,
            AppCompatButton key55,
            AppCompatButton key6,
            AppCompatButton key7,
            AppCompatButton key8,
            AppCompatButton key9,
            AppCompatImageButton keyDelete,
            AppCompatImageButton keyEnter,
            AppCompatImageButton keyImeSwitch,
            AppCompatImageButton keyKigou,
            AppCompatImageButton keyLeftCursor,
            AppCompatImageButton keyPrevious,
            AppCompatImageButton keyRightCursor,
            AppCompatImageButton keySpace,
            InputModeSwitch keySwitchKeyMode) {
        // Each reference is stored as given. bind checks every lookup for null before it gets
        // here, so on that path no field is null.
        this.rootView = rootView;
        this.cursorKeysContainer = cursorKeysContainer;
        this.key1 = key1;
        this.key10 = key10;
        this.key11 = key11;
        this.key12 = key12;
        this.key13 = key13;
        this.key14 = key14;
        this.key15 = key15;
        this.key16 = key16;
        this.key17 = key17;
        this.key18 = key18;
        this.key19 = key19;
        this.key2 = key2;
        this.key20 = key20;
        this.key21 = key21;
        this.key22 = key22;
        this.key23 = key23;
        this.key24 = key24;
        this.key25 = key25;
        this.key26 = key26;
        this.key27 = key27;
        this.key28 = key28;
        this.key29 = key29;
        this.key3 = key3;
        this.key30 = key30;
        this.key31 = key31;
        this.key32 = key32;
        this.key33 = key33;
        this.key34 = key34;
        this.key35 = key35;
        this.key36 = key36;
        this.key37 = key37;
        this.key38 = key38;
        this.key39 = key39;
        this.key4 = key4;
        this.key40 = key40;
        this.key41 = key41;
        this.key42 = key42;
        this.key43 = key43;
        this.key44 = key44;
        this.key45 = key45;
        this.key46 = key46;
        this.key47 = key47;
        this.key48 = key48;
        this.key49 = key49;
        this.key5 = key5;
        this.key50 = key50;
        this.key51 = key51;
        this.key52 = key52;
        this.key53 = key53;
        this.key54 = key54;
        this.key55 = key55;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyDelete = keyDelete;
        this.keyEnter = keyEnter;
        this.keyImeSwitch = keyImeSwitch;
        this.keyKigou = keyKigou;
        this.keyLeftCursor = keyLeftCursor;
        this.keyPrevious = keyPrevious;
        this.keyRightCursor = keyRightCursor;
        this.keySpace = keySpace;
        this.keySwitchKeyMode = keySwitchKeyMode;
    }

    /**
     * Returns the same object every call. After inflate this is the caller's parent, so using it
     * as the keyboard's own view means using the parent itself.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Resolves all 65 required ids under rootView and returns a fully populated instance, or falls
     * through to the error path at the first id that resolves to null. rootView must contain every
     * one of those ids, and each view must have the type its field declares.
     */
    public static GojuonLayoutBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id kept for the error message.
        int id;
        // The labeled block replaces a chain of nested ifs. Each break jumps to the statements
        // after the block, skipping the return. Because id is assigned before each lookup, it
        // always holds the id that failed when the error path runs.
        missingId:
        {
            // The cast runs only on the lookup result. A null result passes the cast and is caught
            // by the check below. A view of another class under this id throws ClassCastException
            // here instead of reaching the error path.
            id = R.id.cursor_keys_container;
            ConstraintLayout cursorKeysContainer = (ConstraintLayout) xu1.m(id, rootView);
            // This pattern repeats for every id: on null, stop at once and keep id for the
            // message. Later lookups are not tried, so the message names only the first missing
            // view in this order.
            if (cursorKeysContainer == null) {
                break missingId;
            }

            // The text keys are looked up in the same string order as the fields: key_1, key_10
            // through key_19, then key_2, and so on.
            id = R.id.key_1;
            AppCompatButton key1 = (AppCompatButton) xu1.m(id, rootView);
            if (key1 == null) {
                break missingId;
            }

            id = R.id.key_10;
            AppCompatButton key10 = (AppCompatButton) xu1.m(id, rootView);
            if (key10 == null) {
                break missingId;
            }

            id = R.id.key_11;
            AppCompatButton key11 = (AppCompatButton) xu1.m(id, rootView);
            if (key11 == null) {
                break missingId;
            }

            id = R.id.key_12;
            AppCompatButton key12 = (AppCompatButton) xu1.m(id, rootView);
            if (key12 == null) {
                break missingId;
            }

            id = R.id.key_13;
            AppCompatButton key13 = (AppCompatButton) xu1.m(id, rootView);
            if (key13 == null) {
                break missingId;
            }

            id = R.id.key_14;
            AppCompatButton key14 = (AppCompatButton) xu1.m(id, rootView);
            if (key14 == null) {
                break missingId;
            }

            id = R.id.key_15;
            AppCompatButton key15 = (AppCompatButton) xu1.m(id, rootView);
            if (key15 == null) {
                break missingId;
            }

            id = R.id.key_16;
            AppCompatButton key16 = (AppCompatButton) xu1.m(id, rootView);
            if (key16 == null) {
                break missingId;
            }

            id = R.id.key_17;
            AppCompatButton key17 = (AppCompatButton) xu1.m(id, rootView);
            if (key17 == null) {
                break missingId;
            }

            id = R.id.key_18;
            AppCompatButton key18 = (AppCompatButton) xu1.m(id, rootView);
            if (key18 == null) {
                break missingId;
            }

            id = R.id.key_19;
            AppCompatButton key19 = (AppCompatButton) xu1.m(id, rootView);
            if (key19 == null) {
                break missingId;
            }

            // The ordering in practice: key_2 is tried only after key_19 resolved. A layout
            // missing both key_2 and key_15 reports key_15.
            id = R.id.key_2;
            AppCompatButton key2 = (AppCompatButton) xu1.m(id, rootView);
            if (key2 == null) {
                break missingId;
            }

            id = R.id.key_20;
            AppCompatButton key20 = (AppCompatButton) xu1.m(id, rootView);
            if (key20 == null) {
                break missingId;
            }

            id = R.id.key_21;
            AppCompatButton key21 = (AppCompatButton) xu1.m(id, rootView);
            if (key21 == null) {
                break missingId;
            }

            id = R.id.key_22;
            AppCompatButton key22 = (AppCompatButton) xu1.m(id, rootView);
            if (key22 == null) {
                break missingId;
            }

            id = R.id.key_23;
            AppCompatButton key23 = (AppCompatButton) xu1.m(id, rootView);
            if (key23 == null) {
                break missingId;
            }

            id = R.id.key_24;
            AppCompatButton key24 = (AppCompatButton) xu1.m(id, rootView);
            if (key24 == null) {
                break missingId;
            }

            id = R.id.key_25;
            AppCompatButton key25 = (AppCompatButton) xu1.m(id, rootView);
            if (key25 == null) {
                break missingId;
            }

            id = R.id.key_26;
            AppCompatButton key26 = (AppCompatButton) xu1.m(id, rootView);
            if (key26 == null) {
                break missingId;
            }

            id = R.id.key_27;
            AppCompatButton key27 = (AppCompatButton) xu1.m(id, rootView);
            if (key27 == null) {
                break missingId;
            }

            id = R.id.key_28;
            AppCompatButton key28 = (AppCompatButton) xu1.m(id, rootView);
            if (key28 == null) {
                break missingId;
            }

            id = R.id.key_29;
            AppCompatButton key29 = (AppCompatButton) xu1.m(id, rootView);
            if (key29 == null) {
                break missingId;
            }

            // The same ordering puts key_3 after key_29 and before key_30. Each single-digit key
            // comes just before its tens group.
            id = R.id.key_3;
            AppCompatButton key3 = (AppCompatButton) xu1.m(id, rootView);
            if (key3 == null) {
                break missingId;
            }

            id = R.id.key_30;
            AppCompatButton key30 = (AppCompatButton) xu1.m(id, rootView);
            if (key30 == null) {
                break missingId;
            }

            id = R.id.key_31;
            AppCompatButton key31 = (AppCompatButton) xu1.m(id, rootView);
            if (key31 == null) {
                break missingId;
            }

            id = R.id.key_32;
            AppCompatButton key32 = (AppCompatButton) xu1.m(id, rootView);
            if (key32 == null) {
                break missingId;
            }

            id = R.id.key_33;
            AppCompatButton key33 = (AppCompatButton) xu1.m(id, rootView);
            if (key33 == null) {
                break missingId;
            }

            id = R.id.key_34;
            AppCompatButton key34 = (AppCompatButton) xu1.m(id, rootView);
            if (key34 == null) {
                break missingId;
            }

            id = R.id.key_35;
            AppCompatButton key35 = (AppCompatButton) xu1.m(id, rootView);
            if (key35 == null) {
                break missingId;
            }

            id = R.id.key_36;
            AppCompatButton key36 = (AppCompatButton) xu1.m(id, rootView);
            if (key36 == null) {
                break missingId;
            }

            id = R.id.key_37;
            AppCompatButton key37 = (AppCompatButton) xu1.m(id, rootView);
            if (key37 == null) {
                break missingId;
            }

            id = R.id.key_38;
            AppCompatButton key38 = (AppCompatButton) xu1.m(id, rootView);
            if (key38 == null) {
                break missingId;
            }

            id = R.id.key_39;
            AppCompatButton key39 = (AppCompatButton) xu1.m(id, rootView);
            if (key39 == null) {
                break missingId;
            }

            // key_4 follows key_39 and comes before the key_40 group, following the same string
            // order.
            id = R.id.key_4;
            AppCompatButton key4 = (AppCompatButton) xu1.m(id, rootView);
            if (key4 == null) {
                break missingId;
            }

            id = R.id.key_40;
            AppCompatButton key40 = (AppCompatButton) xu1.m(id, rootView);
            if (key40 == null) {
                break missingId;
            }

            id = R.id.key_41;
            AppCompatButton key41 = (AppCompatButton) xu1.m(id, rootView);
            if (key41 == null) {
                break missingId;
            }

            id = R.id.key_42;
            AppCompatButton key42 = (AppCompatButton) xu1.m(id, rootView);
            if (key42 == null) {
                break missingId;
            }

            id = R.id.key_43;
            AppCompatButton key43 = (AppCompatButton) xu1.m(id, rootView);
            if (key43 == null) {
                break missingId;
            }

            id = R.id.key_44;
            AppCompatButton key44 = (AppCompatButton) xu1.m(id, rootView);
            if (key44 == null) {
                break missingId;
            }

            id = R.id.key_45;
            AppCompatButton key45 = (AppCompatButton) xu1.m(id, rootView);
            if (key45 == null) {
                break missingId;
            }

            id = R.id.key_46;
            AppCompatButton key46 = (AppCompatButton) xu1.m(id, rootView);
            if (key46 == null) {
                break missingId;
            }

            id = R.id.key_47;
            AppCompatButton key47 = (AppCompatButton) xu1.m(id, rootView);
            if (key47 == null) {
                break missingId;
            }

            id = R.id.key_48;
            AppCompatButton key48 = (AppCompatButton) xu1.m(id, rootView);
            if (key48 == null) {
                break missingId;
            }

            id = R.id.key_49;
            AppCompatButton key49 = (AppCompatButton) xu1.m(id, rootView);
            if (key49 == null) {
                break missingId;
            }

            // key_5 follows key_49. The 50s group after it ends at key_55, the highest numbered
            // key.
            id = R.id.key_5;
            AppCompatButton key5 = (AppCompatButton) xu1.m(id, rootView);
            if (key5 == null) {
                break missingId;
            }

            id = R.id.key_50;
            AppCompatButton key50 = (AppCompatButton) xu1.m(id, rootView);
            if (key50 == null) {
                break missingId;
            }

            id = R.id.key_51;
            AppCompatButton key51 = (AppCompatButton) xu1.m(id, rootView);
            if (key51 == null) {
                break missingId;
            }

            id = R.id.key_52;
            AppCompatButton key52 = (AppCompatButton) xu1.m(id, rootView);
            if (key52 == null) {
                break missingId;
            }

            id = R.id.key_53;
            AppCompatButton key53 = (AppCompatButton) xu1.m(id, rootView);
            if (key53 == null) {
                break missingId;
            }

            id = R.id.key_54;
            AppCompatButton key54 = (AppCompatButton) xu1.m(id, rootView);
            if (key54 == null) {
                break missingId;
            }

            // key_55 is the last two-digit key. Only key_6 through key_9 remain, since no key_6x
            // group exists to separate them.
            id = R.id.key_55;
            AppCompatButton key55 = (AppCompatButton) xu1.m(id, rootView);
            if (key55 == null) {
                break missingId;
            }

            id = R.id.key_6;
            AppCompatButton key6 = (AppCompatButton) xu1.m(id, rootView);
            if (key6 == null) {
                break missingId;
            }

            id = R.id.key_7;
            AppCompatButton key7 = (AppCompatButton) xu1.m(id, rootView);
            if (key7 == null) {
                break missingId;
            }

            id = R.id.key_8;
            AppCompatButton key8 = (AppCompatButton) xu1.m(id, rootView);
            if (key8 == null) {
                break missingId;
            }

            // Last text key. After it the lookups switch to image buttons, cast to
            // AppCompatImageButton rather than AppCompatButton.
            id = R.id.key_9;
            AppCompatButton key9 = (AppCompatButton) xu1.m(id, rootView);
            if (key9 == null) {
                break missingId;
            }

            // From here the eight image-button ids follow in alphabetical order of their names,
            // matching their field order.
            id = R.id.key_delete;
            AppCompatImageButton keyDelete = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyDelete == null) {
                break missingId;
            }

            id = R.id.key_enter;
            AppCompatImageButton keyEnter = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyEnter == null) {
                break missingId;
            }

            id = R.id.key_ime_switch;
            AppCompatImageButton keyImeSwitch = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyImeSwitch == null) {
                break missingId;
            }

            id = R.id.key_kigou;
            AppCompatImageButton keyKigou = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyKigou == null) {
                break missingId;
            }

            id = R.id.key_left_cursor;
            AppCompatImageButton keyLeftCursor = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyLeftCursor == null) {
                break missingId;
            }

            id = R.id.key_previous;
            AppCompatImageButton keyPrevious = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyPrevious == null) {
                break missingId;
            }

            id = R.id.key_right_cursor;
            AppCompatImageButton keyRightCursor = (AppCompatImageButton) xu1.m(id, rootView);
            if (keyRightCursor == null) {
                break missingId;
            }

            // key_space is the last image button. A view under this id that is not an
            // AppCompatImageButton fails at the cast, not at the null check.
            id = R.id.key_space;
            AppCompatImageButton keySpace = (AppCompatImageButton) xu1.m(id, rootView);
            if (keySpace == null) {
                break missingId;
            }

            // Last required id. The cast needs the view under key_switch_key_mode to be the
            // project's InputModeSwitch class or a subclass.
            id = R.id.key_switch_key_mode;
            InputModeSwitch keySwitchKeyMode = (InputModeSwitch) xu1.m(id, rootView);
            if (keySwitchKeyMode == null) {
                break missingId;
            }

            // This line is reached only when all 65 lookups returned non-null views. The arguments
            // follow the constructor's parameter order exactly, starting with rootView.
            return new GojuonLayoutBinding(rootView, cursorKeysContainer, key1, key10, key11, key12,
                    key13, key14, key15, key16, key17, key18, key19, key2, key20, key21, key22,
                    key23, key24, key25, key26, key27, key28, key29, key3, key30, key31, key32,
                    key33, key34, key35, key36, key37, key38, key39, key4, key40, key41, key42,
                    key43, key44, key45, key46, key47, key48, key49, key5, key50, key51, key52,
                    key53, key54, key55, key6, key7, key8, key9, keyDelete, keyEnter, keyImeSwitch,
                    keyKigou, keyLeftCursor, keyPrevious, keyRightCursor, keySpace,
                    keySwitchKeyMode);
        }
        // Runs only after a break. getResourceName turns the saved id into its full resource name
        // of the form package:id/entry. For example, a missing key_20 yields an entry part of
        // key_20. It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The full message is built before the call. The resource name is appended after the fixed
        // prefix so the log or error names the exact missing view.
        s52.u("Missing required view with ID: ".concat(missingId));
        // Callers of bind, including inflate, can receive null here and must check for it before
        // touching any field.
        return null;
    }

    /**
     * Needs a non-null parent, because the layout is attached into it rather than returned as a
     * separate view. With a non-null root, LayoutInflater.inflate(int, ViewGroup) adds the
     * inflated views to that root and returns the root, and that root is what bind searches.
     */
    public static GojuonLayoutBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent) {
        // A null parent skips inflation entirely. No views are created, and the method goes
        // straight to the message below.
        if (parent != null) {
            // The return value is ignored. With a root supplied it is the parent itself, which is
            // already in hand.
            inflater.inflate(R.layout.gojuon_layout, parent);
            // Binding against the parent means lookups search everything under it, not only the
            // views just added. The returned instance's getRoot is this parent.
            return bind(parent);
        }
        // The fixed label "parent" names the argument that was null. It is passed on in the same
        // way as bind passes its missing-view message.
        s52.u("parent");
        // Reached only when parent was null. As with bind's error path, the caller gets null and
        // must handle it.
        return null;
    }
}
