package database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A Gemma prompt template; enabled ones are offered in the keyboard, in sortOrder.
 */
@Entity(tableName = "gemma_prompt_template")
data class CandidateItem2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val prompt: String,
    val isEnabled: Boolean = true,
    val sortOrder: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
