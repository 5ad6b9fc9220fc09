/*
 * Stores system user dictionary entries and lists them sorted by yomi, either once or as a flow
 * that emits again after changes. deleteAll clears the table.
 */
package systemdictionary

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import kotlinx.coroutines.flow.Flow

@Dao
interface SystemUserDictionaryDao {
    /**
     * IGNORE skips an entry that conflicts with a stored key and keeps the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entries: List<SystemUserDictionaryEntry>)

    @Query("SELECT * FROM system_user_dictionary_entry ORDER BY yomi ASC")
    suspend fun getAll(): List<SystemUserDictionaryEntry>

    @Query("SELECT * FROM system_user_dictionary_entry ORDER BY yomi ASC")
    fun observeAll(): Flow<List<SystemUserDictionaryEntry>>

    @Query("DELETE FROM system_user_dictionary_entry")
    suspend fun deleteAll()
}
