/*
 * Shows the user's romaji maps in a list, lets the user add or rename a map through a dialog, and
 * imports or exports maps as JSON files through the system document picker. Each menu item builds
 * an open or create document intent and launches it through one of two result launchers. The
 * returned Uri goes to importFrom or exportTo, which do their I/O inside lifecycleScope. Import
 * decodes the file as UTF-8, parseRomajiMaps turns it into entities, and each entity is inserted
 * through the repository. Export writes one snapshot of the repository stream as a JSON array.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import java.io.IOException
import romaji.adapter.RomajiMapAdapter
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapConverter
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.databinding.FragmentRomajiMapBinding
import app.romaji.maps.RomajiMapViewModelLoader
import app.romaji.maps.RomajiMapsLoader
import app.clipboard2.MultiActionClickListener
import app.romaji.maps.setupRomajiMapRecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import repository.RomajiMapRepository
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class RomajiMapFragment : Hilt_RomajiMapFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, so reading binding outside that
     * window throws a NullPointerException.
     */
    private var _binding: FragmentRomajiMapBinding? = null
    internal val binding get() = _binding!!

    @Inject
    lateinit var repository: RomajiMapRepository

    private val jsonHelper = Gson()
    /**
     * The same converter both serializes mapData on export and parses map JSON on import, so the
     * two formats stay matched.
     */
    private val romajiCache = RomajiMapConverter()

    /**
     * A lateinit property, so it must be assigned before it is first read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var romajiMapAdapter: RomajiMapAdapter
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. The Uri is used only when resultCode is RESULT_OK and data is
     * non-null, so a cancelled picker does nothing.
     */
    private val pickFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { importFrom(it) }
        }
    private val saveFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { exportTo(it) }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRomajiMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once per view creation and is separate from the data loading coroutine below.
        lifecycleScope.launch {
            RomajiMapViewModelLoader(this@RomajiMapFragment)
        }

        binding.recyclerViewRomajiMaps.layoutManager = LinearLayoutManager(context)
        setupRomajiMapRecyclerView()

        // 戻るボタン処理
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        // データ読み込み
        lifecycleScope.launch {
            // The block starts each time the lifecycle reaches STARTED and is cancelled when the
            // lifecycle drops below it, so the loader restarts after the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RomajiMapsLoader(this@RomajiMapFragment)
            }
        }

        // 追加ボタン
        binding.fab.setOnClickListener { showEditDialog() }

        // The provider is tied to viewLifecycleOwner, so its two items disappear when the view is
        // destroyed and are not added twice after the view is recreated.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(Menu.NONE, MENU_IMPORT, Menu.NONE, R.string.import_romaji_maps)
                menu.add(Menu.NONE, MENU_EXPORT, Menu.NONE, R.string.export_romaji_maps)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false for other ids lets other menu providers or the activity handle
                // those items.
                val intent = when (menuItem.itemId) {
                    MENU_IMPORT -> Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*")
                    MENU_EXPORT -> Intent(Intent.ACTION_CREATE_DOCUMENT).setType("application/json")
                        .putExtra(Intent.EXTRA_TITLE, "romaji_maps.json")
                    else -> return false
                }
                // Both intents get CATEGORY_OPENABLE so the picker offers only documents that
                // contentResolver can open as streams.
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                (if (menuItem.itemId == MENU_IMPORT) pickFileLauncher else saveFileLauncher).launch(intent)
                return true
            }
        }, viewLifecycleOwner)
    }

    private fun importFrom(uri: Uri) {
        lifecycleScope.launch {
            // An IOException or a null stream both give null text. Null text becomes an empty
            // string and parses to no maps, so the toast reports 0.
            val text = try {
                requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
            } catch (e: IOException) {
                null
            }
            val maps = parseRomajiMaps(text.orEmpty())
            // Each parsed map is inserted on its own, so a failing insert stops the loop after
            // earlier maps were already stored.
            maps.forEach { repository.insertRomajiMap(it) }
            Toast.makeText(context, getString(R.string.romaji_map_imported, maps.size), Toast.LENGTH_SHORT).show()
        }
    }

    /** Writes every map in the form that [parseRomajiMaps] reads. */
    private fun exportTo(uri: Uri) {
        lifecycleScope.launch {
            val array = JsonArray()
            // first() takes the current list once instead of collecting updates.
            repository.getAllRomajiMapStream().first().forEach { map ->
                array.add(JsonObject().apply {
                    addProperty("name", map.name)
                    // The converter's string is parsed back into a JsonElement, so mapData is
                    // embedded as a JSON object rather than a quoted string. parseRomajiMap
                    // accepts either form. The id and isActive fields are not written.
                    add("mapData", JsonParser.parseString(romajiCache.serialize(map.mapData)))
                    addProperty("isDeletable", map.isDeletable)
                })
            }
            // Mode "wt" truncates the file, so a shorter export leaves no bytes of the old content
            // behind.
            requireContext().contentResolver.openOutputStream(uri, "wt")?.use { it.write(array.toString().toByteArray()) }
            Toast.makeText(context, R.string.romaji_map_exported, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * With null the dialog shows the add title and an empty field; otherwise it shows the edit
     * title with the map's name prefilled.
     */
    internal fun showEditDialog(romajiMap: RomajiMapEntity? = null) {
        val editTextView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_text_input_dialog, null)
        val editText = editTextView.findViewById<EditText>(R.id.edit_text_candidate_user_word)
        romajiMap?.let {
            editText.setText(it.name)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(if (romajiMap == null) getString(R.string.add_romaji_map) else getString(R.string.edit_romaji_map))
            .setView(editTextView)
            // Null means add: a new map from the active map's data. Otherwise only the name changes.
            .setPositiveButton(getString(R.string.add_user_word_dialog_button_save), MultiActionClickListener(editText, this, romajiMap, 4))
            .setNegativeButton(getString(R.string.cancel), null).show()
    }

    // -------------------------------------------------------------------------
    // インポートロジック
    // -------------------------------------------------------------------------
    internal fun parseRomajiMaps(text: String): List<RomajiMapEntity> {
        // Strips a leading UTF-8 byte-order mark, so files saved with one still parse as JSON.
        val safeText = text.removePrefix("\uFEFF")
        // Malformed JSON gives an empty list, and nothing is inserted.
        val root = runCatching { JsonParser.parseString(safeText) }.getOrNull() ?: return emptyList()

        // Three shapes are accepted. A top-level array keeps its object elements. An object uses
        // the first of the listed keys that holds an array; for example, {"items":[{…},{…}]} gives
        // two entries. Any other object is treated as a single map, as in
        // {"name":"A","mapData":{…}}.
        val arr: List<JsonObject> = when (root) {
            is JsonArray -> root.mapNotNull { it as? JsonObject }
            is JsonObject -> listOf("maps", "romajiMaps", "romaji_maps", "items", "list")
                .firstNotNullOfOrNull { k ->
                    (root[k] as? JsonArray)
                }?.mapNotNull { it as? JsonObject } ?: listOf(root)
            else -> emptyList()
        }

        if (arr.isEmpty()) {
            Timber.d("No romaji maps in the file")
            return emptyList()
        }

        val results = ArrayList<RomajiMapEntity>()

        arr.forEach { element ->
            val nameRaw =
                element.stringOrNull("name") ?: element.stringOrNull("mapName")
                ?: element.stringOrNull("title")
            // An entry with a missing, non-string or blank name is skipped.
            val name = nameRaw?.takeIf { it.isNotBlank() } ?: return@forEach

            // Tries mapData, then map, then data, and the first non-empty result wins. If all
            // three are empty, the entry is skipped.
            val map = parseRomajiMap(element, "mapData").ifEmpty {
                parseRomajiMap(element, "map").ifEmpty {
                    parseRomajiMap(element, "data")
                }
            }.ifEmpty {
                Timber.d("Romaji map without data: %s", name)
                return@forEach
            }

            // A missing or unrecognised value makes the map deletable.
            val isDeletable = element.boolOrNull("isDeletable") ?: true

            // Every imported entry gets id 0L and isActive false, whatever the file says.
            results.add(
                RomajiMapEntity(
                    id = 0L, name = name, mapData = map, isActive = false, isDeletable = isDeletable
                )
            )
        }
        return results
    }

    private fun JsonObject.getMember(name: String): JsonElement? {
        return this[name]
    }

    // Map<String, Pair<String, Int>> を返す
    private fun parseRomajiMap(obj: JsonObject, fieldName: String): Map<String, Pair<String, Int>> {
        // An absent field gives an empty map, so the caller moves on to its next key name.
        val el = obj.getMember(fieldName) ?: return emptyMap()

        // JsonObject の場合は文字列化してキャッシュを利用
        if (el is JsonObject) {
            val jsonString = el.toString() // JsonObjectをJSON文字列に戻す
            val cachedMap = romajiCache.parseJsonToPairMap(jsonString)
            // An empty converter result falls through. The string check below does not match an
            // object, so the manual parse handles it.
            if (cachedMap.isNotEmpty()) {
                return cachedMap
            }
            // キャッシュ取得に失敗した場合のフォールバック
            // 以下の手動パースロジックを続行
        }

        // Case 2: JsonPrimitive (JSON文字列)
        if (el is JsonPrimitive && el.isString) {
            val jsonString = el.asString
            // A string value is returned straight from the converter, with no manual fallback even
            // when the result is empty.
            return romajiCache.parseJsonToPairMap(jsonString)
        }

        // Case 3: JsonObject (手動パース - キャッシュヒットしなかった場合のフォールバック)
        if (el is JsonObject) {
            val result = mutableMapOf<String, Pair<String, Int>>()

            // Each value must be an object with a string "c" or "kana" and an optional "d" or
            // "consume" count that defaults to the key length. Counts below 1 become 1. For
            // example, "kya":{"kana":"きゃ"} gives ("きゃ", 3), and "n":{"c":"ん","d":0} gives ("ん",
            // 1).
            for ((key, value) in el.entrySet()) {
                if (key.isBlank()) continue

                val obj = value as? JsonObject ?: continue

                val c = obj.stringOrNull("c") ?: obj.stringOrNull("kana")
                val d = obj.intOrNull("d") ?: obj.intOrNull("consume") ?: key.length

                if (!c.isNullOrBlank()) {
                    result[key] = c to if (d < 1) 1 else d
                }
            }
            return result
        }

        return emptyMap()
    }

    // 数値取得
    private fun JsonObject.intOrNull(key: String): Int? {
        val prim = (this[key] as? JsonPrimitive) ?: return null
        if (prim.isNumber) {
            // The fraction is truncated, so 2.9 gives 2.
            return runCatching { prim.asBigDecimal.toInt() }.getOrNull()
        }
        if (prim.isString) {
            val s = prim.asString
            // A numeric string goes through Double, so "2.7" gives 2, while "abc" gives null.
            return s.toDoubleOrNull()?.toInt()
        }
        return null
    }

    // 文字列取得
    private fun JsonObject.stringOrNull(key: String): String? {
        val prim = (this[key] as? JsonPrimitive) ?: return null
        // Numbers and booleans are not converted, so {"name": 5} counts as having no name.
        return if (prim.isString) prim.asString else null
    }

    // 真偽値取得 (文字列の "true" / "false" も受け付ける)
    private fun JsonObject.boolOrNull(key: String): Boolean? {
        val prim = (this[key] as? JsonPrimitive) ?: return null
        return when {
            prim.isBoolean -> prim.asBoolean
            // Only the exact lowercase strings match; "TRUE" gives null, and the caller then
            // treats the map as deletable.
            prim.isString -> when (prim.asString) {
                "true" -> true
                "false" -> false
                else -> null
            }
            else -> null
        }
    }

    /**
     * The ids let onMenuItemSelected tell the import item from the export item.
     */
    private companion object {
        const val MENU_IMPORT = 1
        const val MENU_EXPORT = 2
    }
}
