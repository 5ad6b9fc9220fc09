/*
 * Tests RomajiConverter.convert and append against a five-entry map. As the results show, kk and
 * nk emit their kana and leave their second letter to start the next key.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import org.junit.Assert.assertEquals
import org.junit.Test

class RomajiConverterTest {
    private val map = mapOf("ka" to ("か" to 2), "kk" to ("っ" to 1), "nk" to ("ん" to 1), "na" to ("な" to 2), "nn" to ("ん" to 2))

    @Test
    fun aDoubledConsonantAndNBeforeAConsonantLeaveTheNextLetter() {
        assertEquals("っか", RomajiConverter.convert("kka", map))
        assertEquals("んか", RomajiConverter.convert("nka", map))
    }

    @Test
    fun lettersThatStartAKeyWaitAndOthersStayAsTyped() {
        assertEquals("n", RomajiConverter.convert("n", map))
        assertEquals("qか", RomajiConverter.convert("qka", map))
    }

    @Test
    fun onlyTheLettersAfterTheLastKanaAreConverted() {
        // Only the k after the last kana is converted, and the upper-case A joins it to make ka.
        assertEquals("なか", RomajiConverter.append("なk", "A", map))
    }

    @Test
    fun aKeyThatStartsALongerKeyWaitsForTheNextLetter() {
        val withLoneN = map + ("n" to ("ん" to 1))
        // n alone waits because it also begins na and nn; the following a then makes な.
        assertEquals("な", RomajiConverter.append(RomajiConverter.append("", "n", withLoneN), "a", withLoneN))
    }
}
