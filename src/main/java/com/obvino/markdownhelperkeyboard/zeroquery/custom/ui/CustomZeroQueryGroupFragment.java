/*
 * Runs the screen for one custom zero-query group: a key field with a save button, a candidate
 * list with a touch helper attached, and an add button, all backed by
 * CustomZeroQueryGroupViewModel. It is set up the same way as the dictionary screen: a lazily
 * resolved view model, a once-only component cast on attach, a GroupBinding built in onCreateView
 * and wired in onViewCreated, and a state collector on the view lifecycle. showCandidateDialog
 * adds or edits a single candidate. The dialog's key field is hidden because the key belongs to
 * the group.
 */
package com.obvino.markdownhelperkeyboard.zeroquery.custom.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import unnamed.AppActionBar;
import unnamed.AppActivity;
import unnamed.AppSupport;
import unnamed.BaseFragment;
import unnamed.CandidateClickAction;
import unnamed.CandidateItemListener;
import unnamed.CandidateTouchCallback;
import unnamed.ClassSupport;
import unnamed.ComponentContextWrapper;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.CoreUtils;
import unnamed.CustomZeroQueryGroupViewModel;
import unnamed.DialogBuilder;
import unnamed.DividerDecoration;
import unnamed.Errors;
import unnamed.FactoryLambda;
import unnamed.FactorySupport;
import unnamed.FragmentMenuProvider;
import unnamed.GroupBinding;
import unnamed.GroupButtonListener;
import unnamed.GroupFragmentEntryPoint;
import unnamed.GroupStateCollector;
import unnamed.KotlinClassRef;
import unnamed.KotlinSupport;
import unnamed.LazyMode;
import unnamed.LazyValue;
import unnamed.LifecycleSupport;
import unnamed.MergedHolder;
import unnamed.OwnerLambda;
import unnamed.SaveCandidateListener;
import unnamed.StoreLambda;
import unnamed.TextChangeWatcher;
import unnamed.TouchHelper;
import unnamed.ViewLookup;
import unnamed.ViewModelFactory;
import unnamed.ViewOwner;
import unnamed.ZeroQueryAdapter;
import unnamed.ZeroQueryCandidate;

public final class CustomZeroQueryGroupFragment extends BaseFragment implements ComponentHolder {
    /**
     * Created once by initializeComponentContext and returned from getContext; it stays null until
     * the first attach or getContext call.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Volatile so the unlocked check in generatedComponent sees a fully built manager published by
     * another thread.
     */
    public volatile ComponentManager componentManager;
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it before
     * each use.
     */
    public GroupBinding binding;
    public ZeroQueryAdapter adapter;
    /**
     * Replaced each time onViewCreated runs and attached to that view's candidate recycler.
     */
    public TouchHelper itemTouchHelper;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Limits the entry-point cast to one run per instance across both onAttach overloads.
     */
    public boolean injected = false;
    public final MergedHolder viewModelLazy;

    public CustomZeroQueryGroupFragment() {
        // A single lazy value, shared by the factory, extras and store producers, defers the owner
        // lookup and the view model until getViewModel first runs.
        OwnerLambda ownerProducer = new OwnerLambda(this, (byte) 10);
        OwnerLambda storeProducer = new OwnerLambda(ownerProducer, (byte) 11);
        LazyValue lazy = CoreUtils.lazy(LazyMode.NONE, storeProducer);
        KotlinClassRef viewModelClass = ClassSupport.kotlinClass(CustomZeroQueryGroupViewModel.class);
        StoreLambda factoryProducer = new StoreLambda(lazy, (byte) 10);
        StoreLambda extrasProducer = new StoreLambda(lazy, (byte) 11);
        FactoryLambda factoryLazy = new FactoryLambda(this, lazy, (byte) 5);
        viewModelLazy = new MergedHolder(viewModelClass, factoryProducer, factoryLazy, extrasProducer);
    }

    @Override
    public final void onAttach(Activity activity) {
        called = true;
        ComponentContextWrapper componentContext = this.componentContext;
        // Passes on a first attach; a later attach must name the same activity as the existing
        // wrapper, otherwise checkState fails.
        CoreUtils.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // The cast throws if the component lacks GroupFragmentEntryPoint; injected is set first,
        // so it is tried once.
        if (!injected) {
            injected = true;
            ((GroupFragmentEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((GroupFragmentEntryPoint) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppActivity activity = getActivity();
        if (activity == null) {
            activity = null;
        }
        // Shows the bar with an up arrow only when a host activity with a support action bar
        // exists.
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
        View inflate = inflater.inflate(R.layout.fragment_custom_zero_query_group, group, false);
        // Tracks the view being looked up so a missing one can be reported by name.
        int missingId = R.id.button_save_custom_zero_query_group_key;
        // Lookups are chained and missingId moves ahead of each one, so the error names the first
        // missing view. The key input layout is checked but not stored in the binding.
        MaterialButton materialButton = (MaterialButton) ViewLookup.findChildViewById(R.id.button_save_custom_zero_query_group_key, inflate);
        if (materialButton != null) {
            missingId = R.id.edit_text_custom_zero_query_group_key;
            TextInputEditText textInputEditText = (TextInputEditText) ViewLookup.findChildViewById(R.id.edit_text_custom_zero_query_group_key, inflate);
            if (textInputEditText != null) {
                missingId = R.id.fab_add_custom_zero_query_candidate;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewLookup.findChildViewById(R.id.fab_add_custom_zero_query_candidate,
                        inflate);
                if (floatingActionButton != null) {
                    missingId = R.id.input_layout_custom_zero_query_group_key;
                    if ((TextInputLayout) ViewLookup.findChildViewById(R.id.input_layout_custom_zero_query_group_key, inflate) != null) {
                        missingId = R.id.recycler_view_custom_zero_query_candidates;
                        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(R.id.recycler_view_custom_zero_query_candidates, inflate);
                        if (recyclerView != null) {
                            missingId = R.id.text_custom_zero_query_group_count;
                            TextView textView = (TextView) ViewLookup.findChildViewById(R.id.text_custom_zero_query_group_count, inflate);
                            if (textView != null) {
                                missingId = R.id.text_custom_zero_query_group_empty;
                                TextView textView2 = (TextView) ViewLookup.findChildViewById(R.id.text_custom_zero_query_group_empty, inflate);
                                if (textView2 != null) {
                                    CoordinatorLayout layout;
                                    // The root must be a CoordinatorLayout; seven views go into
                                    // the binding.
                                    binding = new GroupBinding(layout = (CoordinatorLayout) inflate, materialButton, textInputEditText,
                                            floatingActionButton, recyclerView, textView, textView2);
                                    layout.getClass();
                                    return layout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name identifies the missing view.
        Errors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        called = true;
        // Releases the destroyed views; binding stays null until the next onCreateView.
        binding = null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated here see a ComponentContextWrapper built from the inflater and this
        // fragment.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        requireActivity().e(new FragmentMenuProvider(this, (byte) 5), getViewLifecycleOwner());
        // Built before being set on the recycler view; its callbacks are bound to this fragment
        // with tags 7, 0 and 1.
        this.adapter = new ZeroQueryAdapter(new CandidateClickAction(this, (byte) 7), new CandidateItemListener(this, (byte) 0),
                new CandidateItemListener(this, (byte) 1));
        GroupBinding binding = this.binding;
        binding.getClass();
        RecyclerView recyclerView_custom_zero_query_candidates = (RecyclerView) binding.recyclerView;
        recyclerView_custom_zero_query_candidates.setLayoutManager(new LinearLayoutManager(requireContext()));
        ZeroQueryAdapter adapter = this.adapter;
        if (adapter == null) {
            KotlinSupport.throwUninitialized("adapter");
            throw null;
        }
        recyclerView_custom_zero_query_candidates.setAdapter(adapter);
        recyclerView_custom_zero_query_candidates.h(new DividerDecoration(recyclerView_custom_zero_query_candidates.getContext()));
        // The touch helper is created after the adapter is set and is attached to the same
        // recycler view, with its callback bound to this fragment.
        CandidateTouchCallback touchCallback = new CandidateTouchCallback(this, (byte) 1);
        TouchHelper itemTouchHelper = this.itemTouchHelper = new TouchHelper(touchCallback);
        GroupBinding binding2 = this.binding;
        binding2.getClass();
        itemTouchHelper.attachToRecyclerView((RecyclerView) binding2.recyclerView);
        GroupBinding binding3 = this.binding;
        binding3.getClass();
        ((TextInputEditText) binding3.keyEditText).addTextChangedListener(new TextChangeWatcher(this, (byte) 2));
        GroupBinding binding4 = this.binding;
        binding4.getClass();
        ((MaterialButton) binding4.saveKeyButton).setOnClickListener(new GroupButtonListener(this, (byte) 0));
        GroupBinding binding5 = this.binding;
        binding5.getClass();
        ((FloatingActionButton) binding5.addButton).setOnClickListener(new GroupButtonListener(this, (byte) 1));
        // Collection starts only after every listener is attached. It runs in the view lifecycle's
        // scope, so each new view gets its own collector.
        ViewOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        viewLifecycleOwner2.initialize();
        AppSupport.launch(LifecycleSupport.coroutineScope(viewLifecycleOwner2.lifecycle), null, null,
                new GroupStateCollector(this, null, (byte) 2), 3);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking under componentManagerLock makes sure at most one manager is
        // created.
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

    public final CustomZeroQueryGroupViewModel getViewModel() {
        return (CustomZeroQueryGroupViewModel) viewModelLazy.getValue();
    }

    public final void initializeComponentContext() {
        // The wrapper is kept, so this runs once; the fix flag is fixed from the base context at
        // that moment.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = AppSupport.isContextFixDisabled(super.getContext());
        }
    }

    public final void showCandidateDialog(ZeroQueryCandidate candidate) {
        MergedHolder dialogBinding = MergedHolder.inflateEntryDialog(getLayoutInflater());
        // The key belongs to this group, so the dialog only edits the candidate.
        ((TextInputLayout) dialogBinding.keyInputLayout).setVisibility(View.GONE);
        // A null candidate gives empty text, the switch on and the add title. A non-null one
        // copies its text and enabled state and uses the edit title; for example, a disabled
        // candidate opens with the switch off.
        TextView textInputEditText = (TextInputEditText) dialogBinding.candidateText;
        String text;
        if (candidate != null) {
            text = candidate.text;
        } else {
            text = null;
        }
        textInputEditText.setText(text == null ? "" : text);
        ((SwitchMaterial) dialogBinding.enabledSwitch).setChecked(candidate != null ? candidate.enabled : true);
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitle(candidate == null ? R.string.custom_zero_query_add_candidate : R.string.custom_zero_query_edit_candidate);
        // Unlike the entry dialog, the save listener goes straight onto the positive button.
        // SaveCandidateListener gets the binding, the original candidate (null for a new one) and
        // this fragment.
        builder.setView((LinearLayout) dialogBinding.root)
                .setPositiveButton(R.string.save_string, new SaveCandidateListener(dialogBinding, candidate, this, (byte) 3))
                .setNegativeButton(R.string.cancel_string, null).show();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the fix is not disabled; otherwise
        // it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
