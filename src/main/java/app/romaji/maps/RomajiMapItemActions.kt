/*
 * Builds the map list's adapter from four callbacks and attaches it to the RecyclerView. Edit
 * opens showEditDialog, delete asks for confirmation first, a card tap opens the detail screen for
 * deletable maps, and the action button activates the map.
 */
package app.romaji.maps

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragmentDirections
import kotlinx.coroutines.launch
import romaji.adapter.RomajiMapAdapter

fun RomajiMapFragment.setupRomajiMapRecyclerView() {
    // The adapter is stored in the fragment's romajiMapAdapter field, which RomajiMapsLoader
    // submits lists to, so this must run before that loader starts collecting.
    romajiMapAdapter = RomajiMapAdapter(
        onEditClick = { showEditDialog(it) },
        onDeleteClick = { map ->
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.delete))
                .setMessage("「${map.name}」${getString(R.string.do_you_delete_alphabet_map)}")
                .setPositiveButton(getString(R.string.ok)) { _, _ ->
                    viewLifecycleOwner.lifecycleScope.launch { DeleteRomajiMap(this@setupRomajiMapRecyclerView, map) }
                }
                .setNegativeButton(getString(R.string.cancel), null)
                .show()
        },
        onCardClick = { map ->
            // Built-in maps cannot be edited directly; they have to be cloned first
            if (map.isDeletable) {
                // The map id is the only navigation argument.
                val action =
                    RomajiMapFragmentDirections.actionRomajiMapFragmentToRomajiMapDetailFragment(
                        map.id
                    )
                findNavController().navigate(action)
            } else {
                Toast.makeText(context, getString(R.string.have_to_clone), Toast.LENGTH_SHORT).show()
            }
        },
        onActionClick = { map ->
            lifecycleScope.launch {
                // Launched on the fragment's lifecycleScope, while deletion uses
                // viewLifecycleOwner's scope.
                ActivateRomajiMap(this@setupRomajiMapRecyclerView, map)
            }
        }
    )
    binding.recyclerViewRomajiMaps.adapter = romajiMapAdapter
}
