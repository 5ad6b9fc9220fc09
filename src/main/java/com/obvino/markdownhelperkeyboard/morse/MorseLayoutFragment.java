/*
 * Builds a Morse keyboard layout editor as a scrolling vertical column with help text, a live
 * keyboard preview, a label for the selected control and buttons and switches for editing keys.
 * onCreateView restores the selected control, creates every view, stores the preview, label,
 * remove button, reverse switch and placement button in fields, then calls refreshPreview.
 * refreshPreview reads the stored layout from preferences, pushes it into the preview and brings
 * the label, button, switch and placement text into line with it. saveLayout serializes a layout
 * to JSON in preferences, then refreshes so the screen shows what was stored.
 */
package com.obvino.markdownhelperkeyboard.morse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obvino.markdownhelperkeyboard.lite.fdroid.R;
import com.obvino.morse_keyboard.MorseKeyboardView;

import java.util.Iterator;
import java.util.List;

import unnamed.AddKeyClickListener;
import unnamed.BaseFragment;
import unnamed.ButtonClickListener;
import unnamed.CheckedChangeCallback;
import unnamed.ControlPairCallback;
import unnamed.FragmentCallback;
import unnamed.InputPredicate;
import unnamed.JsonArrayNode;
import unnamed.JsonNode;
import unnamed.JsonNullNode;
import unnamed.JsonObjectNode;
import unnamed.JsonPrimitiveNode;
import unnamed.LayoutClickListener;
import unnamed.MorseControl;
import unnamed.MorseKeyLayout;
import unnamed.MorseLayoutConfig;
import unnamed.PreferenceStore;
import unnamed.Preconditions;
import unnamed.ResultFailure;

public final class MorseLayoutFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;

    public MorseKeyboardView keyboardView;
    public TextView selectedLabel;
    public MaterialButton removeButton;
    public MaterialSwitch reverseSwitch;
    public MaterialButton placementButton;

    /**
     * Control that is highlighted in the preview and named in the label; it is saved under
     * "selected" and defaults to BOUNDARY.
     */
    public MorseControl selectedControl = MorseControl.BOUNDARY;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MorseControl restoredControl;
        String selectedName;
        // The bundle holds an enum name; valueOf throws for an unknown name, and the catch turns
        // that into null, so a missing key and a bad name both fall back to BOUNDARY below.
        if (savedInstanceState != null && (selectedName = savedInstanceState.getString("selected")) != null) {
            try {
                Object valueOf = MorseControl.valueOf(selectedName);
                if (valueOf instanceof ResultFailure) {
                    valueOf = null;
                }
                restoredControl = (MorseControl) valueOf;
            } catch (Throwable th) {
                Object failure = new ResultFailure(th);
                if (failure instanceof ResultFailure) {
                    failure = null;
                }
                restoredControl = (MorseControl) failure;
            }
        } else {
            restoredControl = null;
        }
        if (restoredControl == null) {
            restoredControl = MorseControl.BOUNDARY;
        }
        this.selectedControl = restoredControl;
        Context context = requireContext();
        final LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is LinearLayout.VERTICAL.
        linearLayout.setOrientation(1);
        // Padding values are in dp and go through toPixels so spacing scales with screen density.
        linearLayout.setPadding(toPixels(16), toPixels(12), toPixels(16), toPixels(24));
        final TextView textView = new TextView(context);
        textView.setText(R.string.morse_layout_editor_help);
        textView.setTextSize(15.0f);
        linearLayout.addView(textView);

        // MorseKeyboardView を設定
        final MorseKeyboardView morseKeyboardView = new MorseKeyboardView(context, null);

        morseKeyboardView.setInputAllowed(new InputPredicate((byte) 9));

        // --- 編集モードのリスナー設定 ---
        morseKeyboardView.setOnControlSelected(new FragmentCallback(this, (byte) 26));
        morseKeyboardView.setOnControlMove(new ControlPairCallback(this, (byte) 0));
        morseKeyboardView.setOnControlSwap(new ControlPairCallback(this, (byte) 1));


        // The preview must be stored before refreshPreview runs, because every access to this
        // field throws while it is still null.
        this.keyboardView = morseKeyboardView;
        // Width -1 is MATCH_PARENT; the 240dp height only lasts until refreshPreview replaces it
        // with a height computed from the layout.
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(-1, toPixels(240));
        previewParams.topMargin = toPixels(12);
        previewParams.bottomMargin = toPixels(12);
        linearLayout.addView(morseKeyboardView, previewParams);
        TextView textView2 = new TextView(context);
        textView2.setTextSize(19.0f);
        this.selectedLabel = textView2;
        linearLayout.addView(textView2);
        MaterialButton materialButton = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        materialButton.setText(R.string.morse_hide_key);
        materialButton.setOnClickListener(new LayoutClickListener(this, (byte) 0));
        this.removeButton = materialButton;
        linearLayout.addView(materialButton);
        MaterialButton materialButton2 = new MaterialButton(context);
        materialButton2.setText(R.string.morse_add_key);
        materialButton2.setOnClickListener(new AddKeyClickListener(this, context, (byte) 22));
        linearLayout.addView(materialButton2);
        MaterialSwitch materialSwitch = new MaterialSwitch(context);
        materialSwitch.setText(R.string.morse_reverse_title);
        materialSwitch.setOnCheckedChangeListener(new CheckedChangeCallback(this, (byte) 4));
        this.reverseSwitch = materialSwitch;
        MaterialButton materialButton3 = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        materialButton3.setAllCaps(false);
        materialButton3.setOnClickListener(new ButtonClickListener(materialButton3, context, this, (byte) 4));
        this.placementButton = materialButton3;
        // Both fields were assigned just above, so these null checks pass; the reverse switch and
        // placement button are added below the add button in this order.
        MaterialSwitch materialSwitch2 = this.reverseSwitch;
        if (materialSwitch2 == null) {
            Preconditions.throwUninitialized("reverse");
            throw null;
        }
        linearLayout.addView(materialSwitch2, new LinearLayout.LayoutParams(-1, toPixels(56)));
        MaterialButton materialButton4 = this.placementButton;
        if (materialButton4 == null) {
            Preconditions.throwUninitialized("placement");
            throw null;
        }
        linearLayout.addView(materialButton4, new LinearLayout.LayoutParams(-1, toPixels(56)));
        MaterialButton materialButton5 = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        materialButton5.setText(R.string.morse_reset_layout);
        materialButton5.setOnClickListener(new LayoutClickListener(this, (byte) 1));
        linearLayout.addView(materialButton5);
        // refreshPreview touches the preview, label, remove button, reverse switch and placement
        // button, so it has to run after all of them are assigned.
        refreshPreview();
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout);
        return scrollView;
    }

    @Override
    public final void onDestroyView() {
        // Throws if the view was never created, because the preview is needed here to release it.
        MorseKeyboardView morseKeyboardView = this.keyboardView;
        if (morseKeyboardView == null) {
            Preconditions.throwUninitialized("preview");
            throw null;
        }
        MorseKeyboardView.release(morseKeyboardView, 3);

        called = true;
    }


    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Stored by enum name so that onCreateView can parse it back with valueOf.
        bundle.putString("selected", this.selectedControl.name());
    }

    /**
     * The product is truncated, not rounded: 12dp at density 2.625 gives 31.5, which becomes 31
     * px.
     */
    public final int toPixels(int dp) {
        float f = getResources().getDisplayMetrics().density;
        return (int) (dp * f);
    }

    /**
     * Each call builds a new store from the current context, and requireContext throws once the
     * fragment is detached.
     */
    public final PreferenceStore getSettings() {
        return new PreferenceStore(requireContext(), (byte) 25);
    }

    public final void refreshPreview() {
        // The layout is read from preferences on every refresh, so the preview always shows the
        // stored state rather than an in-memory copy.
        MorseLayoutConfig config = MorseLayoutConfig.from(getSettings().readLayout());
        MorseKeyLayout layout = config.layout;
        MorseKeyboardView morseKeyboardView = this.keyboardView;
        if (morseKeyboardView == null) {
            Preconditions.throwUninitialized("preview");
            throw null;
        }
        morseKeyboardView.applyConfig(
                config,
                getSettings().getEntries(),
                getSettings().getOptions()
        );

        MorseKeyboardView morseKeyboardView2 = this.keyboardView;
        if (morseKeyboardView2 == null) {
            Preconditions.throwUninitialized("preview");
            throw null;
        }
        morseKeyboardView2.setHighlightControl(this.selectedControl);
        View view = this.keyboardView;
        if (view == null) {
            Preconditions.throwUninitialized("preview");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // For non-side placements a single-row layout gets 48dp more than the configured height;
        // side placements use the configured height unchanged.
        int height = !layout.placement.isSide() ? config.heightDp() + (layout.rows.size() == 1 ? 48 : 0) : config.heightDp();
        // 配置ごとのプレビューの最小の高さ(dp)
        int minHeight = layout.placement.isSide() ? 356 : 260;
        // The height is clamped to a per-placement minimum: a bottom layout with heightDp 200 and
        // one row gives 248, which is raised to 260; a side layout at 400 stays 400.
        layoutParams.height = toPixels(height < minHeight ? minHeight : height);
        View view2 = this.keyboardView;
        if (view2 == null) {
            Preconditions.throwUninitialized("preview");
            throw null;
        }
        view2.requestLayout();

        TextView textView = this.selectedLabel;
        if (textView == null) {
            Preconditions.throwUninitialized("selectedLabel");
            throw null;
        }
        // Newlines in the control's label resource become spaces, so a multi-line key label reads
        // as one line here.
        textView.setText(
                getFormattedString(
                        R.string.morse_selected_key,
                        getString(this.selectedControl.labelRes()).replace('\n', ' ')
                )
        );
        View view3 = this.removeButton;
        if (view3 == null) {
            Preconditions.throwUninitialized("remove");
            throw null;
        }
        MorseControl control = this.selectedControl;
        // BOUNDARY and KEYBOARD cannot be hidden, so the remove button is disabled while either
        // one is selected.
        view3.setEnabled(!(control == MorseControl.BOUNDARY || control == MorseControl.KEYBOARD));
        MaterialSwitch materialSwitch = this.reverseSwitch;
        if (materialSwitch == null) {
            Preconditions.throwUninitialized("reverse");
            throw null;
        }
        // The checked-change listener is attached before the first refresh, so this call can
        // trigger it whenever the stored value differs from the switch's current state.
        materialSwitch.setChecked(config.reversed);
        MaterialButton materialButton = this.placementButton;
        if (materialButton != null) {
            // The display string is picked by the placement's ordinal, so the
            // morse_control_placements array needs one entry per placement constant, in the same
            // order.
            materialButton.setText(getFormattedString(R.string.morse_control_placement_value, getResources().getStringArray(R.array.morse_control_placements)[layout.placement.ordinal()]));
        } else {
            Preconditions.throwUninitialized("placement");
            throw null;
        }
    }

    public final void saveLayout(MorseKeyLayout layout) {
        // The editor is taken from the preferences object behind the current settings store.
        SharedPreferences.Editor edit = ((SharedPreferences) getSettings().preferences).edit();
        // The layout is normalized before serializing, so the stored JSON reflects the normalized
        // rows and placement.
        layout.normalize();
        JsonObjectNode root = new JsonObjectNode();
        // The schema version is written as 1, matching the morse_key_layout_v1 key used below.
        root.members.put("version", new JsonPrimitiveNode(Integer.valueOf(1)));
        root.members.put("abovePads", new JsonPrimitiveNode(layout.abovePads));
        root.addProperty("placement", layout.placement.name());
        JsonArrayNode rowsArray = new JsonArrayNode();
        // Each row becomes a nested JSON array of control names, so rows keep their order and each
        // row keeps its key order.
        Iterator it = layout.rows.iterator();
        while (it.hasNext()) {
            JsonArrayNode rowArray = new JsonArrayNode();
            for (MorseControl control : (List<MorseControl>) it.next()) {
                String name = control.name();
                JsonNode element = name == null ? JsonNullNode.INSTANCE : new JsonPrimitiveNode(name);
                rowArray.elements.add(element);
            }
            rowsArray.add(rowArray);
        }
        root.members.put("rows", rowsArray);
        String str = root.toString();
        str.getClass();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the refreshPreview call that follows already reads the new layout.
        edit.putString("morse_key_layout_v1", str).apply();
        refreshPreview();
    }
}
