package com.obvino.markdownhelperkeyboard.ime_service

import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Kana typo correction: a 12-key reading with no word gets the words of readings that a slip of a finger turns into it. */
@RunWith(RobolectricTestRunner::class)
class TypoCorrectionTest {
    @Test
    fun aNeighbouringKeySlipIsCorrectedAfterTheExactFormsAndTwoSlipsAreNot() {
        val service = startKeyboard(focusedEditText())
        idle()
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "猫", reading = "ねこ", posIndex = 0, posScore = 100)) }

        // ね is な flicked right; て, た flicked right, is the key beside it.
        flick(keys.key4, dx = 100f, dy = 0f)
        flick(keys.key2, dx = 0f, dy = 100f)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "猫" } }
        assertEquals(listOf("てこ", "テコ", "猫"), service.suggestionAdapter!!.suggestions.map { it.string })

        // の for こ is a second neighbouring-key slip: beyond the budget.
        flick(keys.keyDelete, 0f, 0f)
        flick(keys.key5, dx = 0f, dy = 100f)
        waitFor { service.suggestionAdapter!!.suggestions.firstOrNull()?.string == "ての" }
        assertEquals(listOf("ての", "テノ"), service.suggestionAdapter!!.suggestions.map { it.string })
    }
}
