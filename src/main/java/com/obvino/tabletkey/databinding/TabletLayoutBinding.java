/*
 * Wraps a keyboard layout's view tree in an immutable object that exposes its 63 key widgets as
 * public final fields: 55 text buttons, 7 image buttons and one InputModeSwitch. Instances come
 * only from the two static factories. inflate adds the layout resource to a caller-supplied parent
 * and then binds against that parent, while bind works on any view tree that already exists. bind
 * resolves every widget by resource id in one pass and hands them all to the private constructor,
 * so a constructed binding never holds a null widget. If any id yields null, no binding is created
 * and a NullPointerException naming that resource is thrown instead.
 */
package com.obvino.tabletkey.databinding;

import android.support.v4.media.session.b_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.obvino.core.ui.input_mode_witch.InputModeSwitch;
import com.obvino.tabletkey.TabletKeyResources;

/**
 * View binding for the "tablet_layout" layout.
 */
public final class TabletLayoutBinding {

    /**
     * Root the widgets were resolved against. After inflate this is the caller's parent, not a
     * view created from the layout, and getRoot returns it unchanged.
     */
    @NonNull
    private final View rootView;

    /**
     * The 55 AppCompatButton fields key1 to key55 are declared in string order of their names, so
     * key10 to key19 sit between key1 and key2. The constructor and bind follow the same order,
     * which matters when editing the long argument lists by position.
     */
    @NonNull
    public final AppCompatButton key1;

    @NonNull
    public final AppCompatButton key10;

    @NonNull
    public final AppCompatButton key11;

    @NonNull
    public final AppCompatButton key12;

    @NonNull
    public final AppCompatButton key13;

    @NonNull
    public final AppCompatButton key14;

    @NonNull
    public final AppCompatButton key15;

    @NonNull
    public final AppCompatButton key16;

    @NonNull
    public final AppCompatButton key17;

    @NonNull
    public final AppCompatButton key18;

    @NonNull
    public final AppCompatButton key19;

    @NonNull
    public final AppCompatButton key2;

    @NonNull
    public final AppCompatButton key20;

    @NonNull
    public final AppCompatButton key21;

    @NonNull
    public final AppCompatButton key22;

    @NonNull
    public final AppCompatButton key23;

    @NonNull
    public final AppCompatButton key24;

    @NonNull
    public final AppCompatButton key25;

    @NonNull
    public final AppCompatButton key26;

    @NonNull
    public final AppCompatButton key27;

    @NonNull
    public final AppCompatButton key28;

    @NonNull
    public final AppCompatButton key29;

    @NonNull
    public final AppCompatButton key3;

    @NonNull
    public final AppCompatButton key30;

    @NonNull
    public final AppCompatButton key31;

    @NonNull
    public final AppCompatButton key32;

    @NonNull
    public final AppCompatButton key33;

    @NonNull
    public final AppCompatButton key34;

    @NonNull
    public final AppCompatButton key35;

    @NonNull
    public final AppCompatButton key36;

    @NonNull
    public final AppCompatButton key37;

    @NonNull
    public final AppCompatButton key38;

    @NonNull
    public final AppCompatButton key39;

    @NonNull
    public final AppCompatButton key4;

    @NonNull
    public final AppCompatButton key40;

    @NonNull
    public final AppCompatButton key41;

    @NonNull
    public final AppCompatButton key42;

    @NonNull
    public final AppCompatButton key43;

    @NonNull
    public final AppCompatButton key44;

    @NonNull
    public final AppCompatButton key45;

    @NonNull
    public final AppCompatButton key46;

    @NonNull
    public final AppCompatButton key47;

    @NonNull
    public final AppCompatButton key48;

    @NonNull
    public final AppCompatButton key49;

    @NonNull
    public final AppCompatButton key5;

    @NonNull
    public final AppCompatButton key50;

    @NonNull
    public final AppCompatButton key51;

    @NonNull
    public final AppCompatButton key52;

    @NonNull
    public final AppCompatButton key53;

    @NonNull
    public final AppCompatButton key54;

    @NonNull
    public final AppCompatButton key55;

    @NonNull
    public final AppCompatButton key6;

    @NonNull
    public final AppCompatButton key7;

    @NonNull
    public final AppCompatButton key8;

    @NonNull
    public final AppCompatButton key9;

    /**
     * The seven image-button keys follow the text buttons, again sorted by name. Their ids in bind
     * use snake case, such as key_left_cursor for keyLeftCursor.
     */
    @NonNull
    public final AppCompatImageButton keyDelete;

    @NonNull
    public final AppCompatImageButton keyEnter;

    @NonNull
    public final AppCompatImageButton keyKigou;

    @NonNull
    public final AppCompatImageButton keyLeftCursor;

    @NonNull
    public final AppCompatImageButton keyPrevious;

    @NonNull
    public final AppCompatImageButton keyRightCursor;

    @NonNull
    public final AppCompatImageButton keySpace;

    /**
     * The only widget typed as InputModeSwitch. Its lookup comes last in bind, so it can be
     * reported missing only when all 62 earlier lookups succeeded.
     */
    @NonNull
    public final InputModeSwitch keySwitchKeyMode;

    /**
     * Private, so instances come only from bind, which passes all 64 arguments by position. Most
     * arguments share one type, so the compiler cannot catch two swapped arguments. The parameter
     * order must match both the field list and the call in bind exactly, or a field ends up
     * holding the wrong widget.
     */
    private TabletLayoutBinding(@NonNull View rootView, @NonNull AppCompatButton key1,
            @NonNull AppCompatButton key10, @NonNull AppCompatButton key11,
            @NonNull AppCompatButton key12, @NonNull AppCompatButton key13,
            @NonNull AppCompatButton key14, @NonNull AppCompatButton key15,
            @NonNull AppCompatButton key16, @NonNull AppCompatButton key17,
            @NonNull AppCompatButton key18, @NonNull AppCompatButton key19,
            @NonNull AppCompatButton key2, @NonNull AppCompatButton key20,
            @NonNull AppCompatButton key21, @NonNull AppCompatButton key22,
            @NonNull AppCompatButton key23, @NonNull AppCompatButton key24,
            @NonNull AppCompatButton key25, @NonNull AppCompatButton key26,
            @NonNull AppCompatButton key27, @NonNull AppCompatButton key28,
            @NonNull AppCompatButton key29, @NonNull AppCompatButton key3,
            @NonNull AppCompatButton key30, @NonNull AppCompatButton key31,
            @NonNull AppCompatButton key32, @NonNull AppCompatButton key33,
            @NonNull AppCompatButton key34, @NonNull AppCompatButton key35,
            @NonNull AppCompatButton key36, @NonNull AppCompatButton key37,
            @NonNull AppCompatButton key38, @NonNull AppCompatButton key39,
            @NonNull AppCompatButton key4, @NonNull AppCompatButton key40,
            @NonNull AppCompatButton key41, @NonNull AppCompatButton key42,
            @NonNull AppCompatButton key43, @NonNull AppCompatButton key44,
            @NonNull AppCompatButton key45, @NonNull AppCompatButton key46,
            @NonNull AppCompatButton key47, @NonNull AppCompatButton key48,
            @NonNull AppCompatButton key49, @NonNull AppCompatButton key5,
            @NonNull AppCompatButton key50, @NonNull AppCompatButton key51,
            @NonNull AppCompatButton key52, @NonNull AppCompatButton key53,
            @NonNull AppCompatButton key54, @NonNull AppCompatButton key55,
            @NonNull AppCompatButton key6, @NonNull AppCompatButton key7,
            @NonNull AppCompatButton key8, @NonNull AppCompatButton key9,
            @NonNull AppCompatImageButton keyDelete, @NonNull AppCompatImageButton keyEnter,
            @NonNull AppCompatImageButton keyKigou, @NonNull AppCompatImageButton keyLeftCursor,
            @NonNull AppCompatImageButton keyPrevious, @NonNull AppCompatImageButton keyRightCursor,
            @NonNull AppCompatImageButton keySpace, @NonNull InputModeSwitch keySwitchKeyMode) {
        // Plain field assignment with no checks; the non-null guarantee rests entirely on bind
        // having rejected every null result before this call.
        this.rootView = rootView;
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
        this.keyKigou = keyKigou;
        this.keyLeftCursor = keyLeftCursor;
        this.keyPrevious = keyPrevious;
        this.keyRightCursor = keyRightCursor;
        this.keySpace = keySpace;
        this.keySwitchKeyMode = keySwitchKeyMode;
    }

    /**
     * Returns the view that was passed to bind, so after inflate it is the parent ViewGroup that
     * now contains the layout's children, not a child created by inflation.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag: the layout is always added to parent, and the binding is
     * then built from parent rather than from a newly created child view.
     */
    @NonNull
    public static TabletLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit runtime guard, because the @NonNull annotation is not enforced when the code
        // runs; a null parent fails here with the message parent, before any inflation work is
        // done.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, LayoutInflater.inflate(int, ViewGroup) attaches the inflated views
        // to that root. The returned view is ignored because the lookups that follow run against
        // parent.
        inflater.inflate(TabletKeyResources.layout.tablet_layout, parent);
        // Inflation has already happened by this point, so if bind throws for a missing view, the
        // inflated children remain added to parent.
        return bind(parent);
    }

    /**
     * Resolves all 63 widgets in a fixed order and only then constructs the binding. The work is
     * all-or-nothing: the first failed lookup abandons every widget found so far and returns no
     * partial binding.
     */
    @NonNull
    public static TabletLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Labelled block used as a forward jump. Each null check breaks out of it, which skips the
        // return at the end and falls through to the error code below, where id still holds the id
        // whose lookup just failed.
        missingId: {
            // Each value b_2.v returns is cast to the field's declared type. A null passes the
            // cast and triggers the break. A non-null value of another class throws
            // ClassCastException at the cast instead of producing the named missing-view error.
            id = TabletKeyResources.id.key_1;
            AppCompatButton key1 = (AppCompatButton) b_2.v(id, rootView);
            if (key1 == null) {
                break missingId;
            }

            // Lookups run in string order of the names, not numeric order: key_10 through key_19
            // are tried before key_2. For example, if key_10 and key_2 are both absent, the error
            // names key_10, because its lookup comes first.
            id = TabletKeyResources.id.key_10;
            AppCompatButton key10 = (AppCompatButton) b_2.v(id, rootView);
            if (key10 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_11;
            AppCompatButton key11 = (AppCompatButton) b_2.v(id, rootView);
            if (key11 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_12;
            AppCompatButton key12 = (AppCompatButton) b_2.v(id, rootView);
            if (key12 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_13;
            AppCompatButton key13 = (AppCompatButton) b_2.v(id, rootView);
            if (key13 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_14;
            AppCompatButton key14 = (AppCompatButton) b_2.v(id, rootView);
            if (key14 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_15;
            AppCompatButton key15 = (AppCompatButton) b_2.v(id, rootView);
            if (key15 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_16;
            AppCompatButton key16 = (AppCompatButton) b_2.v(id, rootView);
            if (key16 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_17;
            AppCompatButton key17 = (AppCompatButton) b_2.v(id, rootView);
            if (key17 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_18;
            AppCompatButton key18 = (AppCompatButton) b_2.v(id, rootView);
            if (key18 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_19;
            AppCompatButton key19 = (AppCompatButton) b_2.v(id, rootView);
            if (key19 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_2;
            AppCompatButton key2 = (AppCompatButton) b_2.v(id, rootView);
            if (key2 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_20;
            AppCompatButton key20 = (AppCompatButton) b_2.v(id, rootView);
            if (key20 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_21;
            AppCompatButton key21 = (AppCompatButton) b_2.v(id, rootView);
            if (key21 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_22;
            AppCompatButton key22 = (AppCompatButton) b_2.v(id, rootView);
            if (key22 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_23;
            AppCompatButton key23 = (AppCompatButton) b_2.v(id, rootView);
            if (key23 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_24;
            AppCompatButton key24 = (AppCompatButton) b_2.v(id, rootView);
            if (key24 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_25;
            AppCompatButton key25 = (AppCompatButton) b_2.v(id, rootView);
            if (key25 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_26;
            AppCompatButton key26 = (AppCompatButton) b_2.v(id, rootView);
            if (key26 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_27;
            AppCompatButton key27 = (AppCompatButton) b_2.v(id, rootView);
            if (key27 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_28;
            AppCompatButton key28 = (AppCompatButton) b_2.v(id, rootView);
            if (key28 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_29;
            AppCompatButton key29 = (AppCompatButton) b_2.v(id, rootView);
            if (key29 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_3;
            AppCompatButton key3 = (AppCompatButton) b_2.v(id, rootView);
            if (key3 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_30;
            AppCompatButton key30 = (AppCompatButton) b_2.v(id, rootView);
            if (key30 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_31;
            AppCompatButton key31 = (AppCompatButton) b_2.v(id, rootView);
            if (key31 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_32;
            AppCompatButton key32 = (AppCompatButton) b_2.v(id, rootView);
            if (key32 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_33;
            AppCompatButton key33 = (AppCompatButton) b_2.v(id, rootView);
            if (key33 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_34;
            AppCompatButton key34 = (AppCompatButton) b_2.v(id, rootView);
            if (key34 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_35;
            AppCompatButton key35 = (AppCompatButton) b_2.v(id, rootView);
            if (key35 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_36;
            AppCompatButton key36 = (AppCompatButton) b_2.v(id, rootView);
            if (key36 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_37;
            AppCompatButton key37 = (AppCompatButton) b_2.v(id, rootView);
            if (key37 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_38;
            AppCompatButton key38 = (AppCompatButton) b_2.v(id, rootView);
            if (key38 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_39;
            AppCompatButton key39 = (AppCompatButton) b_2.v(id, rootView);
            if (key39 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_4;
            AppCompatButton key4 = (AppCompatButton) b_2.v(id, rootView);
            if (key4 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_40;
            AppCompatButton key40 = (AppCompatButton) b_2.v(id, rootView);
            if (key40 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_41;
            AppCompatButton key41 = (AppCompatButton) b_2.v(id, rootView);
            if (key41 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_42;
            AppCompatButton key42 = (AppCompatButton) b_2.v(id, rootView);
            if (key42 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_43;
            AppCompatButton key43 = (AppCompatButton) b_2.v(id, rootView);
            if (key43 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_44;
            AppCompatButton key44 = (AppCompatButton) b_2.v(id, rootView);
            if (key44 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_45;
            AppCompatButton key45 = (AppCompatButton) b_2.v(id, rootView);
            if (key45 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_46;
            AppCompatButton key46 = (AppCompatButton) b_2.v(id, rootView);
            if (key46 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_47;
            AppCompatButton key47 = (AppCompatButton) b_2.v(id, rootView);
            if (key47 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_48;
            AppCompatButton key48 = (AppCompatButton) b_2.v(id, rootView);
            if (key48 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_49;
            AppCompatButton key49 = (AppCompatButton) b_2.v(id, rootView);
            if (key49 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_5;
            AppCompatButton key5 = (AppCompatButton) b_2.v(id, rootView);
            if (key5 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_50;
            AppCompatButton key50 = (AppCompatButton) b_2.v(id, rootView);
            if (key50 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_51;
            AppCompatButton key51 = (AppCompatButton) b_2.v(id, rootView);
            if (key51 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_52;
            AppCompatButton key52 = (AppCompatButton) b_2.v(id, rootView);
            if (key52 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_53;
            AppCompatButton key53 = (AppCompatButton) b_2.v(id, rootView);
            if (key53 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_54;
            AppCompatButton key54 = (AppCompatButton) b_2.v(id, rootView);
            if (key54 == null) {
                break missingId;
            }

            // Last of the key_5x lookups. The order then returns to key_6 through key_9, which
            // sort after every key_5x name.
            id = TabletKeyResources.id.key_55;
            AppCompatButton key55 = (AppCompatButton) b_2.v(id, rootView);
            if (key55 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_6;
            AppCompatButton key6 = (AppCompatButton) b_2.v(id, rootView);
            if (key6 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_7;
            AppCompatButton key7 = (AppCompatButton) b_2.v(id, rootView);
            if (key7 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_8;
            AppCompatButton key8 = (AppCompatButton) b_2.v(id, rootView);
            if (key8 == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_9;
            AppCompatButton key9 = (AppCompatButton) b_2.v(id, rootView);
            if (key9 == null) {
                break missingId;
            }

            // From here the casts switch to AppCompatImageButton. Adding a key means adding its
            // lookup here, a field, a constructor parameter and an argument in the return below,
            // each in matching position.
            id = TabletKeyResources.id.key_delete;
            AppCompatImageButton keyDelete = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyDelete == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_enter;
            AppCompatImageButton keyEnter = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyEnter == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_kigou;
            AppCompatImageButton keyKigou = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyKigou == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_left_cursor;
            AppCompatImageButton keyLeftCursor = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyLeftCursor == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_previous;
            AppCompatImageButton keyPrevious = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyPrevious == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_right_cursor;
            AppCompatImageButton keyRightCursor = (AppCompatImageButton) b_2.v(id, rootView);
            if (keyRightCursor == null) {
                break missingId;
            }

            id = TabletKeyResources.id.key_space;
            AppCompatImageButton keySpace = (AppCompatImageButton) b_2.v(id, rootView);
            if (keySpace == null) {
                break missingId;
            }

            // Final lookup, cast to InputModeSwitch. A null here still lands in the shared error
            // path, with id naming key_switch_key_mode.
            id = TabletKeyResources.id.key_switch_key_mode;
            InputModeSwitch keySwitchKeyMode = (InputModeSwitch) b_2.v(id, rootView);
            if (keySwitchKeyMode == null) {
                break missingId;
            }

            // Reached only when none of the 63 lookups returned null, so every argument here is
            // non-null. The argument list must stay in the same order as the constructor
            // parameters.
            return new TabletLayoutBinding(rootView, key1, key10, key11, key12, key13, key14, key15,
                    key16, key17, key18, key19, key2, key20, key21, key22, key23, key24, key25,
                    key26, key27, key28, key29, key3, key30, key31, key32, key33, key34, key35,
                    key36, key37, key38, key39, key4, key40, key41, key42, key43, key44, key45,
                    key46, key47, key48, key49, key5, key50, key51, key52, key53, key54, key55,
                    key6, key7, key8, key9, keyDelete, keyEnter, keyKigou, keyLeftCursor,
                    keyPrevious, keyRightCursor, keySpace, keySwitchKeyMode);
        }
        // Reachable only through a break, so id is the id that failed. getResourceName turns the
        // numeric id into its resource name for the message. It throws Resources.NotFoundException
        // itself if the id has no name in rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as an unchecked NullPointerException, so callers get no compile-time prompt to
        // handle it. The message is the fixed prefix followed by the full resource name, for
        // example the name of key_10 when that was the first lookup to fail.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
