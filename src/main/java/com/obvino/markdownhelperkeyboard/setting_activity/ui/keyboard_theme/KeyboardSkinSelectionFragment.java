/*
 * Displays the keyboard themes in a RecyclerView filled with a ThemeListAdapter, inflating its
 * layout through the constructor. On attach it builds a context wrapper and then, once, pulls
 * ThemeSettings from the component's singleton provider into themeSettings. The grid's column
 * count and the preview note's visibility follow the current orientation and screen width, and the
 * adapter is detached from the list when the view is destroyed.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.ComponentContextWrapper;
import unnamed.ComponentOwner;
import unnamed.FragmentComponentHolder;
import unnamed.FragmentComponentImpl;
import unnamed.KeyboardSkinSelectionInjector;
import unnamed.PlatformUtils;
import unnamed.ThemeListAdapter;
import unnamed.ThemeSettings;
import unnamed.ViewModelFactories;
import unnamed.ViewModelFactory;

public final class KeyboardSkinSelectionFragment extends BaseFragment implements ComponentOwner {
    public ComponentContextWrapper componentContext;
    public volatile FragmentComponentHolder componentManager;
    public ThemeSettings themeSettings;
    public boolean disableGetContextFix = false;
    public final Object componentManagerLock = new Object();
    /**
     * Guards injectIfNecessary so themeSettings is fetched only once across both onAttach
     * overloads.
     */
    public boolean injected = false;

    public KeyboardSkinSelectionFragment() {
        super(R.layout.fragment_keyboard_skin_selection);
    }

    @Override
    public final void onAttach(Activity activity) {
        this.called = true;
        ComponentContextWrapper componentContext = this.componentContext;
        CommonUtils.checkState(componentContext == null || FragmentComponentHolder.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before injection, so componentContext is already set when
        // generatedComponent runs.
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public final void onDestroyView() {
        // view is the fragment's root view; the adapter is detached only if both the root and the
        // list are present.
        View view = this.view;
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.keyboard_theme_list);
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
        }
        this.called = true;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.keyboard_theme_list);
        // Two columns only in portrait at 600dp width or more, otherwise one; e.g. portrait 720dp
        // gives 2, landscape 900dp gives 1, portrait 400dp gives 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), (!isLandscape() && getResources().getConfiguration().screenWidthDp >= 600) ? 2 : 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new ThemeListAdapter(this, (byte) 0));
        View findViewById = view.findViewById(R.id.keyboard_theme_preview_note);
        // 8 and 0 are View.GONE and View.VISIBLE, so the note is hidden in landscape and shown
        // otherwise.
        findViewById.setVisibility(isLandscape() ? 8 : 0);
    }

    @Override
    public final Object generatedComponent() {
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

    public final int dpToPx(int dp) {
        // The cast truncates toward zero, e.g. 10dp at density 2.75 gives 27.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        return getResources().getConfiguration().orientation == 2;
    }

    public final void ensureContextWrapper() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            disableGetContextFix = PlatformUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNecessary() {
        if (!injected) {
            injected = true;
            // The flag is set before the lookup; the cast chain requires generatedComponent to
            // return a FragmentComponentImpl whose singleton component provides ThemeSettings.
            themeSettings = (ThemeSettings) ((FragmentComponentImpl) (KeyboardSkinSelectionInjector) generatedComponent()).singletonComponent.themeSettingsProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while the base context is missing unless the fix is disabled; otherwise
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }
}
