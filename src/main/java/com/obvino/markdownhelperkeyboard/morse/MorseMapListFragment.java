/*
 * Shows the stored Morse maps in a RecyclerView with drag support, below a help text, a new-map
 * button and import and export buttons, all built in code. maps is the list the adapter reads, and
 * reloadMaps refills it from the repository on each resume once the view exists. The two result
 * launchers are registered as fields, before the fragment is created, as AndroidX requires. Their
 * ResultCallbacks receive the document results, while pendingExport survives recreation through
 * saved state. openMapEditor navigates to the editor with the "mapId" and "baseId" arguments that
 * the editor reads.
 */
package com.obvino.markdownhelperkeyboard.morse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import java.util.ArrayList;

import kotlin.Pair;

import unnamed.Action;
import unnamed.ActionClickListener;
import unnamed.BaseFragment;
import unnamed.BoundClickListener;
import unnamed.DocumentContract;
import unnamed.DragCallback;
import unnamed.DragHelper;
import unnamed.FragmentExtensions;
import unnamed.ListAction;
import unnamed.MapListAdapter;
import unnamed.MorseMap;
import unnamed.MorseMapRepository;
import unnamed.ResultCallback;
import unnamed.ResultLauncher;

/**
 * Lists the stored Morse key maps with buttons to create, import, and export
 * maps.
 */
public final class MorseMapListFragment extends BaseFragment {

    /**
     * Shared with the adapter; change it only through reloadMaps, which also notifies the adapter.
     */
    public final ArrayList<MorseMap> maps =
            new ArrayList<>();
    public MapListAdapter mapAdapter;
    public RecyclerView mapList;
    public DragHelper dragHelper;
    /**
     * Restored in onCreate and saved in onSaveInstanceState under "export".
     */
    public String pendingExport;
    public final ResultLauncher importLauncher =
            (ResultLauncher) registerForActivityResult(
                    new ResultCallback(this, (byte) 0),
                    new DocumentContract((byte) 2)
            );
    public final ResultLauncher exportLauncher =
            (ResultLauncher) registerForActivityResult(
                    new ResultCallback(this, (byte) 1),
                    new DocumentContract((byte) 0)
            );

    /**
     * Adds an outlined button with equal weight, so buttons in one row share its width, plus 4 dp
     * side margins and an 8 dp bottom margin.
     */
    public static final void addOutlinedButton(LinearLayout layout, Context context, MorseMapListFragment fragment,
                                               int text, Action action) {
        MaterialButton button = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
        button.setText(text);
        button.setAllCaps(false);
        button.setOnClickListener(new ActionClickListener(action, (byte) 5));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
        params.setMargins(fragment.dpToPx(4), 0, fragment.dpToPx(4), fragment.dpToPx(8));
        layout.addView(button, params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingExport =
                savedInstanceState == null ? null : savedInstanceState.getString("export");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), 0);
        TextView explanation = new TextView(context);
        explanation.setText(R.string.morse_map_help);
        explanation.setTextSize(14);
        LinearLayout.LayoutParams explanationParams = new LinearLayout.LayoutParams(-1, -2);
        explanationParams.bottomMargin = dpToPx(12);
        root.addView(explanation, explanationParams);
        MaterialButton newButton = new MaterialButton(context);
        newButton.setText(R.string.morse_new_map);
        newButton.setAllCaps(false);
        newButton.setOnClickListener(new BoundClickListener(this, context, (byte) 24));
        root.addView(newButton, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout actions = new LinearLayout(context);
        addOutlinedButton(actions, context, this, R.string.morse_import, new ListAction(this, (byte) 0));
        addOutlinedButton(actions, context, this, R.string.morse_export, new ListAction(this, (byte) 1));
        root.addView(actions);
        mapAdapter = new MapListAdapter(this, (byte) 2);
        mapList = new RecyclerView(context);
        mapList.setLayoutManager(new LinearLayoutManager(context));
        mapList.setAdapter(mapAdapter);
        // Attached here and detached in onDestroyView, which keeps it paired with the current
        // RecyclerView.
        dragHelper = new DragHelper(
                new DragCallback(this, (byte) 4)
        );
        dragHelper.attachTo(mapList);
        root.addView(mapList, new LinearLayout.LayoutParams(-1, 0, 1f));
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Detaches the drag helper and the adapter so the destroyed RecyclerView no longer holds
        // them.
        dragHelper.attachTo(null);
        mapList.setAdapter(null);
        called = true;
    }

    @Override
    public final void onResume() {
        called = true;
        // Skipped until onCreateView has created the adapter; reloading on every resume shows
        // changes made in the editor.
        if (mapAdapter != null) reloadMaps();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("export", pendingExport);
    }

    public final int dpToPx(int dp) {
        // Truncates toward zero; for example, 16 dp at density 2.75 gives 44 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void openMapEditor(String mapId, String baseId) {
        // Null ids are passed as empty strings; the editor matches them against stored map ids.
        FragmentExtensions.findNavController(this).navigate(R.id.morseMapEditorFragment,
                FragmentExtensions.bundleOf(new Pair<>("mapId", mapId == null ? "" : mapId), new Pair<>("baseId", baseId == null ? "" : baseId)), null);
    }

    public final MorseMapRepository createMapRepository() {
        return new MorseMapRepository(requireContext(), (byte) 25);
    }

    public final void reloadMaps() {
        maps.clear();
        // A full reload from the repository followed by notifyDataSetChanged, so ordering follows
        // whatever loadMaps returns.
        maps.addAll(createMapRepository().loadMaps());
        mapAdapter.notifyDataSetChanged();
    }

}
