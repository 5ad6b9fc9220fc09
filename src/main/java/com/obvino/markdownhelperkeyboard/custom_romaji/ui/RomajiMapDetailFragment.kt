package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import binding.FabListBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import dagger.hilt.android.AndroidEntryPoint
import pairscreen.PairActionHandler
import romaji.adapter.RomajiPairAdapter
import javax.inject.Inject
import repository.RomajiMapRepository
import kotlin.Pair
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class RomajiMapDetailFragment : Hilt_RomajiMapDetailFragment() {

    private val args: RomajiMapDetailFragmentArgs by navArgs()
    private var binding: FabListBinding? = null

    @Inject
    lateinit var detailDependency: RomajiMapRepository
    private lateinit var detailAdapter: RomajiPairAdapter
    private var currentEntity: RomajiMapEntity? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FabListBinding.inflate(inflater, container, false)
        // The binding is non-null only between here and onDestroyView, so every !! use must fall
        // inside that window.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Toolbar up navigation, bound to the view lifecycle
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    if (menuItem.itemId == android.R.id.home) {
                        findNavController().popBackStack()
                        return true
                    }
                    return false
                }
            },
            viewLifecycleOwner
        )

        val pairActions = PairActionHandler(
            onEditClick = { pair -> showPairDialog(pair) },
            onDeleteClick = { pair ->
                val newMapData = currentEntity?.mapData?.let { LinkedHashMap(it) }
                newMapData?.remove(pair.first)
                updateEntityMapData(newMapData)
            },
        )
        detailAdapter = RomajiPairAdapter(pairActions, pairActions)
        binding!!.apply {

            itemList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = detailAdapter
            }
            lifecycleScope.launch {
                // This runs once per view creation. Until it returns, currentEntity is null, so
                // saves and deletes do nothing.
                currentEntity = detailDependency.getMapById(args.mapId)
                detailAdapter.submitList(currentEntity?.mapData?.toList())
            }

            fab.setOnClickListener { showPairDialog(null) }
        }
    }

    fun showPairDialog(pair: Pair<String, Pair<String, Int>>?) {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pair_entry, null)
        val editKey = view.findViewById<EditText>(R.id.editKey)
        val editValue = view.findViewById<EditText>(R.id.editValue)

        pair?.let {
            editKey.setText(it.first)
            editValue.setText(it.second.first)
        }

        val isEdit = pair != null
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (isEdit) "ペアを編集" else "ペアを追加")
            .setView(view)
            .setPositiveButton("保存") { _, _ ->
                val newMapData = currentEntity?.mapData?.let { LinkedHashMap(it) }
                // When editing, the old key is replaced by the entered one
                if (isEdit && pair != null) {
                    // The old key is removed first so that renaming a key leaves no stale entry.
                    // If the key is unchanged, put would replace the entry anyway.
                    newMapData?.remove(pair.first)
                }
                // Adding a key that already exists overwrites that entry. The Int is kept from the
                // edited pair while its key stays (っ and ん stand for fewer letters than their
                // key); else it is the length of the entered key.
                newMapData?.put(
                    editKey.text.toString(),
                    Pair(editValue.text.toString(), pair?.second?.second?.takeIf { pair.first == editKey.text.toString() } ?: editKey.text.toString().length)
                )
                updateEntityMapData(newMapData)
            }
            .setNegativeButton("キャンセル", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The update is only written when both the new map and the loaded entity exist; the list and
     * the entity that the next change starts from show it at once. The write runs in the
     * fragment's lifecycleScope, so it is cancelled if the fragment is destroyed.
     */
    fun updateEntityMapData(newMapData: LinkedHashMap<String, Pair<String, Int>>?) {
        if (newMapData != null && currentEntity != null) {
            val updatedEntity = currentEntity!!.copy(mapData = newMapData)
            currentEntity = updatedEntity
            detailAdapter.submitList(newMapData.toList())
            lifecycleScope.launch {
                detailDependency.updateRomajiMap(updatedEntity)
            }
        }
    }

}
