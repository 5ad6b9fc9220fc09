package com.obvino.markdownhelperkeyboard.learning.database

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One learned conversion: the reading typed (input) and the word committed for it (out). A pair
 * is stored once; learning it again is ignored.
 */
@Entity(tableName = "learn_table", indices = [Index(value = ["input", "out"], unique = true)])
data class LearnEntity(
    val input: String,
    val out: String,
    val score: Short,
    val leftId: Short? = null,
    val rightId: Short? = null,
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null
)
