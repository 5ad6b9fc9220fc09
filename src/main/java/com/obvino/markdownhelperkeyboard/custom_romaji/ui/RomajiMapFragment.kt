package com.obvino.markdownhelperkeyboard.custom_romaji.ui

import romaji.adapter.RomajiMapAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import json.JsonElement
import json.JsonObject
import json.JsonPrimitive
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import app.ime.StringMapConverter
import dagger.hilt.android.AndroidEntryPoint
import app.back.SettingsHelper
import javax.inject.Inject
import json.parseJson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.LogHolder
import repository.RomajiMapRepository

@AndroidEntryPoint
class RomajiMapFragment : Fragment() {

    private var _binding: SettingsHelper? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var repository: RomajiMapRepository

    private val jsonHelper = Gson()
    private val romajiCache = StringMapConverter()

    private lateinit var romajiMapAdapter: RomajiMapAdapter
    private val pickFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private val saveFileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SettingsHelper.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that no reference to the destroyed view hierarchy is kept. Using binding
        // after this throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            RomajiMapEntity.getDefaultRomajiMap(repository = repository)
        }

        romajiMapAdapter = RomajiMapAdapter(
            onCardClick = { map -> showEditDialog(map) },
            onActionClick = { map ->
                if (map.isActive) {
                    lifecycleScope.launch {
                        repository.updateAllExceptSelected(map)
                        repository.getAllRomajiMapStream().collectLatest { list ->
                            romajiMapAdapter.submitList(list)
                        }
                    }
                }
            },
            onDeleteClick = { map ->
                lifecycleScope.launch {
                    repository.deleteRomajiMap(map)
                    repository.getAllRomajiMapStream().collectLatest {
                        romajiMapAdapter.submitList(it)
                    }
                }
            },
            onEditClick = { map ->
                showEditDialog(map)
            }
        )

        binding.tertiary.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = romajiMapAdapter
        }

        // 戻るボタン処理
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // Back finishes the host activity rather than popping a fragment.
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        // データ読み込み
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                repository.getAllRomajiMapStream().collectLatest { maps ->
                    romajiMapAdapter.submitList(maps)
                }
            }
        }

        // 追加ボタン
        binding.primary.setOnClickListener { showEditDialog() }
    }

    private fun showEditDialog(romajiMap: RomajiMapEntity? = null) {
        val editTextView =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_text_input_dialog, null)
        val editText = editTextView.findViewById<EditText>(R.id.edit_text_candidate_user_word)
        romajiMap?.let {
            editText.setText(it.name)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(if (romajiMap == null) getString(R.string.add_romaji_map) else getString(R.string.edit_romaji_map))
            .setView(editTextView)
            .setPositiveButton(getString(R.string.add_user_word_dialog_button_save)) { _, _ ->
                lifecycleScope.launch {
                    // Null means add. Otherwise only the name changes, and copy keeps the other
                    // fields.
                    if (romajiMap == null) {
                        repository.insertRomajiMap(
                            RomajiMapEntity(
                                name = editText.text.toString()
                            )
                        )
                    } else {
                        repository.updateRomajiMap(
                            romajiMap.copy(
                                name = editText.text.toString()
                            )
                        )
                    }
                }
            }.setNegativeButton(getString(R.string.cancel), null).show()
    }

    // -------------------------------------------------------------------------
    // インポートロジック
    // -------------------------------------------------------------------------
    private fun parseRomajiMaps(text: String): List<RomajiMapEntity> {
        // Stripping a leading byte order mark lets a file saved with one read the same as one
        // without. Text that does not parse yields an empty list instead of an exception.
        val safeText = text.removePrefix("\uFEFF")
        val root = runCatching { safeText.parseJson() }.getOrNull() ?: return emptyList()

        // A top-level array is read directly. For an object, the first of these keys holding an
        // array is used, and if none does, the object itself is treated as one map. Non-object
        // elements are dropped.
        val arr: List<JsonObject> = when (root) {
            is JsonArray -> root.mapNotNull { it as? JsonObject }
            is JsonObject -> listOf("maps", "romajiMaps", "romaji_maps", "items", "list")
                .firstNotNullOfOrNull { k ->
                    (root[k] as? JsonArray)
                }?.mapNotNull { it as? JsonObject } ?: listOf(root)
            else -> emptyList()
        }

        if (arr.isEmpty()) {
            LogHolder.logger.log()
            return emptyList()
        }

        val results = ArrayList<RomajiMapEntity>()

        arr.forEach { element ->
            val nameRaw =
                element.stringOrNull("name") ?: element.stringOrNull("mapName")
                ?: element.stringOrNull("title")
            // Entries without a non-blank name under "name", "mapName" or "title" are skipped.
            val name = nameRaw?.takeIf { it.isNotBlank() } ?: return@forEach

            // The data is taken from the first of "mapData", "map" and "data" that gives a
            // non-empty map. An entry with none is logged by name and skipped.
            val map = parseRomajiMap(element, "mapData").ifEmpty {
                parseRomajiMap(element, "map").ifEmpty {
                    parseRomajiMap(element, "data")
                }
            }.ifEmpty {
                LogHolder.logger.log(name)
                return@forEach
            }

            // A missing or unreadable flag means the map is deletable.
            val isDeletable = element.boolOrNull("isDeletable") ?: true

            // Imported maps always get id 0 and always start inactive.
            results.add(
                RomajiMapEntity(
                    id = 0L, name = name, romajiMap = map, isActive = false, isDeletable = isDeletable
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
        val el = obj.getMember(fieldName) ?: return emptyMap()

        // JsonObject の場合は文字列化してキャッシュを利用
        if (el is JsonObject) {
            val jsonString = el.toString() // JsonObjectをJSON文字列に戻す
            val cachedMap = romajiCache.parseJsonToPairMap(jsonString)
            if (cachedMap.isNotEmpty()) {
                return cachedMap
            }
            // キャッシュ取得に失敗した場合のフォールバック
            // 以下の手動パースロジックを続行
        }

        // Case 2: JsonPrimitive (JSON文字列)
        if (el is JsonPrimitive && el.isString) {
            val jsonString = el.asString
            return romajiCache.parseJsonToPairMap(jsonString)
        }

        // Case 3: JsonObject (手動パース - キャッシュヒットしなかった場合のフォールバック)
        if (el is JsonObject) {
            val result = mutableMapOf<String, Pair<String, Int>>()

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
            // Fractions are truncated, so 2.9 gives 2.
            return runCatching { prim.asBigDecimal.toInt() }.getOrNull()
        }
        if (prim.isString) {
            val s = prim.asString
            // Numeric strings are accepted too, so "2.5" gives 2.
            return s.toDoubleOrNull()?.toInt()
        }
        return null
    }

    // 文字列取得
    private fun JsonObject.stringOrNull(key: String): String? {
        val prim = (this[key] as? JsonPrimitive) ?: return null
        // Numbers and booleans are not turned into text, so a numeric name counts as missing.
        return if (prim.isString) prim.asString else null
    }

    // 真偽値取得 (文字列の "true" / "false" も受け付ける)
    private fun JsonObject.boolOrNull(key: String): Boolean? {
        val prim = (this[key] as? JsonPrimitive) ?: return null
        return when {
            prim.isBoolean -> prim.asBoolean
            // Only the exact lowercase words match. "True" gives null, and the caller's default
            // applies.
            prim.isString -> when (prim.asString) {
                "true" -> true
                "false" -> false
                else -> null
            }
            else -> null
        }
    }
}
