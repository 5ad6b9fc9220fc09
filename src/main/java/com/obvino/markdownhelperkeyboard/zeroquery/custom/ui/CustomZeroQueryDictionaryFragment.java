/*
 * Runs the screen that lists custom zero-query groups, with a search field, a filter toggle group,
 * a sort spinner, an add button and a recycler view, all backed by
 * CustomZeroQueryDictionaryViewModel. The constructor prepares a lazily resolved view model and
 * registers two activity-result launchers. Attaching wraps the base context in a
 * ComponentContextWrapper and runs a one-time component cast. onCreateView builds a
 * DictionaryBinding, and onViewCreated wires it to the adapter, the listeners and a state
 * collector, so the binding is usable only between onCreateView and onDestroyView. showEntryDialog
 * builds the add-entry dialog, and saveEntry persists dialog input on the view model's scope.
 */
package com.obvino.markdownhelperkeyboard.zeroquery.custom.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import java.util.List;

import unnamed.AddButtonListener;
import unnamed.AppActionBar;
import unnamed.AppActivity;
import unnamed.AppAlertDialog;
import unnamed.AppSupport;
import unnamed.BaseFragment;
import unnamed.ClassSupport;
import unnamed.CollectionSupport;
import unnamed.ComponentContextWrapper;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.CoreUtils;
import unnamed.CustomZeroQueryDictionaryViewModel;
import unnamed.DialogBuilder;
import unnamed.DictionaryBinding;
import unnamed.DictionaryFragmentEntryPoint;
import unnamed.DictionaryStateCollector;
import unnamed.DispatcherSupport;
import unnamed.DividerDecoration;
import unnamed.EntryDialogShowListener;
import unnamed.Errors;
import unnamed.FactoryLambda;
import unnamed.FactorySupport;
import unnamed.FilterListener;
import unnamed.FragmentMenuProvider;
import unnamed.GroupItemAction;
import unnamed.GroupItemListener;
import unnamed.JsonMapper;
import unnamed.KotlinClassRef;
import unnamed.KotlinSupport;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.LifecycleSupport;
import unnamed.MergedHolder;
import unnamed.OwnerLambda;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.SaveEntryTask;
import unnamed.SortListener;
import unnamed.StoreLambda;
import unnamed.TextChangeWatcher;
import unnamed.ViewLookup;
import unnamed.ViewModelFactory;
import unnamed.ViewOwner;
import unnamed.ZeroQueryAdapter;
import unnamed.ZeroQueryGroup;

public final class CustomZeroQueryDictionaryFragment extends BaseFragment implements ComponentHolder {
    /**
     * Created once by initializeComponentContext and returned from getContext; it stays null until
     * the first attach or getContext call.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully constructed manager
     * published by another thread.
     */
    public volatile ComponentManager componentManager;
    /**
     * Non-null only between onCreateView and onDestroyView; each use in onViewCreated dereferences
     * it first, so a call outside that window fails at once with NullPointerException.
     */
    public DictionaryBinding binding;
    public ZeroQueryAdapter adapter;
    public Uri pendingUri;
    /**
     * Read from the base context in initializeComponentContext; when true, getContext hands out
     * the wrapper even while the base context is null.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps the entry-point cast to one run per instance, even though both onAttach overloads
     * reach it.
     */
    public boolean injected = false;
    /**
     * Yields the CustomZeroQueryDictionaryViewModel through getViewModel; nothing is created until
     * that first access.
     */
    public final MergedHolder viewModelLazy;
    public final JsonMapper jsonMapper;
    public final ResultLauncher openFileLauncher;
    public final ResultLauncher saveFileLauncher;

    public CustomZeroQueryDictionaryFragment() {
        // The owner producer starts from this fragment and is wrapped in a single lazy value that
        // the factory, extras and store producers all share, so the owner lookup happens once, on
        // first view-model access rather than during construction.
        OwnerLambda ownerProducer = new OwnerLambda(this, (byte) 8);
        OwnerLambda storeProducer = new OwnerLambda(ownerProducer, (byte) 9);
        LazyValue lazy = CoreUtils.lazy(LazyMode.NONE, storeProducer);
        KotlinClassRef viewModelClass = ClassSupport.kotlinClass(CustomZeroQueryDictionaryViewModel.class);
        StoreLambda factoryProducer = new StoreLambda(lazy, (byte) 8);
        StoreLambda extrasProducer = new StoreLambda(lazy, (byte) 9);
        FactoryLambda factoryLazy = new FactoryLambda(this, lazy, (byte) 4);
        viewModelLazy = new MergedHolder(viewModelClass, factoryProducer, factoryLazy, extrasProducer);
        jsonMapper = new JsonMapper();
        ResultContract contract = new ResultContract((byte) 6);
        // Both launchers are registered during construction because the AndroidX result API
        // accepts registration only before the fragment is created; the callback with tag 0 is
        // bound to openFileLauncher and the one with tag 1 to saveFileLauncher.
        openFileLauncher = (ResultLauncher) registerForActivityResult(new ResultCallback(this, (byte) 0), contract);
        ResultContract contract2 = new ResultContract((byte) 6);
        saveFileLauncher = (ResultLauncher) registerForActivityResult(new ResultCallback(this, (byte) 1), contract2);
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        ComponentContextWrapper componentContext = this.componentContext;
        // A first attach, with no wrapper yet, always passes; a later attach passes only if the
        // existing wrapper's activity is the one given, otherwise checkState fails with the
        // message shown.
        CoreUtils.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast throws ClassCastException if the component lacks DictionaryFragmentEntryPoint,
        // and getClass throws on null; setting injected first keeps this to one attempt.
        if (!injected) {
            injected = true;
            ((DictionaryFragmentEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Runs the same once-only wrapper and cast steps as the Activity overload, after the
        // superclass has handled the attach.
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((DictionaryFragmentEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppActivity activity = getActivity();
        if (activity == null) {
            activity = null;
        }
        // The up arrow is enabled and the bar shown only when there is a host activity and it has
        // a support action bar; otherwise nothing changes.
        if (activity != null) {
            AppActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.show();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        inflater.getClass();
        // Inflates without attaching to group, because the returned root is added to the container
        // by the fragment machinery.
        View inflate = inflater.inflate(R.layout.fragment_custom_zero_query_dictionary, group, false);
        // Tracks the view being looked up so a missing one can be reported by name.
        int missingId = R.id.button_custom_zero_query_filter_all;
        // Each lookup runs only if the one before it succeeded, and missingId is advanced just
        // before each lookup, so a failure names the first absent view. For example, if the sort
        // spinner is missing, the message ends with the name of spinner_custom_zero_query_sort.
        // The three filter buttons and the search input layout are only checked; they are not kept
        // in the binding.
        if ((MaterialButton) ViewLookup.findChildViewById(R.id.button_custom_zero_query_filter_all, inflate) != null) {
            missingId = R.id.button_custom_zero_query_filter_disabled;
            if ((MaterialButton) ViewLookup.findChildViewById(R.id.button_custom_zero_query_filter_disabled, inflate) != null) {
                missingId = R.id.button_custom_zero_query_filter_enabled;
                if ((MaterialButton) ViewLookup.findChildViewById(R.id.button_custom_zero_query_filter_enabled, inflate) != null) {
                    missingId = R.id.edit_text_custom_zero_query_search;
                    TextInputEditText textInputEditText = (TextInputEditText) ViewLookup.findChildViewById(R.id.edit_text_custom_zero_query_search, inflate);
                    if (textInputEditText != null) {
                        missingId = R.id.fab_add_custom_zero_query;
                        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewLookup.findChildViewById(R.id.fab_add_custom_zero_query, inflate);
                        if (floatingActionButton != null) {
                            missingId = R.id.input_layout_custom_zero_query_search;
                            if ((TextInputLayout) ViewLookup.findChildViewById(R.id.input_layout_custom_zero_query_search, inflate) != null) {
                                missingId = R.id.recycler_view_custom_zero_query_groups;
                                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(R.id.recycler_view_custom_zero_query_groups,
                                        inflate);
                                if (recyclerView != null) {
                                    missingId = R.id.spinner_custom_zero_query_sort;
                                    AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewLookup.findChildViewById(R.id.spinner_custom_zero_query_sort,
                                            inflate);
                                    if (appCompatSpinner != null) {
                                        missingId = R.id.text_custom_zero_query_count;
                                        TextView textView = (TextView) ViewLookup.findChildViewById(R.id.text_custom_zero_query_count, inflate);
                                        if (textView != null) {
                                            missingId = R.id.text_custom_zero_query_empty;
                                            TextView textView2 = (TextView) ViewLookup.findChildViewById(R.id.text_custom_zero_query_empty, inflate);
                                            if (textView2 != null) {
                                                missingId = R.id.toggle_group_custom_zero_query_filter;
                                                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) ViewLookup.findChildViewById(R.id.toggle_group_custom_zero_query_filter,
                                                        inflate);
                                                if (materialButtonToggleGroup != null) {
                                                    CoordinatorLayout layout;
                                                    // The root must be a CoordinatorLayout or the cast
                                                    // throws; eight views go into the binding.
                                                    binding = new DictionaryBinding(layout = (CoordinatorLayout) inflate, textInputEditText,
                                                            floatingActionButton, recyclerView, appCompatSpinner, textView, textView2,
                                                            materialButtonToggleGroup);
                                                    layout.getClass();
                                                    return layout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and the resource name identifies which view
        // the layout lacks.
        Errors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        called = true;
        // Dropping the binding lets the destroyed views go; anything that reads binding afterwards
        // sees null until the next onCreateView.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The context seen by views this fragment inflates is a ComponentContextWrapper built from
        // the inflater and this fragment, not the plain host context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        requireActivity().e(new FragmentMenuProvider(this, (byte) 4), getViewLifecycleOwner());
        // The adapter must exist before it is set on the recycler view below; its three callbacks
        // are bound to this fragment with tags 0, 1 and 3.
        this.adapter = new ZeroQueryAdapter(new GroupItemListener(this, (byte) 0), new GroupItemListener(this, (byte) 1),
                new GroupItemAction(this, (byte) 3));
        DictionaryBinding binding = this.binding;
        binding.getClass();
        RecyclerView recyclerView_custom_zero_query_groups = (RecyclerView) binding.recyclerView;
        recyclerView_custom_zero_query_groups.setLayoutManager(new LinearLayoutManager(requireContext()));
        ZeroQueryAdapter adapter = this.adapter;
        if (adapter == null) {
            KotlinSupport.throwUninitialized("adapter");
            throw null;
        }
        recyclerView_custom_zero_query_groups.setAdapter(adapter);
        recyclerView_custom_zero_query_groups.h(new DividerDecoration(recyclerView_custom_zero_query_groups.getContext()));
        DictionaryBinding binding2 = this.binding;
        binding2.getClass();
        ((TextInputEditText) binding2.searchEditText).addTextChangedListener(new TextChangeWatcher(this, (byte) 1));
        DictionaryBinding binding3 = this.binding;
        binding3.getClass();
        ((MaterialButtonToggleGroup) binding3.filterToggleGroup).f(new FilterListener(this, (byte) 0));
        // Label order fixes the spinner positions: 0 is the key, 1 the update time and 2 the
        // candidate count. SortListener receives selections by position from this list.
        List sortLabels = CollectionSupport.listOf(new String[]{getString(R.string.custom_zero_query_sort_key),
                getString(R.string.custom_zero_query_sort_updated), getString(R.string.custom_zero_query_sort_candidate_count)});
        DictionaryBinding binding4 = this.binding;
        binding4.getClass();
        ((AppCompatSpinner) binding4.sortSpinner)
                .setAdapter(new ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, sortLabels));
        DictionaryBinding binding5 = this.binding;
        binding5.getClass();
        ((AppCompatSpinner) binding5.sortSpinner).setOnItemSelectedListener(new SortListener(this, (byte) 0));
        DictionaryBinding binding6 = this.binding;
        binding6.getClass();
        ((FloatingActionButton) binding6.addButton).setOnClickListener(new AddButtonListener(this, (byte) 6));
        // Collection starts last, once the adapter and every listener are in place. It runs in the
        // view lifecycle's scope, not the fragment's, so each new view launches its own collector.
        ViewOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        viewLifecycleOwner2.initialize();
        AppSupport.launch(LifecycleSupport.coroutineScope(viewLifecycleOwner2.lifecycle), null, null,
                new DictionaryStateCollector(this, null, (byte) 2), 3);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: once a manager exists, the volatile read skips the lock, and the
        // second check under componentManagerLock keeps two racing threads from creating two
        // managers.
        if (componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return FactorySupport.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final CustomZeroQueryDictionaryViewModel getViewModel() {
        // Resolves the lazy holder on each call; the cast assumes it holds a
        // CustomZeroQueryDictionaryViewModel.
        return (CustomZeroQueryDictionaryViewModel) viewModelLazy.getValue();
    }

    public final void initializeComponentContext() {
        // The wrapper is kept, so this runs at most once per instance; the fix flag is read from
        // the same base context at that moment and is not updated later.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = AppSupport.isContextFixDisabled(super.getContext());
        }
    }

    public final void saveEntry(MergedHolder dialogBinding) {
        CustomZeroQueryDictionaryViewModel viewModel = getViewModel();
        // Each text field falls back to "" when its Editable is null, so the task never gets a
        // null key or candidate; for example, a key field whose getText returns null yields key
        // "".
        Editable keyEditable = ((TextInputEditText) dialogBinding.keyText).getText();
        String keyValue;
        if (keyEditable != null) {
            keyValue = keyEditable.toString();
        } else {
            keyValue = null;
        }
        String key = keyValue == null ? "" : keyValue;
        Editable candidateEditable = ((TextInputEditText) dialogBinding.candidateText).getText();
        String candidateValue;
        if (candidateEditable != null) {
            candidateValue = candidateEditable.toString();
        } else {
            candidateValue = null;
        }
        String candidate = candidateValue == null ? "" : candidateValue;
        boolean checked = ((SwitchMaterial) dialogBinding.enabledSwitch).isChecked();
        // Launched in the view model's scope with DispatcherSupport.io, so the work is not tied to
        // the dialog or the fragment's view. Key, candidate and switch state are captured as plain
        // values before launch, so later edits to the dialog do not reach the task.
        AppSupport.launch(KotlinSupport.viewModelScope(viewModel), DispatcherSupport.io, null,
                new SaveEntryTask(viewModel, key, candidate, checked, null), 2);
    }

    public final void showEntryDialog(ZeroQueryGroup group) {
        // With a null group the key field stays empty and editable, and the entry starts a new
        // group key.
        MergedHolder dialogBinding = MergedHolder.inflateEntryDialog(getLayoutInflater());
        TextInputEditText textInputEditText = (TextInputEditText) dialogBinding.keyText;
        if (group != null) {
            // Adding to an existing group: its key is fixed.
            textInputEditText.setText(group.key);
            textInputEditText.setEnabled(false);
        }
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(R.string.custom_zero_query_add_entry);
        // Save and cancel get no click listener here and the neutral button gets none at all. The
        // dialog is only created, not shown, so the show listener can be attached before it
        // appears.
        AppAlertDialog create = builder.setView((LinearLayout) dialogBinding.root).setPositiveButton(R.string.save_string, null)
                .setNeutralButton(R.string.custom_zero_query_save_and_add_next).setNegativeButton(R.string.cancel_string, null)
                .create();
        create.getClass();
        // EntryDialogShowListener receives the dialog, this fragment and the dialog binding, so
        // button handling is wired only once the dialog is showing.
        create.setOnShowListener(new EntryDialogShowListener(create, this, dialogBinding));
        create.show();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the fix is not disabled. For
        // example, before attach with disableGetContextFix false the result is null; with it true,
        // a wrapper around a null base is created and returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
