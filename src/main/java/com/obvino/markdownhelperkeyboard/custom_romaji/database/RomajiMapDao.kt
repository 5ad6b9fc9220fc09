/*
 * Room data access for the romaji_maps table, where setActive leaves just the given row flagged
 * active by clearing every flag and setting one inside a single transaction. The active map can be
 * observed as a Flow or read once. LIMIT 1 returns a single row even if several rows carry the
 * flag.
 */
package com.obvino.markdownhelperkeyboard.custom_romaji.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface RomajiMapDao {
    @Insert
    suspend fun insert(map: RomajiMapEntity): Long

    @Update
    suspend fun update(map: RomajiMapEntity)

    @Delete
    suspend fun delete(map: RomajiMapEntity)

    /**
     * Clears the flag on every row; called alone, it leaves no map active.
     */
    @Query("UPDATE romaji_maps SET isActive = 0")
    suspend fun deactivateAll()

    @Query("UPDATE romaji_maps SET isActive = 1 WHERE id = :id")
    suspend fun activate(id: Long)

    /** Makes the map with this id the only active one. */
    @Transaction
    suspend fun setActive(id: Long) {
        // The order matters: clearing after activating would leave no map active. If the id does
        // not exist, the transaction still ends with no active map.
        deactivateAll()
        activate(id)
    }

    @Query("SELECT * FROM romaji_maps WHERE isActive = 1 LIMIT 1")
    fun observeActive(): Flow<RomajiMapEntity?>

    @Query("SELECT * FROM romaji_maps WHERE isActive = 1 LIMIT 1")
    suspend fun getActive(): RomajiMapEntity?

    @Query("SELECT * FROM romaji_maps ORDER BY id ASC")
    fun observeAll(): Flow<List<RomajiMapEntity>>

    @Query("SELECT * FROM romaji_maps WHERE id = :id")
    fun observeById(id: Long): Flow<RomajiMapEntity?>

    @Query("SELECT * FROM romaji_maps WHERE id = :id")
    suspend fun getById(id: Long): RomajiMapEntity?

    @Query("SELECT COUNT(*) FROM romaji_maps")
    suspend fun count(): Int
}
