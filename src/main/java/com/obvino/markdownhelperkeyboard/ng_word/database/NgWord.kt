package com.obvino.markdownhelperkeyboard.ng_word.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A word (tango) that is never offered as a candidate for its reading (yomi).
 */
@Entity(tableName = "ng_word")
data class NgWord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val yomi: String,
    val tango: String
)
