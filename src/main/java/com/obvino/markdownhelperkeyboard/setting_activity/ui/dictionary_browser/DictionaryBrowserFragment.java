/*
 * Shows the words of a chosen dictionary: a spinner picks the dictionary, a text field holds the
 * search query, a retry button and progress and status views report loading, and a RecyclerView
 * lists the words. The view model comes lazily from viewModel$delegate and holds the UI state.
 * onViewCreated fills the widgets from that state, wires listeners that send changes back, and
 * launches a collector that applies later state to the binding and word adapter. When scrollSaved
 * is false, the scroll position is saved on pause and view destruction, and onResume drops loaded
 * words whose info no longer matches the repository.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_browser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BaseFragment;
import unnamed.BindingUtils;
import unnamed.ClassReference;
import unnamed.ClassReferences;
import unnamed.ClickListener;
import unnamed.CollectionUtils;
import unnamed.CommonUtils;
import unnamed.ComponentContextWrapper;
import unnamed.ComponentOwner;
import unnamed.DictionaryBrowserInjector;
import unnamed.DictionaryBrowserState;
import unnamed.DictionaryBrowserViewModel;
import unnamed.DictionaryCatalog;
import unnamed.DictionaryInfo;
import unnamed.DictionaryOption;
import unnamed.DictionaryWordAdapter;
import unnamed.DiffCallback;
import unnamed.ErrorUtils;
import unnamed.FactoryLambda;
import unnamed.FragmentComponentHolder;
import unnamed.FragmentDictionaryBrowserBinding;
import unnamed.ItemSelectedListener;
import unnamed.LazyValue;
import unnamed.LifecycleUtils;
import unnamed.OwnerLambda;
import unnamed.PlatformUtils;
import unnamed.ProducerLambda;
import unnamed.SavedStateStore;
import unnamed.StateCollector;
import unnamed.StateContainer;
import unnamed.TextChangeWatcher;
import unnamed.ThreadSafetyMode;
import unnamed.ViewLifecycleOwner;
import unnamed.ViewModelDelegate;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;
import unnamed.WordScrollListener;

public final class DictionaryBrowserFragment extends BaseFragment implements ComponentOwner {
    public ComponentContextWrapper componentContext;
    /**
     * Written at most once, under componentManagerLock in generatedComponent; volatile so the
     * first null check, made without the lock, sees a fully built holder.
     */
    public volatile FragmentComponentHolder componentManager;
    /**
     * Set in onCreateView and cleared in onDestroyView; saveScrollPosition does nothing and
     * onViewCreated throws when it is null.
     */
    public FragmentDictionaryBrowserBinding binding;
    /**
     * When true, getContext still returns the wrapper after the base fragment context has become
     * null.
     */
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Makes the component lookup in onAttach run only once, even though both onAttach overloads
     * reach it.
     */
    public boolean injected = false;
    public final ViewModelDelegate viewModel$delegate;

    /**
     * Reset to -1 and true when the word list is built; onPause and onDestroyView save the scroll
     * only while scrollSaved is false.
     */
    public int lastScrollPosition;
    public boolean scrollSaved;

    public DictionaryBrowserFragment() {
        // View model scoped to this fragment, created lazily on first access
        ProducerLambda ownerProducer = new ProducerLambda(this, (byte) 15);
        ProducerLambda storeOwnerProducer = new ProducerLambda(ownerProducer, (byte) 16);
        // With NONE thread-safety the owner is computed on first use without synchronization, so
        // it should be read from a single thread.
        LazyValue owner = CommonUtils.lazy(ThreadSafetyMode.NONE, storeOwnerProducer);
        ClassReference viewModelClass = ClassReferences.get(DictionaryBrowserViewModel.class);
        OwnerLambda storeProducer = new OwnerLambda(owner, (byte) 14);
        OwnerLambda extrasProducer = new OwnerLambda(owner, (byte) 15);
        FactoryLambda factoryProducer = new FactoryLambda(this, owner, (byte) 7);
        // Store, factory and creation extras all come from the same lazy owner, so the view model
        // is resolved against one owner.
        viewModel$delegate = new ViewModelDelegate(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        lastScrollPosition = -1;
        scrollSaved = true;
    }

    @Override
    public final void onAttach(Activity activity) {
        this.called = true;
        ComponentContextWrapper componentContext = this.componentContext;
        // A second attach is accepted only if the earlier wrapper's activity is the one now passed
        // in; otherwise checkState fails with this message.
        CommonUtils.checkState(componentContext == null || FragmentComponentHolder.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNecessary();
        if (!this.injected) {
            this.injected = true;
            ((DictionaryBrowserInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        if (!this.injected) {
            this.injected = true;
            ((DictionaryBrowserInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dictionary_browser, viewGroup, false);
        // i tracks the ID being looked up, so the error names the first missing view; for example,
        // a layout without dictionary_selector fails with that ID's resource name after the four
        // views before it are found.
        int i = R.id.dictionary_loading;
        LinearLayout linearLayout = (LinearLayout) BindingUtils.findChildViewById(R.id.dictionary_loading, inflate);
        if (linearLayout != null) {
            i = R.id.dictionary_progress;
            ProgressBar progressBar = (ProgressBar) BindingUtils.findChildViewById(R.id.dictionary_progress, inflate);
            if (progressBar != null) {
                i = R.id.dictionary_retry;
                MaterialButton materialButton = (MaterialButton) BindingUtils.findChildViewById(R.id.dictionary_retry, inflate);
                if (materialButton != null) {
                    i = R.id.dictionary_search;
                    TextInputEditText textInputEditText = (TextInputEditText) BindingUtils.findChildViewById(R.id.dictionary_search, inflate);
                    if (textInputEditText != null) {
                        i = R.id.dictionary_selector;
                        Spinner spinner = (Spinner) BindingUtils.findChildViewById(R.id.dictionary_selector, inflate);
                        if (spinner != null) {
                            i = R.id.dictionary_source;
                            TextView textView = (TextView) BindingUtils.findChildViewById(R.id.dictionary_source, inflate);
                            if (textView != null) {
                                i = R.id.dictionary_status;
                                TextView textView2 = (TextView) BindingUtils.findChildViewById(R.id.dictionary_status, inflate);
                                if (textView2 != null) {
                                    i = R.id.dictionary_words;
                                    RecyclerView recyclerView = (RecyclerView) BindingUtils.findChildViewById(R.id.dictionary_words, inflate);
                                    if (recyclerView != null) {
                                        // The root is cast to LinearLayout, so the layout's top
                                        // element must be one.
                                        LinearLayout root = (LinearLayout) inflate;
                                        this.binding = new FragmentDictionaryBrowserBinding(root, linearLayout, progressBar, materialButton, textInputEditText, spinner, textView, textView2, recyclerView);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with i holding that view's ID.
        ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Saving must come before the binding is cleared, because saveScrollPosition reads the
        // layout manager through the binding and does nothing once it is null.
        if (!this.scrollSaved) {
            saveScrollPosition();
        }
        FragmentDictionaryBrowserBinding binding = this.binding;
        if (binding != null) {
            ((RecyclerView) binding.dictionaryWords).setAdapter(null);
        }
        this.binding = null;
        this.called = true;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a ComponentContextWrapper as their context
        // instead of the plain one.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onPause() {
        if (!this.scrollSaved) {
            saveScrollPosition();
        }
        this.called = true;
    }

    @Override
    public final void onResume() {
        this.called = true;
        DictionaryBrowserViewModel viewModel = getViewModel();
        StateContainer stateContainer = viewModel.uiState;
        // When words are loaded and the repository now reports info that is not equal for the
        // selected dictionaryId, the stale words are cleared and a reload is started.
        DictionaryInfo loadedInfo = ((DictionaryBrowserState) stateContainer.flow.getValue()).loadedInfo;
        if (loadedInfo != null && !loadedInfo.equals(viewModel.repository.getInfo(((DictionaryBrowserState) stateContainer.flow.getValue()).dictionaryId))) {
            viewModel.clearLoaded();
            DictionaryBrowserViewModel.reload(viewModel, 0, 3);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        FragmentDictionaryBrowserBinding binding = this.binding;
        if (binding != null) {
            TextView textView = (TextInputEditText) binding.dictionarySearch;
            RecyclerView recyclerView = (RecyclerView) binding.dictionaryWords;
            Spinner spinner = (Spinner) binding.dictionarySelector;
            // Spinner titles are built in catalog order, so spinner index i is
            // DictionaryCatalog.entries index i; the item listener receives the same list.
            ArrayList arrayList = DictionaryCatalog.entries;
            Context context = requireContext();
            ArrayList arrayList2 = new ArrayList<>(CollectionUtils.sizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                arrayList2.add(getString(((DictionaryOption) it.next()).titleRes));
            }
            spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, arrayList2));
            Iterator it2 = arrayList.iterator();
            int i = 0;
            // Linear search for the entry whose id equals the state's dictionaryId; i ends as that
            // index, or -1 when none matches, e.g. a match on the third entry gives 2.
            while (true) {
                if (!it2.hasNext()) {
                    i = -1;
                    break;
                } else if (((DictionaryOption) it2.next()).id == ((DictionaryBrowserState) getViewModel().uiState.flow.getValue()).dictionaryId) {
                    break;
                } else {
                    i++;
                }
            }
            spinner.setSelection(i);
            spinner.setOnItemSelectedListener(new ItemSelectedListener(this, arrayList, (byte) 2));
            // The query is restored before the watcher is added, so setting it here is not
            // reported as an edit.
            textView.setText(((DictionaryBrowserState) getViewModel().uiState.flow.getValue()).query);
            textView.addTextChangedListener(new TextChangeWatcher(this, (byte) 3));
            ((MaterialButton) binding.dictionaryRetry).setOnClickListener(new ClickListener(this, (byte) 8));
            DictionaryWordAdapter wordAdapter = new DictionaryWordAdapter(new DiffCallback((byte) 16));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(wordAdapter);
            // Scroll tracking restarts with no saved position and nothing pending before the
            // scroll listener is registered.
            this.lastScrollPosition = -1;
            this.scrollSaved = true;
            recyclerView.i(new WordScrollListener(this, linearLayoutManager, wordAdapter));
            ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            // The lifecycle owner is initialized before its registry is used to obtain the
            // coroutine scope.
            lifecycleOwner.initialize();
            // The collector gets the binding, adapter and layout manager and runs in the scope
            // taken from the view lifecycle owner's registry, applying later UI state to these
            // views.
            PlatformUtils.launch(LifecycleUtils.coroutineScope(lifecycleOwner.lifecycleRegistry), null, null,
                    new StateCollector(this, binding, wordAdapter, linearLayoutManager, null, (byte) 1), 3);
            return;
        }
        // Reached if onViewCreated runs without a binding from onCreateView.
        ErrorUtils.throwIllegalState("Required value was null.");
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking, so the holder is created at most once even if several threads
        // call this at the same time.
        if (componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final DictionaryBrowserViewModel getViewModel() {
        return (DictionaryBrowserViewModel) this.viewModel$delegate.getValue();
    }

    public final void injectIfNecessary() {
        // Builds the wrapper only once, and reads isGetContextFixDisabled from the same base
        // context at that moment.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = PlatformUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void saveScrollPosition() {
        FragmentDictionaryBrowserBinding binding = this.binding;
        LinearLayoutManager linearLayoutManager = null;
        RecyclerView.LayoutManager layoutManager;
        if (binding != null) {
            layoutManager = ((RecyclerView) binding.dictionaryWords).getLayoutManager();
        } else {
            layoutManager = null;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager != null) {
            // Only a non-negative position from U0 is stored; the offset is the top of that
            // position's view, or 0 if r returns null, minus K(), e.g. top 40 with K() 16 stores
            // offset 24.
            int position = linearLayoutManager.U0();
            if (position >= 0) {
                DictionaryBrowserViewModel viewModel = getViewModel();
                View itemView = linearLayoutManager.r(position);
                int offset = (itemView != null ? itemView.getTop() : 0) - linearLayoutManager.K();
                SavedStateStore savedState = viewModel.savedState;
                if (position < 0) {
                    position = 0;
                }
                savedState.set(position, "scroll_position");
                savedState.set(offset, "scroll_offset");
            }
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the base fragment has no context unless the fix is disabled;
        // otherwise it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        injectIfNecessary();
        return componentContext;
    }
}
