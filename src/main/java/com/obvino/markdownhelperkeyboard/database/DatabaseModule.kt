/*
 * Builds the one AppDatabase and exposes the database and each of its DAOs as Hilt bindings in the
 * singleton component, so every injection site shares the same database file.
 */
package com.obvino.markdownhelperkeyboard.database

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Hands the database and each of its DAOs to Hilt. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * The database is scoped as a singleton and built from the application context, so it lives as
     * long as the process rather than as long as any one screen.
     * fallbackToDestructiveMigration(true) makes Room drop all tables and rebuild them, instead of
     * throwing, when no Migration covers a change in version.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "learn_database")
            .fallbackToDestructiveMigration(true)
            .build()

    /**
     * These providers have no scope, so Hilt calls the getter on each injection. The binding type
     * is the getter's inferred return type, so changing a DAO's type in AppDatabase changes what
     * consumers must ask for.
     */
    @Provides fun provideLearnDao(db: AppDatabase) = db.learnDao()
    @Provides fun provideClickedSymbolDao(db: AppDatabase) = db.clickedSymbolDao()
    @Provides fun provideUserWordDao(db: AppDatabase) = db.userWordDao()
    @Provides fun provideKeyboardLayoutDao(db: AppDatabase) = db.keyboardLayoutDao()
    @Provides fun provideShortcutItemDao(db: AppDatabase) = db.shortcutItemDao()
    @Provides fun provideClipboardHistoryDao(db: AppDatabase) = db.clipboardHistoryDao()
    @Provides fun provideRomajiMapDao(db: AppDatabase) = db.romajiMapDao()
    @Provides fun provideCandidateOrderOverrideDao(db: AppDatabase) = db.candidateOrderOverrideDao()
    @Provides fun provideDeleteKeyFlickDeleteTargetDao(db: AppDatabase) = db.deleteKeyFlickDeleteTargetDao()
    @Provides fun provideUserTemplateDao(db: AppDatabase) = db.userTemplateDao()
    @Provides fun provideNgramRuleDao(db: AppDatabase) = db.ngramRuleDao()
    @Provides fun provideGemmaPromptTemplateDao(db: AppDatabase) = db.gemmaPromptTemplateDao()
    @Provides fun provideNgWordDao(db: AppDatabase) = db.ngWordDao()
    @Provides fun providePhysicalKeyboardShortcutDao(db: AppDatabase) = db.physicalKeyboardShortcutDao()
    @Provides fun provideSystemUserDictionaryDao(db: AppDatabase) = db.systemUserDictionaryDao()
    @Provides fun provideSpecialKeyActionOverrideDao(db: AppDatabase) = db.specialKeyActionOverrideDao()
    @Provides fun provideSpecialKeyPlacementOverrideDao(db: AppDatabase) = db.specialKeyPlacementOverrideDao()
}
