package com.obvino.markdownhelperkeyboard.custom_romaji.database

import androidx.room.TypeConverter
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stores a romaji map (romaji -> (kana, letters consumed)) as JSON text:
 * {"ka":{"first":"か","second":2}}. Text that does not parse gives an empty map.
 */
class RomajiMapConverter {
    @TypeConverter
    fun serialize(map: Map<String, Pair<String, Int>>): String {
        val root = JsonObject()
        for ((key, value) in map) {
            root.add(key, JsonObject().apply {
                addProperty("first", value.first)
                addProperty("second", value.second)
            })
        }
        return root.toString()
    }

    @TypeConverter
    fun parseJsonToPairMap(json: String): Map<String, Pair<String, Int>> = runCatching {
        JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) ->
            val entry = value.asJsonObject
            key to (entry["first"].asString to entry["second"].asInt)
        }
    }.getOrDefault(emptyMap())
}
