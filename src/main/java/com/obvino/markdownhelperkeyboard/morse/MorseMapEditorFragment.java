/*
 * Builds, entirely in code, the editor screen for one Morse key map and keeps an unsaved draft of
 * it. onCreate picks the starting map in this order: a draft decoded from saved state, then the
 * stored map whose id equals the "mapId" argument (unless it is built in), then a new map with a
 * random id that copies the name and assignments of the "baseId" map. The working assignments live
 * in draftAssignments, which both the row list (refreshAssignments) and the live keyboard preview
 * (updatePreview) read. onCreateView needs map to be set by onCreate first. onSaveInstanceState
 * writes the draft and the raw field contents so that recreation restores both, and the attach
 * callbacks set up the injecting context and fetch the map store once.
 */
package com.obvino.markdownhelperkeyboard.morse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvino.markdownhelperkeyboard.lite.fdroid.R;
import com.obvino.morse_keyboard.MorseKeyboardView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import unnamed.ActionClickListener;
import unnamed.AssignmentClickListener;
import unnamed.BaseFragment;
import unnamed.BoundClickListener;
import unnamed.CollectionReads;
import unnamed.CommandOutput;
import unnamed.ComponentManager;
import unnamed.ContextAction;
import unnamed.EmptyItems;
import unnamed.Equality;
import unnamed.Failures;
import unnamed.FragmentAction;
import unnamed.FragmentComponentHolder;
import unnamed.FragmentComponentImpl;
import unnamed.InjectingContextWrapper;
import unnamed.ItemSelectedListener;
import unnamed.IterableSizes;
import unnamed.KanaModifiers;
import unnamed.LifecycleScopes;
import unnamed.ListFactory;
import unnamed.MethodReference;
import unnamed.MorseAssignment;
import unnamed.MorseCommand;
import unnamed.MorseKeyResources;
import unnamed.MorseMap;
import unnamed.MorseMapEditorInjector;
import unnamed.MorseMapRepository;
import unnamed.MorseMapStore;
import unnamed.MorseUtils;
import unnamed.OutputCallback;
import unnamed.PendingWork;
import unnamed.ReadingOutput;
import unnamed.RomajiOutput;
import unnamed.RuntimeSupport;
import unnamed.SingletonLists;
import unnamed.StateChecks;
import unnamed.StringJoins;
import unnamed.SuspendBlock;
import unnamed.TextChecks;
import unnamed.TextOutput;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;

/**
 * Creates or copies a single Morse key map.  The draft map, the name, and
 * every text field survive recreation through the saved state.
 */
public final class MorseMapEditorFragment extends BaseFragment implements ComponentManager {

    public PendingWork pendingWork;
    public InjectingContextWrapper contextWrapper;
    /**
     * Read once in initializeComponentContext; when true, getContext returns the wrapper even
     * after the base context has become null.
     */
    public boolean getContextFixDisabled = false;
    /**
     * Volatile so that the holder created under componentManagerLock in generatedComponent is seen
     * fully built by threads that skip the lock.
     */
    public volatile FragmentComponentHolder componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject so the store is fetched only once, even though both onAttach overloads call
     * it.
     */
    public boolean injected = false;
    public MorseMapStore morseMapStore;
    public MorseMap map;
    /**
     * The view fields stay null until onCreateView runs; onSaveInstanceState and buildDraftMap
     * check name for that case.
     */
    public EditText name;
    public EditText signal;
    public EditText value;
    public Spinner type;
    public Spinner command;
    public LinearLayout assignments;
    public MorseKeyboardView preview;
    public TextView previewText;
    /**
     * Restored from and saved under "editing"; this file only carries it across recreation.
     */
    public String editingId;
    /**
     * Working copy of the map's assignments, filled once from map in onCreate; the rows and the
     * preview are rebuilt from it.
     */
    public final ArrayList<MorseAssignment> draftAssignments =
            new ArrayList<>();
    /**
     * The index of each label matches a MorseCommand ordinal: refreshAssignments looks labels up
     * by ordinal, and previewCommand switches on the same numbers.
     */
    public final List<Integer> commandLabels =
            ListFactory.listOf(
                    new Integer[]{
                            R.string.morse_command_delete,
                            R.string.morse_command_convert,
                            R.string.morse_command_commit,
                            R.string.morse_command_space,
                            R.string.morse_command_enter,
                            R.string.morse_command_cursor_left,
                            R.string.morse_command_cursor_right,
                            R.string.morse_command_next_map,
                            R.string.morse_command_next_keyboard,
                            R.string.morse_command_dakuten,
                            R.string.morse_command_handakuten,
                            R.string.morse_command_small_kana
                    }
            );

    /**
     * Adds a full-width, wrap-height EditText with the given string as its hint and returns it so
     * the caller can keep a reference; the fragment is passed only to resolve the string.
     */
    public static final EditText createLabeledEditText(Context context, MorseMapEditorFragment fragment,
                                                       LinearLayout layout, int hint) {
        EditText text = new EditText(context);
        text.setHint(fragment.getString(hint));
        layout.addView(text, new LinearLayout.LayoutParams(-1, -2));
        return text;
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        InjectingContextWrapper wrapper = this.contextWrapper;
        // Rejects reattaching to an activity other than the one the existing wrapper was built
        // for.
        StateChecks.checkState(wrapper == null || FragmentComponentHolder.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both initializeComponentContext and inject are no-ops after their first run, so calling
        // them from both onAttach overloads does no harm.
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MorseMapRepository repository =
                new MorseMapRepository(requireContext(), (byte) 25);
        String draft;
        MorseMap seed;
        // A saved draft wins only if the "draft" string exists and decodes to at least one map;
        // any null along the way falls through to the argument lookup.
        if (savedInstanceState == null || (draft = savedInstanceState.getString("draft")) == null
                || (seed = (MorseMap) CollectionReads.firstOrNull(MorseUtils.decodeMaps(draft))) == null) {
            seed = null;
            // Linear scan for the map whose id equals the "mapId" argument; with no arguments the
            // comparison is against null.
            for (Object candidate : repository.loadMaps()) {
                if (Equality.areEqual(((MorseMap) candidate).id,
                        arguments != null ? arguments.getString("mapId") : null)) {
                    seed = (MorseMap) candidate;
                    break;
                }
            }
            MorseMap copy = null;
            // Second scan, this time for the "baseId" map to copy from.
            for (Object candidate : repository.loadMaps()) {
                if (Equality.areEqual(((MorseMap) candidate).id,
                        arguments != null ? arguments.getString("baseId") : null)) {
                    copy = (MorseMap) candidate;
                    break;
                }
            }
            // Built-in maps are not edited directly.
            if (seed != null && seed.builtIn) {
                seed = null;
            }
            // With no editable map, a new one gets a random UUID and builtIn false; for example, a
            // base named "Basic" yields "Basic · " plus the morse_copy string. With no base, the
            // name is empty and there are no assignments, so a built-in mapId without a baseId
            // opens a blank map.
            if (seed == null) {
                String copyName = copy == null ? null : copy.name + " · " + getString(
                        R.string.morse_copy);
                List copiedAssignments = copy == null ? null : copy.assignments;
                seed = new MorseMap(UUID.randomUUID().toString(), copyName == null ? "" : copyName,
                        copiedAssignments == null ? EmptyItems.INSTANCE : copiedAssignments, false);
            }
        }
        map = seed;
        // Runs once per fragment instance, so draftAssignments starts as exactly the seed's list.
        draftAssignments.addAll(map.assignments);
        // Starts a suspend block in a coroutine scope derived from the fragment's lifecycle
        // registry.
        RuntimeSupport.launch(
                LifecycleScopes.coroutineScope(lifecycleRegistry), null, null,
                new SuspendBlock((byte) 12, null, this), 3
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16, 12, 16, 16);
        name = createLabeledEditText(context, this, root, R.string.morse_name);
        // The raw saved name text takes priority over map.name, so a name left blank stays blank
        // after recreation even though the saved draft carries a fallback name.
        String draftName =
                savedInstanceState == null ? null : savedInstanceState.getString("name");
        name.setText(draftName == null ? map.name : draftName);
        ContextAction save = new ContextAction(this, context, (byte) 24);
        Button saveButton = new Button(context);
        saveButton.setText(R.string.morse_save);
        saveButton.setOnClickListener(new ActionClickListener(save, (byte) 4));
        root.addView(saveButton);
        signal = createLabeledEditText(context, this, root, R.string.morse_signal);
        signal.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        LinearLayout symbols = new LinearLayout(context);
        // Each pair is the button label and the string handed to the click listener; the backspace
        // button hands over an empty string.
        for (
                Pair item :
                (List<Pair>) ListFactory.listOf(
                        new Pair[]{
                                new Pair<>(
                                        "・",
                                        "."
                                ),
                                new Pair<>(
                                        "－",
                                        "-"
                                ),
                                new Pair<>(
                                        "⌫",
                                        ""
                                )
                        }
                )
        ) {
            Button symbol = new Button(context);
            symbol.setText((String) item.component1());
            symbol.setOnClickListener(new BoundClickListener(this, (String) item.component2(), (byte) 23));
            // Zero width with weight 1 splits the row equally among the three symbol buttons.
            symbols.addView(symbol, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        root.addView(symbols);
        type = new Spinner(context);
        List<Integer> typeLabels =
                ListFactory.listOf(new Integer[]{R.string.morse_reading, R.string.morse_romaji, R.string.morse_text, R.string.morse_command});
        ArrayList<String> typeNames =
                new ArrayList<>(IterableSizes.sizeOrDefault(typeLabels, 10));
        for (int label : typeLabels) typeNames.add(getString(label));
        type.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, typeNames));
        root.addView(type);
        value = createLabeledEditText(context, this, root, R.string.morse_value);
        command = new Spinner(context);
        ArrayList<String> commandNames =
                new ArrayList<>(IterableSizes.sizeOrDefault(commandLabels, 10));
        for (int label : commandLabels) commandNames.add(getString(label));
        command.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, commandNames));
        root.addView(command);
        // Attached only after value and command exist, so a selection callback can reach both
        // fields.
        type.setOnItemSelectedListener(new ItemSelectedListener(this, (byte) 4));
        FragmentAction add = new FragmentAction(this, (byte) 24);
        Button addButton = new Button(context);
        addButton.setText(R.string.morse_add_entry);
        addButton.setOnClickListener(new ActionClickListener(add, (byte) 4));
        root.addView(addButton);
        TextView previewLabel = new TextView(context);
        previewLabel.setText(R.string.morse_preview_title);
        previewLabel.setTextSize(19);
        root.addView(previewLabel);
        previewText = new TextView(context);
        previewText.setTextSize(22);
        previewText.setPadding(8, 8, 8, 8);
        previewText.setMinHeight(56);
        root.addView(previewText);
        preview = new MorseKeyboardView(context, null);
        preview.setOnOutput(new OutputCallback(this, (byte) 27));
        // Commands from the preview keyboard are routed to previewCommand, and its output goes to
        // an OutputCallback bound to this fragment.
        preview.setOnCommand(new MethodReference(1, this, MorseMapEditorFragment.class, "previewCommand", "previewCommand(Lcom/obvino/morse_keyboard/MorseCommand;)V", 0, (byte) 18));
        // The height is 290 dp converted by screen density; for example, at density 2.0 it is 580
        // px.
        root.addView(preview, new LinearLayout.LayoutParams(-1, (int) (290 * getResources().getDisplayMetrics().density)));
        assignments = new LinearLayout(context);
        assignments.setOrientation(LinearLayout.VERTICAL);
        root.addView(assignments);
        // Both calls read map, name, preview and the assignments container, so they must come
        // after every view is built.
        refreshAssignments();
        updatePreview();
        // Field contents are restored last, after the spinners have their adapters, because the
        // selections are positions within those adapters.
        if (savedInstanceState != null) {
            signal.setText(savedInstanceState.getString("signal"));
            value.setText(savedInstanceState.getString("value"));
            type.setSelection(savedInstanceState.getInt("type"));
            command.setSelection(savedInstanceState.getInt("command"));
            editingId = savedInstanceState.getString("editing");
            previewText.setText(savedInstanceState.getString("preview"));
        }
        // The whole column is wrapped in a ScrollView so that the preview and a long assignment
        // list can scroll.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        return scroll;
    }

    @Override
    public final void onDestroyView() {
        // Releases the preview keyboard; the view fields still point at the old views until the
        // next onCreateView.
        MorseKeyboardView.release(preview, 3);
        called = true;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get the injecting wrapper as their context.
        return inflater.cloneInContext(new InjectingContextWrapper(inflater, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // May run before the view exists; buildDraftMap then falls back to map.name.
        MorseMap draftMap = buildDraftMap();
        String draftName = draftMap.name;
        // A blank name is replaced by the morse_new_map string only in the encoded draft; the raw
        // text saved under "name" stays as typed.
        if (TextChecks.isBlank(draftName)) {
            draftName = getString(R.string.morse_new_map);
        }
        outState.putString("draft", MorseUtils.encodeMaps(SingletonLists.of(MorseMap.copy(draftMap, null, draftName, null, 13))));
        // The other inputs are created in the same onCreateView pass as name, so one null check
        // covers all of them; previewText gets its own check.
        if (name != null) {
            outState.putString("name", name.getText().toString());
            outState.putString("signal", signal.getText().toString());
            outState.putString("value", value.getText().toString());
            outState.putInt("type", type.getSelectedItemPosition());
            outState.putInt("command", command.getSelectedItemPosition());
        }
        outState.putString("editing", editingId);
        if (previewText != null) {
            outState.putString("preview", previewText.getText().toString());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the holder is created at most once, and later calls skip the
        // lock.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Produces the map as it would be saved: map with the name taken from the name field (or
     * map.name before the view exists) and a list made from draftAssignments.
     */
    public final MorseMap buildDraftMap() {
        return MorseMap.copy(map, null, name == null ? map.name : name.getText().toString(),
                CollectionReads.toList(draftAssignments), 1);
    }

    public final void initializeComponentContext() {
        if (contextWrapper == null) {
            // The wrapper is created once, and the flag is read from the same base context at that
            // time.
            contextWrapper = new InjectingContextWrapper(super.getContext(), this);
            getContextFixDisabled = RuntimeSupport.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            morseMapStore = (MorseMapStore) ((FragmentComponentImpl) (MorseMapEditorInjector) generatedComponent())
                    .singletonComponent.morseMapStoreProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is not attached and the flag is off; otherwise it
        // returns the injecting wrapper.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    public final void updatePreview() {
        // Reloads the key configuration from storage on every call, so the preview reflects the
        // current key settings.
        MorseKeyResources resources = MorseKeyResources.from(new MorseMapRepository(requireContext(), (byte) 25).loadKeyConfig());
        String previewName = name.getText().toString();
        if (TextChecks.isBlank(previewName)) {
            previewName = getString(R.string.morse_preview_title);
        }
        // The preview gets a single-map list that holds only the draft, selected by map.id; a
        // blank name shows the preview title string instead.
        preview.setMaps(resources,
                SingletonLists.of(MorseMap.copy(map, null, previewName, CollectionReads.toList(draftAssignments), 9)),
                map.id);
    }

    public final void refreshAssignments() {
        // Rebuilds every row from scratch; each row's edit and delete listeners hold that row's
        // assignment object.
        assignments.removeAllViews();
        for (MorseAssignment added : draftAssignments) {
            LinearLayout row = new LinearLayout(requireContext());
            String result;
            // Each row reads "signal → kind: value"; for example, signal ".-" with a text output
            // "a" shows ".- → " plus the morse_text string, ": a".
            if (added.output instanceof ReadingOutput r) {
                result = getString(R.string.morse_reading) + ": " + r.reading;
            } else if (added.output instanceof RomajiOutput r) {
                result = getString(R.string.morse_romaji) + ": " + r.romaji;
            } else if (added.output instanceof TextOutput r) {
                result = getString(R.string.morse_text) + ": " + r.text;
            } else if (added.output instanceof CommandOutput r) {
                // Command outputs show only the command label, looked up by ordinal in
                // commandLabels.
                result = getString(commandLabels.get(r.command.ordinal()));
            } else {
                // For an unrecognised output type the method stops here, leaving only the rows
                // built so far.
                Failures.noWhenBranchMatched();
                return;
            }
            Button edit = new Button(requireContext());
            edit.setText(added.signal + " → " + result);
            edit.setAllCaps(false);
            edit.setOnClickListener(new AssignmentClickListener(this, added, (byte) 0));
            row.addView(edit, new LinearLayout.LayoutParams(0, -2, 1f));
            Button delete = new Button(requireContext());
            delete.setText(R.string.morse_delete);
            delete.setOnClickListener(new AssignmentClickListener(this, added, (byte) 1));
            row.addView(delete, new LinearLayout.LayoutParams(-2, -2));
            assignments.addView(row);
        }
    }

    /**
     * Changes only the preview text; for example, "ab" becomes "a" after delete, and the last code
     * point is removed as a whole, so a surrogate-pair character goes in one step.
     */
    public final void previewCommand(MorseCommand command) {
        String before = previewText.getText().toString();
        // Ordinals follow the order of commandLabels.
        previewText.setText(switch (command.ordinal()) {
            case 0 -> before.isEmpty() ? before : before.substring(0,
                    before.offsetByCodePoints(before.length(), -1));
            // Ordinals 1 and 3 (convert and space) append a space; 4 (enter) appends a newline.
            case 1, 3 -> StringJoins.concat(before, " ");
            case 4 -> StringJoins.concat(before, "\n");
            case 9, 10, 11 -> {
                String transformed = KanaModifiers.apply(before, command);
                // If KanaModifiers returns null, the text is left unchanged.
                yield transformed == null ? before : transformed;
            }
            // Commit, cursor moves and map or keyboard switches leave the preview text unchanged.
            default -> before;
        });
    }

}
