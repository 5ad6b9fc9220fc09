package app.clipboard3

import android.database.sqlite.SQLiteException
import app.shortcut.PhysicalKeyboardShortcutDao
import app.shortcut.PhysicalKeyboardShortcutItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * The user's physical-keyboard shortcuts: a key with modifiers, in a context, runs an action.
 */
@Singleton
class PhysicalKeyboardShortcutRepository @Inject constructor(
    val physicalShortcutDao: PhysicalKeyboardShortcutDao
) {
    /** Every shortcut, in sortOrder. */
    fun getAll(): Flow<List<PhysicalKeyboardShortcutItem>> = physicalShortcutDao.getAll()

    suspend fun update(item: PhysicalKeyboardShortcutItem) = physicalShortcutDao.update(item)
}

/** Stores a new shortcut; false when the database refused it. */
suspend fun addShortcut(repository: PhysicalKeyboardShortcutRepository, item: PhysicalKeyboardShortcutItem): Boolean =
    try {
        repository.physicalShortcutDao.insert(item)
        true
    } catch (e: SQLiteException) {
        false
    }

/** Overwrites a stored shortcut; false when the database refused it. */
suspend fun updateShortcut(repository: PhysicalKeyboardShortcutRepository, item: PhysicalKeyboardShortcutItem): Boolean =
    try {
        repository.update(item)
        true
    } catch (e: SQLiteException) {
        false
    }
