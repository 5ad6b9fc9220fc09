package com.obvino.markdownhelperkeyboard.user_dictionary.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A word with its reading, part of speech (index into the part-of-speech list) and score.
 */
@Entity(tableName = "user_word")
data class UserWord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val word: String,
    val reading: String,
    val posIndex: Int,
    val posScore: Int
)
