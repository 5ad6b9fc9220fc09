/*
 * Stores named romaji-to-kana tables as Room rows, each entry mapping typed romaji to kana plus
 * the count of letters it consumes. The companion expands compact row strings into the built-in
 * table and stores it only when the repository holds no map yet.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.Pair
import kotlinx.coroutines.flow.first
import repository.RomajiMapRepository

@Entity(tableName = "romaji_maps")
data class RomajiMapEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val mapData: Map<String, Pair<String, Int>>,
    val isActive: Boolean = false,
    val isDeletable: Boolean = true
) {
    companion object {
        /** With no map stored yet, adds the built-in map (active, not deletable). */
        suspend fun getDefaultRomajiMap(repository: RomajiMapRepository) {
            // first() reads only the current emission of the stream, so any stored map, active or
            // not, skips seeding.
            if (repository.getAllRomajiMapStream().first().isNotEmpty()) return
            repository.insertRomajiMap(
                RomajiMapEntity(name = "デフォルト", mapData = defaultRomajiMap(), isActive = true, isDeletable = false)
            )
        }

        private val ROWS = listOf(
            "=あ,い,う,え,お", "k=か,き,く,け,こ", "s=さ,し,す,せ,そ", "t=た,ち,つ,て,と", "n=な,に,ぬ,ね,の",
            "h=は,ひ,ふ,へ,ほ", "m=ま,み,む,め,も", "y=や,い,ゆ,いぇ,よ", "r=ら,り,る,れ,ろ", "w=わ,うぃ,う,うぇ,を",
            "g=が,ぎ,ぐ,げ,ご", "z=ざ,じ,ず,ぜ,ぞ", "d=だ,ぢ,づ,で,ど", "b=ば,び,ぶ,べ,ぼ", "p=ぱ,ぴ,ぷ,ぺ,ぽ",
            "f=ふぁ,ふぃ,ふ,ふぇ,ふぉ", "v=ゔぁ,ゔぃ,ゔ,ゔぇ,ゔぉ", "j=じゃ,じ,じゅ,じぇ,じょ",
            "ky=きゃ,きぃ,きゅ,きぇ,きょ", "sy=しゃ,しぃ,しゅ,しぇ,しょ", "sh=しゃ,し,しゅ,しぇ,しょ",
            "ty=ちゃ,ちぃ,ちゅ,ちぇ,ちょ", "ch=ちゃ,ち,ちゅ,ちぇ,ちょ", "cy=ちゃ,ちぃ,ちゅ,ちぇ,ちょ", "ny=にゃ,にぃ,にゅ,にぇ,にょ",
            "hy=ひゃ,ひぃ,ひゅ,ひぇ,ひょ", "my=みゃ,みぃ,みゅ,みぇ,みょ", "ry=りゃ,りぃ,りゅ,りぇ,りょ",
            "gy=ぎゃ,ぎぃ,ぎゅ,ぎぇ,ぎょ", "zy=じゃ,じぃ,じゅ,じぇ,じょ", "jy=じゃ,じぃ,じゅ,じぇ,じょ",
            "dy=ぢゃ,ぢぃ,ぢゅ,ぢぇ,ぢょ", "by=びゃ,びぃ,びゅ,びぇ,びょ", "py=ぴゃ,ぴぃ,ぴゅ,ぴぇ,ぴょ",
            "th=てゃ,てぃ,てゅ,てぇ,てょ", "dh=でゃ,でぃ,でゅ,でぇ,でょ", "ts=つぁ,つぃ,つ,つぇ,つぉ",
            "x=ぁ,ぃ,ぅ,ぇ,ぉ", "l=ぁ,ぃ,ぅ,ぇ,ぉ", "xy=ゃ,ぃ,ゅ,ぇ,ょ", "ly=ゃ,ぃ,ゅ,ぇ,ょ", "c=か,し,く,せ,こ", "q=くぁ,くぃ,く,くぇ,くぉ",
        )
        private const val EXTRA = "shi=し chi=ち tsu=つ xtu=っ ltu=っ xtsu=っ xwa=ゎ lwa=ゎ nn=ん n'=ん xn=ん -=ー"

        /**
         * The built-in table: romaji to kana and the letters consumed. A doubled consonant gives っ
         * and consumes one letter, as n before a consonant gives ん, so the next letter stays.
         */
        fun defaultRomajiMap(): Map<String, Pair<String, Int>> {
            // LinkedHashMap keeps insertion order, so entries are listed as rows, then extras,
            // then doubled-letter keys.
            val map = LinkedHashMap<String, Pair<String, Int>>()
            for (row in ROWS) {
                // The vowel row has an empty prefix, so it yields "a" to あ with 1 letter consumed.
                val (prefix, kana) = row.split('=')
                // Each kana pairs with the vowel at its index, and the whole key is consumed, e.g.
                // "ky" plus 'a' gives "kya" to きゃ, 3.
                kana.split(',').forEachIndexed { i, k -> map[prefix + "aiueo"[i]] = k to prefix.length + 1 }
            }
            // Extras run after rows, so an extra with a row's key replaces that row's value.
            for (pair in EXTRA.split(' ')) {
                val (key, kana) = pair.split('=')
                map[key] = kana to key.length
            }
            // For 'n' this loop runs after the extras, so "nn" ends as ん consuming 1, not the
            // extra's 2.
            for (c in "bcdfghjklmpqrstvwxyz") {
                map["$c$c"] = "っ" to 1
                if (c != 'y') map["n$c"] = "ん" to 1
            }
            return map
        }
    }
}
