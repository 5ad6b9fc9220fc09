/*
 * Declares the Room database that holds the 25 entity classes in the entities array and has one
 * abstract getter for each of its 17 DAOs, which Room's generated subclass implements.
 * DatabaseModule builds the single instance and hands each DAO to Hilt, so callers reach the
 * tables only through these getters. The schema version is 36, and changing any entity's columns
 * without raising it makes Room refuse to open the file. Because exportSchema is false, no schema
 * file is written. Raising the version with no Migration lets DatabaseModule's destructive
 * fallback drop and recreate the tables, so the stored learned and user data is lost.
 */
package com.obvino.markdownhelperkeyboard.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.dao.ClipboardHistoryDao
import app.db.dao.CandidateOrderFullRow
import app.db.dao.CandidateOrderRow
import app.db.dao.NgramRuleDao
import app.keyboard.dao.KeyboardLayoutDao
import app.keyboard.query.KeyActionEntity
import app.keyboard.query.KeyLayoutEntity
import app.keyboard.query.SpecialKeyActionOverrideDao
import app.keyboard.query.SpecialKeyPlacementOverrideDao
import app.shortcut.PhysicalKeyboardShortcutDao
import app.shortcut.PhysicalKeyboardShortcutItem
import candidate.order.ui.DeleteKeyFlickDeleteTarget
import candidate.order.ui.DeleteKeyFlickDeleteTargetDao
import candidateorder.CandidateOrderOverride
import candidateorder.CandidateOrderOverrideDao
import clickedsymbol.ClickedSymbolDao
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.LongPressFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TfbiFlickDirectionConverter
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepLongPressMappingEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapConverter
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapDao
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import database.CandidateItem2
import database.GemmaPromptTemplateDao
import learning.LearnDao
import ngword.NgWordDao
import shortcuts.ShortcutItem
import shortcuts.ShortcutItemDao
import symbolhistory.ScoredCandidate
import systemdictionary.SystemUserDictionaryDao
import userword.UserWordDao
import usertemplate.UserTemplateDao

/** The app's one database, file "learn_database". */
@Database(
    entities = [
        LearnEntity::class,
        ScoredCandidate::class,
        UserWord::class,
        CustomKeyboardLayout::class,
        KeyDefinition::class,
        FlickMapping::class,
        CircularFlickMapping::class,
        TwoStepFlickMapping::class,
        LongPressFlickMapping::class,
        TwoStepLongPressMappingEntity::class,
        SpacerDefinition::class,
        UserTemplate::class,
        ClipboardHistoryItem::class,
        RomajiMapEntity::class,
        NgWord::class,
        ShortcutItem::class,
        SystemUserDictionaryEntry::class,
        CandidateOrderRow::class,
        CandidateOrderFullRow::class,
        CandidateItem2::class,
        DeleteKeyFlickDeleteTarget::class,
        PhysicalKeyboardShortcutItem::class,
        CandidateOrderOverride::class,
        KeyActionEntity::class,
        KeyLayoutEntity::class
    ],
    version = 36,
    exportSchema = false
)
/**
 * Converters listed on the database apply to every entity and DAO in it. Fields and query
 * parameters of types SQLite cannot store are turned into storable values by these classes
 * wherever they appear, and a field type that no listed converter handles fails Room's
 * compile-time check.
 */
@TypeConverters(TfbiFlickDirectionConverter::class, RomajiMapConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room checks each DAO's queries against the listed entity tables at compile time, so a query
     * that names a table whose entity is missing from the list fails the build. Each getter also
     * needs a matching provider in DatabaseModule before it can be injected.
     */
    abstract fun learnDao(): LearnDao
    abstract fun clickedSymbolDao(): ClickedSymbolDao
    abstract fun userWordDao(): UserWordDao
    abstract fun keyboardLayoutDao(): KeyboardLayoutDao
    abstract fun shortcutItemDao(): ShortcutItemDao
    abstract fun clipboardHistoryDao(): ClipboardHistoryDao
    abstract fun romajiMapDao(): RomajiMapDao
    abstract fun candidateOrderOverrideDao(): CandidateOrderOverrideDao
    abstract fun deleteKeyFlickDeleteTargetDao(): DeleteKeyFlickDeleteTargetDao
    abstract fun userTemplateDao(): UserTemplateDao
    abstract fun ngramRuleDao(): NgramRuleDao
    abstract fun gemmaPromptTemplateDao(): GemmaPromptTemplateDao
    abstract fun ngWordDao(): NgWordDao
    abstract fun physicalKeyboardShortcutDao(): PhysicalKeyboardShortcutDao
    abstract fun systemUserDictionaryDao(): SystemUserDictionaryDao
    abstract fun specialKeyActionOverrideDao(): SpecialKeyActionOverrideDao
    abstract fun specialKeyPlacementOverrideDao(): SpecialKeyPlacementOverrideDao
}
