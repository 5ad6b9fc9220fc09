package app.clipboard3

import app.keyboard.dao.KeyboardLayoutDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user-made keyboards (also called KeyboardRepository by some callers).
 */
@Singleton
class CustomKeyboardRepository @Inject constructor(
    val dao: KeyboardLayoutDao
)
