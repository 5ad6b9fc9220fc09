package com.obvino.markdownhelperkeyboard.system_user_dictionary.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One imported word of the system user dictionary, with its connection ids and cost.
 */
@Entity(tableName = "system_user_dictionary_entry")
data class SystemUserDictionaryEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val yomi: String,
    val tango: String,
    val score: Int,
    val leftId: Int,
    val rightId: Int,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
