/*
 * Room data access for prompt templates. Writes are suspend calls, observeAll streams the whole
 * table as a Flow that emits again when the table changes, and findEnabled reads a capped list of
 * the enabled ones.
 */
package database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/** The Gemma prompt templates (table gemma_prompt_template, entity CandidateItem2). */
@Dao
interface GemmaPromptTemplateDao {
    /**
     * With REPLACE, inserting a row whose id already exists overwrites that row; the returned Long
     * is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(template: CandidateItem2): Long

    @Update
    suspend fun update(template: CandidateItem2)

    @Delete
    suspend fun delete(template: CandidateItem2)

    @Query("SELECT * FROM gemma_prompt_template ORDER BY sortOrder ASC, id ASC")
    fun observeAll(): Flow<List<CandidateItem2>>

    @Query("SELECT * FROM gemma_prompt_template WHERE isEnabled = 1 ORDER BY sortOrder ASC, id ASC LIMIT :limit")
    suspend fun findEnabled(limit: Int): List<CandidateItem2>

    /** The sortOrder that puts a new template last. */
    @Query("SELECT COALESCE(MAX(sortOrder), -1) + 1 FROM gemma_prompt_template")
    suspend fun nextSortOrder(): Int
}
