/*
 * Builds a macro list screen in code, with a warning line, a search field, an add button and a
 * scrolling list, all wrapped in a StateLayout that can show load state and offer a retry. The
 * initial data load runs as a coroutine in the view lifecycle's scope. Its job and the StateLayout
 * are kept in fields so that a retry never starts a second load and does nothing once the view is
 * gone. The options menu starts document pickers for export and import, and asks for confirmation
 * before deleting everything.
 */
package com.obvino.markdownhelperkeyboard.text_macro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import unnamed.StateLayout;
import unnamed.MethodReference;
import unnamed.TextMacroAdapter;
import unnamed.FactoryProducer;
import unnamed.CoroutineLaunchers;
import unnamed.LifecycleScopes;
import unnamed.DocumentContract;
import unnamed.OwnerProducer;
import unnamed.MenuHelper;
import unnamed.JobHandle;
import unnamed.DocumentResultCallback;
import unnamed.Lazies;
import unnamed.ViewModelDelegate;
import unnamed.FragmentCoroutineBlock;
import unnamed.ViewLifecycleHolder;
import unnamed.ClassReferences;
import unnamed.LazyValue;
import unnamed.LazyMode;
import unnamed.MacroItemActionCallback;
import unnamed.InitialDataLoader;
import unnamed.MacroItemCallback;
import unnamed.DialogButtonListener;
import unnamed.LazyOwnerAccessor;
import unnamed.SearchTextWatcher;
import unnamed.LaunchedJob;
import unnamed.FragmentClickListener;
import unnamed.TextMacroViewModel;
import unnamed.ResultLauncher;
import unnamed.BaseFragment;
import unnamed.ClassRef;

public final class TextMacroFragment extends BaseFragment {
    /**
     * Assigned in onCreateView and handed to the RecyclerView; onDestroyView does not clear it.
     */
    public TextMacroAdapter adapter;
    /**
     * The root wrapper returned from onCreateView. It is null before the view exists and after
     * onDestroyView, and retryInitialData treats null as "no view, skip".
     */
    public StateLayout stateLayout;

    public final ViewModelDelegate viewModel$delegate;
    /**
     * The job of the most recent initial load, kept so a retry can tell whether a load is still
     * running.
     */
    public LaunchedJob initialDataJob;

    public final ResultLauncher exportLauncher;
    public final ResultLauncher importLauncher;

    /**
     * The view model is resolved lazily through the delegate, so creating the fragment does not
     * create it.
     */
    public TextMacroFragment() {
        super((byte) 13);
        OwnerProducer ownerProducer = new OwnerProducer(this, (byte) 17);
        OwnerProducer storeOwnerProducer = new OwnerProducer(ownerProducer, (byte) 18);
        LazyValue storeOwner = Lazies.lazy(LazyMode.NONE, storeOwnerProducer);
        ClassRef viewModelClass = ClassReferences.of(TextMacroViewModel.class);
        LazyOwnerAccessor storeProducer = new LazyOwnerAccessor(storeOwner, (byte) 14);
        LazyOwnerAccessor extrasProducer = new LazyOwnerAccessor(storeOwner, (byte) 15);
        FactoryProducer factoryProducer = new FactoryProducer(this, storeOwner, (byte) 22);
        this.viewModel$delegate = new ViewModelDelegate(viewModelClass,
                storeProducer,
                factoryProducer,
                extrasProducer);
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // which is why both launchers are registered here in the constructor.
        DocumentContract createContract = new DocumentContract((byte) 0);
        this.exportLauncher = (ResultLauncher) registerForActivityResult(new DocumentResultCallback(this, (byte) 0), createContract);
        DocumentContract openContract = new DocumentContract((byte) 2);
        this.importLauncher = (ResultLauncher) registerForActivityResult(new DocumentResultCallback(this, (byte) 1), openContract);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuHelper.inflateMenu(menu, menuInflater, R.menu.user_template_menu, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Enable the options menu and refresh it if the fragment is already visible
        if (!hasMenu) {
            hasMenu = true;
            if (isAdded() && !isHidden()) {
                host.activity.invalidateOptionsMenu();
            }
        }
        Context context = requireContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 16dp on each side, 12dp on top and none at the bottom. At density 2.0 this
        // becomes 32, 24, 32 and 0 px.
        layout.setPadding(this.dpToPx(16), this.dpToPx(12), this.dpToPx(16), 0);

        TextView warningView = new TextView(context);
        warningView.setText(getString(R.string.text_macro_sensitive_warning));
        warningView.setTextColor(context.getColor(com.obvino.core.R.color.red));
        warningView.setPadding(0, 0, 0, this.dpToPx(8));
        layout.addView(warningView);

        EditText searchField = new EditText(context);
        searchField.setHint(getString(R.string.text_macro_search_hint));
        searchField.setSingleLine(true);
        searchField.addTextChangedListener(new SearchTextWatcher(this, (byte) 15));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, as tall as its content.
        layout.addView(searchField, new LinearLayout.LayoutParams(-1, -2));

        Button addButton = new Button(context);
        addButton.setText(getString(R.string.text_macro_add));
        addButton.setOnClickListener(new FragmentClickListener(this, (byte) 2));
        layout.addView(addButton, new LinearLayout.LayoutParams(-1, -2));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Zero height with weight 1.0 lets the list fill whatever vertical space the fixed rows
        // above leave.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(-1, 0, 1.0F));

        TextMacroAdapter macroAdapter = new TextMacroAdapter(
                new MacroItemCallback(this, (byte) 8),
                new MacroItemActionCallback(this, (byte) 14));
        this.adapter = macroAdapter;
        recyclerView.setAdapter(macroAdapter);

        // Wraps retryInitialData as a callable reference, so the StateLayout's retry action runs
        // the same guarded load.
        MethodReference retryReference = new MethodReference(0, this, TextMacroFragment.class, "retryInitialData", "retryInitialData()V", 0, (byte) 15);
        StateLayout newStateLayout = new StateLayout(context, retryReference, true);
        this.stateLayout = newStateLayout;
        // The wrapper, not the plain layout, becomes the fragment's view, so the state display can
        // cover the content.
        return newStateLayout.wrap(layout);
    }

    @Override
    public final void onDestroyView() {
        // Clearing both fields makes a later retryInitialData return early until a new view sets
        // stateLayout again. The old job reference is dropped without being cancelled here.
        this.stateLayout = null;
        this.initialDataJob = null;
        this.called = true;
    }

    public final void retryInitialData() {
        JobHandle currentJob = this.initialDataJob;
        // A load that is still running is left alone, so repeated retry taps do not start
        // overlapping loads.
        if (currentJob != null && currentJob.isActive()) {
            return;
        }

        StateLayout currentStateLayout = this.stateLayout;
        // Without a view there is nothing to show progress or errors on.
        if (currentStateLayout == null) {
            return;
        }

        TextMacroViewModel viewModel = this.getViewModel();
        ViewLifecycleHolder lifecycleOwner = this.getViewLifecycleOwner();
        lifecycleOwner.initialize();
        // The loader gets the StateLayout and the view model, and the job is stored so the next
        // retry can check it.
        this.initialDataJob = CoroutineLaunchers.launch(LifecycleScopes.scopeOf(lifecycleOwner.registry), null, null, new InitialDataLoader(currentStateLayout, viewModel, null, (byte) 19), 3);
    }

    public final int dpToPx(int n) {
        // The result is truncated, not rounded. For example, 12dp at density 2.625 gives 31.5,
        // which becomes 31.
        return (int) (n * this.getResources().getDisplayMetrics().density);
    }

    public final TextMacroViewModel getViewModel() {
        return (TextMacroViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_export) {
            // The string is the file name suggested to the user in the save picker.
            exportLauncher.launch("text_macro_backup.json");
            return true;
        } else if (itemId == R.id.action_import) {
            // The open picker accepts either JSON or plain-text files.
            String[] mimeTypes = new String[]{"application/json", "text/plain"};
            importLauncher.launch(mimeTypes);
            return true;
        } else if (itemId == R.id.action_delete_all) {
            // Deleting everything goes through a confirmation dialog. The negative button has no
            // listener, so it only dismisses the dialog.
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.confirm_all_delete_title)
                    .setMessage(R.string.text_macro_delete_all_confirm)
                    .setPositiveButton(R.string.delete_all, new DialogButtonListener(this, (byte) 13))
                    .setNegativeButton(R.string.cancel_string, null)
                    .show();
            return true;
        }
        // Returning false lets other handlers process menu items this fragment does not know.
        return false;
    }

    public final void showErrorToast(Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable without a message still produces a toast, with an empty string in the format
        // argument.
        if (message == null) {
            message = "";
        }

        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.requireContext(), this.getString(R.string.text_macro_operation_failed, message), 1).show();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The initial load starts as soon as the view exists. A second coroutine is then launched
        // in the same view-lifecycle scope.
        this.retryInitialData();
        ViewLifecycleHolder lifecycleOwner = this.getViewLifecycleOwner();
        lifecycleOwner.initialize();
        CoroutineLaunchers.launch(LifecycleScopes.scopeOf(lifecycleOwner.registry), null, null, new FragmentCoroutineBlock(this, null, (byte) 3), 3);
    }
}
