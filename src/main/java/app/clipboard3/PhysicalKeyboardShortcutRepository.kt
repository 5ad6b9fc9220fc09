package app.clipboard3

import android.database.sqlite.SQLiteException
import android.view.KeyEvent
import app.shortcut.PhysicalKeyboardShortcutDao
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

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

    /** Stores the default shortcuts when there are none at all. */
    suspend fun ensureDefaultShortcuts() {
        if (physicalShortcutDao.count() > 0) return
        physicalShortcutDao.insertAll(
            listOf(
                PhysicalKeyboardShortcutItem(context = PhysicalShortcutContext.ALWAYS.code, keyCode = KeyEvent.KEYCODE_SPACE, ctrl = true, meta = false, actionId = PhysicalShortcutAction.TOGGLE_INPUT_MODE.code, sortOrder = 0),
                PhysicalKeyboardShortcutItem(context = PhysicalShortcutContext.COMPOSING.code, keyCode = KeyEvent.KEYCODE_F6, meta = false, actionId = PhysicalShortcutAction.TO_HIRAGANA.code, sortOrder = 1),
                PhysicalKeyboardShortcutItem(context = PhysicalShortcutContext.COMPOSING.code, keyCode = KeyEvent.KEYCODE_F7, meta = false, actionId = PhysicalShortcutAction.TO_KATAKANA.code, sortOrder = 2),
                PhysicalKeyboardShortcutItem(context = PhysicalShortcutContext.COMPOSING.code, keyCode = KeyEvent.KEYCODE_ESCAPE, meta = false, actionId = PhysicalShortcutAction.CANCEL.code, sortOrder = 3),
            )
        )
    }

    /**
     * The action of the first enabled shortcut whose key and modifiers are those of [event] and whose
     * context is [context] or "always"; null when none is. The keyboard runs it instead of the key.
     */
    suspend fun findAction(event: KeyEvent, context: PhysicalShortcutContext): PhysicalShortcutAction? =
        physicalShortcutDao.getEnabled().first().actionFor(event, context)

    /** The enabled shortcuts, again on every change; the keyboard keeps the last list to match keys at once. */
    fun enabledShortcuts(): Flow<List<PhysicalKeyboardShortcutItem>> = physicalShortcutDao.getEnabled()
}

/** [PhysicalKeyboardShortcutRepository.findAction] over shortcuts already loaded. */
fun List<PhysicalKeyboardShortcutItem>.actionFor(event: KeyEvent, context: PhysicalShortcutContext): PhysicalShortcutAction? =
    firstOrNull {
        it.keyCode == event.keyCode && it.ctrl == event.isCtrlPressed && it.shift == event.isShiftPressed &&
            it.alt == event.isAltPressed && it.meta == event.isMetaPressed &&
            (it.context == context.code || it.context == PhysicalShortcutContext.ALWAYS.code)
    }?.let { PhysicalShortcutAction.findByCodeOrAny(it.actionId) }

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
