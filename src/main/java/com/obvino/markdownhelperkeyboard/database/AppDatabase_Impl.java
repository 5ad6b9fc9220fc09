/*
 * Concrete AppDatabase that hands out one lazily built DAO per field and supplies the setup
 * objects the superclass overrides ask for. Each of the seventeen volatile fields starts null and
 * is filled on the first call to its getter through double-checked locking on this instance, so
 * concurrent first calls still share one DAO. g builds the open helper for the "learn_database"
 * file, f builds a CinematicWaveRenderer over the listed table names, and m maps every cached DAO
 * class to an empty list, while j and l return fresh empty collections.
 */
package com.obvino.markdownhelperkeyboard.database;

import clickedsymbol.KanaGroup;

import dbcallback.DatabaseDelegate;

import app.database.dao.ClipboardDao;

import app.keyboard.dao.KeyboardLayoutDao;

import app.util.RomajiMapDaoImpl;

import app.db.dao.CandidateDao;

import app.shortcut.DatabaseHolder;

import app.keyboard.query.ActionDaoHolder;

import app.keyboard.query.LayoutDaoHolder;

import app.util2.LongPressFlickMappingDao;

import database.DaoHolder;

import ngword.NgWordDao;

import sqlite.DatabaseConfig;

import sqlitehelper.OpenHelper;

import helpercallback.HelperCallback;

import dbconfig.DatabaseSetup;

import learn.CandidateConversionFragmentComponent;

import userword.ClipboardShortcutFragmentComponent;

import keydefinition.KeyDefinitionDao;

import twostepflick.TwoStepFlickMappingDao;

import usertemplate.UserTemplateDao;

import systemdictionary.SystemUserDictionaryDao;

import tracker.CinematicWaveRenderer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each cached DAO field is volatile so that the unlocked null check in its getter sees a fully
     * constructed object once another thread has assigned it; every field stays null until its
     * getter first runs.
     */
    public volatile CandidateConversionFragmentComponent learnDao;
    public volatile KanaGroup clickedSymbolDao;
    public volatile ClipboardShortcutFragmentComponent userWordDao;
    public volatile KeyboardLayoutDao keyboardLayoutDao;
    public volatile KeyDefinitionDao keyDefinitionDao;
    /**
     * Holds a ClipboardDao under the name flickMappingDao; getFlickMappingDao returns this type,
     * so trace its queries through ClipboardDao.
     */
    public volatile ClipboardDao flickMappingDao;
    /**
     * Typed RomajiMapDaoImpl although named for circular flick mappings, while romajiMapDao below
     * holds a DaoHolder; the two are distinct objects.
     */
    public volatile RomajiMapDaoImpl circularFlickMappingDao;
    public volatile TwoStepFlickMappingDao twoStepFlickMappingDao;
    public volatile LongPressFlickMappingDao longPressFlickMappingDao;
    public volatile UserTemplateDao userTemplateDao;
    /**
     * clipboardHistoryDao holds a CandidateDao, and shortcutItemDao further down holds a
     * DatabaseHolder.
     */
    public volatile CandidateDao clipboardHistoryDao;
    public volatile DaoHolder romajiMapDao;
    public volatile NgWordDao ngWordDao;
    public volatile DatabaseHolder shortcutItemDao;
    public volatile SystemUserDictionaryDao systemUserDictionaryDao;
    /**
     * The two rule fields hold an ActionDaoHolder and a LayoutDaoHolder respectively; each is
     * filled by its own getter below.
     */
    public volatile ActionDaoHolder twoNodeRuleDao;
    public volatile LayoutDaoHolder threeNodeRuleDao;

    /**
     * Returns the single UserTemplateDao for this database, building it on the first call.
     * Example: threads A and B both see null on the first check; A takes the lock and builds the
     * DAO; B then enters, finds it set on the re-check and returns A's instance.
     */
    @Override
    public final UserTemplateDao getUserTemplateDao() {
        UserTemplateDao userTemplateDao;
        // Common path once initialized, with no lock taken.
        if (this.userTemplateDao != null) {
            return this.userTemplateDao;
        } else {
            synchronized (this) {
                // Re-check under the lock; without it a thread that waited for the lock would
                // build a second DAO and overwrite the one other callers may already hold.
                if (this.userTemplateDao == null) {
                    this.userTemplateDao = new UserTemplateDao(this);
                }
                // Read into a local while still holding the lock, so the value returned is the one
                // this block saw.
                userTemplateDao = this.userTemplateDao;
            }
            return userTemplateDao;
        }
    }

    /**
     * Same double-checked scheme for KeyDefinitionDao; like every DAO here it receives this
     * database as its only constructor argument.
     */
    @Override
    public final KeyDefinitionDao getKeyDefinitionDao() {
        KeyDefinitionDao keyDefinitionDao;
        if (this.keyDefinitionDao != null) {
            return this.keyDefinitionDao;
        } else {
            synchronized (this) {
                if (this.keyDefinitionDao == null) {
                    this.keyDefinitionDao = new KeyDefinitionDao(this);
                }
                keyDefinitionDao = this.keyDefinitionDao;
            }
            return keyDefinitionDao;
        }
    }

    /**
     * Named getUserWordDao but builds a ClipboardShortcutFragmentComponent, cached in userWordDao;
     * callers get that type.
     */
    @Override
    public final ClipboardShortcutFragmentComponent getUserWordDao() {
        ClipboardShortcutFragmentComponent clipboardShortcutFragmentComponent;
        if (this.userWordDao != null) {
            return this.userWordDao;
        } else {
            synchronized (this) {
                if (this.userWordDao == null) {
                    this.userWordDao = new ClipboardShortcutFragmentComponent(this);
                }
                clipboardShortcutFragmentComponent = this.userWordDao;
            }
            return clipboardShortcutFragmentComponent;
        }
    }

    /**
     * The lock is this object itself, so this first call contends with the first call of every
     * other getter and with any other code synchronizing on the database instance.
     */
    @Override
    public final SystemUserDictionaryDao getSystemUserDictionaryDao() {
        SystemUserDictionaryDao systemUserDictionaryDao;
        if (this.systemUserDictionaryDao != null) {
            return this.systemUserDictionaryDao;
        } else {
            synchronized (this) {
                if (this.systemUserDictionaryDao == null) {
                    this.systemUserDictionaryDao = new SystemUserDictionaryDao(this);
                }
                systemUserDictionaryDao = this.systemUserDictionaryDao;
            }
            return systemUserDictionaryDao;
        }
    }

    /**
     * getClickedSymbolDao builds and caches a KanaGroup; callers receive that type whatever the
     * getter name suggests.
     */
    @Override
    public final KanaGroup getClickedSymbolDao() {
        KanaGroup kanaGroup;
        if (this.clickedSymbolDao != null) {
            return this.clickedSymbolDao;
        } else {
            synchronized (this) {
                if (this.clickedSymbolDao == null) {
                    this.clickedSymbolDao = new KanaGroup(this);
                }
                kanaGroup = this.clickedSymbolDao;
            }
            return kanaGroup;
        }
    }

    /**
     * getFlickMappingDao returns the ClipboardDao cached in flickMappingDao, created once under
     * the instance lock.
     */
    @Override
    public final ClipboardDao getFlickMappingDao() {
        ClipboardDao clipboardDao;
        if (this.flickMappingDao != null) {
            return this.flickMappingDao;
        } else {
            synchronized (this) {
                if (this.flickMappingDao == null) {
                    this.flickMappingDao = new ClipboardDao(this);
                }
                clipboardDao = this.flickMappingDao;
            }
            return clipboardDao;
        }
    }

    /**
     * Nothing is cached here: each call builds a new CinematicWaveRenderer from this database, two
     * empty HashMaps made per call, and the table-name strings in the order listed.
     */
    @Override
    public final CinematicWaveRenderer f() {
        // Capacity 0 only delays the internal table until a first put; the maps stay writable.
        HashMap hashMap = new HashMap<>(0);
        HashMap hashMap2 = new HashMap<>(0);
        // Twenty-five table-name strings follow the two maps; the list is longer than the set of
        // DAO getters in this class, so it is not derived from them.
        return new CinematicWaveRenderer(
                this,
                hashMap,
                hashMap2,
                "learn_table",
                "clicked_symbol_history",
                "user_word",
                "keyboard_layouts",
                "key_definitions",
                "flick_mappings",
                "circular_flick_mappings",
                "two_step_flick_mappings",
                "long_press_flick_mappings",
                "two_step_long_press_mappings",
                "user_template",
                "clipboard_history",
                "romaji_maps",
                "ng_word",
                "shortcut_items",
                "system_user_dictionary_entry",
                "two_node_rule",
                "three_node_rule",
                "gemma_prompt_template",
                "delete_key_flick_delete_targets",
                "physical_keyboard_shortcut_items",
                "spacer_definitions",
                "candidate_order_override",
                "sumire_special_key_action_overrides",
                "sumire_special_key_placement_overrides"
        );
    }

    /**
     * Builds the helper that opens the "learn_database" file: a DatabaseDelegate tied to this
     * database is wrapped in a HelperCallback, and DatabaseConfig is created with the context from
     * the setup.
     */
    @Override
    public final OpenHelper g(DatabaseSetup configuration) {
        // The integer constructor arguments here and on the next line are passed through
        // unchanged; their meaning lives in DatabaseDelegate and HelperCallback.
        DatabaseDelegate delegate = new DatabaseDelegate(27, this);
        HelperCallback callback = new HelperCallback(36, 7);
        // Both callback fields are set before the callback is passed to DatabaseConfig, so it is
        // complete when handed over.
        callback.config = configuration;
        callback.converter = delegate;
        // A setup whose context field holds something other than a Context fails here with
        // ClassCastException.
        Context context = (Context) configuration.context;
        return new DatabaseConfig(context, "learn_database", callback);
    }

    /**
     * NgWordDao cached in ngWordDao, built under the same instance-wide lock as the other getters.
     */
    @Override
    public final NgWordDao getNgWordDao() {
        NgWordDao ngWordDao;
        if (this.ngWordDao != null) {
            return this.ngWordDao;
        } else {
            synchronized (this) {
                if (this.ngWordDao == null) {
                    this.ngWordDao = new NgWordDao(this);
                }
                ngWordDao = this.ngWordDao;
            }
            return ngWordDao;
        }
    }

    /**
     * Returns a DaoHolder, not the RomajiMapDaoImpl held by circularFlickMappingDao; mixing up the
     * two getters hands back a different DAO.
     */
    @Override
    public final DaoHolder getRomajiMapDao() {
        DaoHolder daoHolder;
        if (this.romajiMapDao != null) {
            return this.romajiMapDao;
        } else {
            synchronized (this) {
                if (this.romajiMapDao == null) {
                    this.romajiMapDao = new DaoHolder(this);
                }
                daoHolder = this.romajiMapDao;
            }
            return daoHolder;
        }
    }

    /**
     * Ignores its LinkedHashMap argument and returns a new empty ArrayList on each call, so a
     * caller adding to it does not affect later calls.
     */
    @Override
    public final List j(LinkedHashMap linkedHashMap) {
        return new ArrayList<>();
    }

    /**
     * Returns a new, empty, mutable HashSet per call; the result never depends on database state.
     */
    @Override
    public final Set l() {
        return new HashSet<>();
    }

    /**
     * Keys are exactly the classes of the seventeen cached DAO fields, each mapped to an empty
     * list.
     */
    @Override
    public final Map m() {
        HashMap hashMap = new HashMap<>();
        // Collections.EMPTY_LIST is one shared immutable list, so every map value is the same
        // object and adding to any of them throws UnsupportedOperationException.
        List list = Collections.EMPTY_LIST;
        hashMap.put(CandidateConversionFragmentComponent.class, list);
        hashMap.put(KanaGroup.class, list);
        hashMap.put(ClipboardShortcutFragmentComponent.class, list);
        hashMap.put(KeyboardLayoutDao.class, list);
        hashMap.put(KeyDefinitionDao.class, list);
        hashMap.put(ClipboardDao.class, list);
        hashMap.put(RomajiMapDaoImpl.class, list);
        hashMap.put(TwoStepFlickMappingDao.class, list);
        hashMap.put(LongPressFlickMappingDao.class, list);
        hashMap.put(UserTemplateDao.class, list);
        hashMap.put(CandidateDao.class, list);
        hashMap.put(DaoHolder.class, list);
        hashMap.put(NgWordDao.class, list);
        hashMap.put(DatabaseHolder.class, list);
        hashMap.put(SystemUserDictionaryDao.class, list);
        hashMap.put(ActionDaoHolder.class, list);
        hashMap.put(LayoutDaoHolder.class, list);
        return hashMap;
    }

    /**
     * Lazily creates the KeyboardLayoutDao; its first call may wait while another getter is
     * building its DAO, since all of them use the same lock.
     */
    @Override
    public final KeyboardLayoutDao getKeyboardLayoutDao() {
        KeyboardLayoutDao keyboardLayoutDao;
        if (this.keyboardLayoutDao != null) {
            return this.keyboardLayoutDao;
        } else {
            synchronized (this) {
                if (this.keyboardLayoutDao == null) {
                    this.keyboardLayoutDao = new KeyboardLayoutDao(this);
                }
                keyboardLayoutDao = this.keyboardLayoutDao;
            }
            return keyboardLayoutDao;
        }
    }

    /**
     * getLearnDao yields a CandidateConversionFragmentComponent stored in learnDao; that class is
     * also the first key m registers.
     */
    @Override
    public final CandidateConversionFragmentComponent getLearnDao() {
        CandidateConversionFragmentComponent candidateConversionFragmentComponent;
        if (this.learnDao != null) {
            return this.learnDao;
        } else {
            synchronized (this) {
                if (this.learnDao == null) {
                    this.learnDao = new CandidateConversionFragmentComponent(this);
                }
                candidateConversionFragmentComponent = this.learnDao;
            }
            return candidateConversionFragmentComponent;
        }
    }

    /**
     * TwoStepFlickMappingDao is built once and reused for every later call.
     */
    @Override
    public final TwoStepFlickMappingDao getTwoStepFlickMappingDao() {
        TwoStepFlickMappingDao twoStepFlickMappingDao;
        if (this.twoStepFlickMappingDao != null) {
            return this.twoStepFlickMappingDao;
        } else {
            synchronized (this) {
                if (this.twoStepFlickMappingDao == null) {
                    this.twoStepFlickMappingDao = new TwoStepFlickMappingDao(this);
                }
                twoStepFlickMappingDao = this.twoStepFlickMappingDao;
            }
            return twoStepFlickMappingDao;
        }
    }

    /**
     * getClipboardHistoryDao returns the CandidateDao kept in clipboardHistoryDao.
     */
    @Override
    public final CandidateDao getClipboardHistoryDao() {
        CandidateDao candidateDao;
        if (this.clipboardHistoryDao != null) {
            return this.clipboardHistoryDao;
        } else {
            synchronized (this) {
                if (this.clipboardHistoryDao == null) {
                    this.clipboardHistoryDao = new CandidateDao(this);
                }
                candidateDao = this.clipboardHistoryDao;
            }
            return candidateDao;
        }
    }

    /**
     * getShortcutItemDao hands out a DatabaseHolder, built once with this database.
     */
    @Override
    public final DatabaseHolder getShortcutItemDao() {
        DatabaseHolder databaseHolder;
        if (this.shortcutItemDao != null) {
            return this.shortcutItemDao;
        } else {
            synchronized (this) {
                if (this.shortcutItemDao == null) {
                    this.shortcutItemDao = new DatabaseHolder(this);
                }
                databaseHolder = this.shortcutItemDao;
            }
            return databaseHolder;
        }
    }

    /**
     * getCircularFlickMappingDao returns the RomajiMapDaoImpl; getRomajiMapDao returns the
     * separate DaoHolder.
     */
    @Override
    public final RomajiMapDaoImpl getCircularFlickMappingDao() {
        RomajiMapDaoImpl romajiMapDaoImpl;
        if (this.circularFlickMappingDao != null) {
            return this.circularFlickMappingDao;
        } else {
            synchronized (this) {
                if (this.circularFlickMappingDao == null) {
                    this.circularFlickMappingDao = new RomajiMapDaoImpl(this);
                }
                romajiMapDaoImpl = this.circularFlickMappingDao;
            }
            return romajiMapDaoImpl;
        }
    }

    /**
     * LongPressFlickMappingDao follows the same lazy, locked creation.
     */
    @Override
    public final LongPressFlickMappingDao getLongPressFlickMappingDao() {
        LongPressFlickMappingDao longPressFlickMappingDao;
        if (this.longPressFlickMappingDao != null) {
            return this.longPressFlickMappingDao;
        } else {
            synchronized (this) {
                if (this.longPressFlickMappingDao == null) {
                    this.longPressFlickMappingDao = new LongPressFlickMappingDao(this);
                }
                longPressFlickMappingDao = this.longPressFlickMappingDao;
            }
            return longPressFlickMappingDao;
        }
    }

    /**
     * getTwoNodeRuleDao returns an ActionDaoHolder.
     */
    @Override
    public final ActionDaoHolder getTwoNodeRuleDao() {
        ActionDaoHolder actionDaoHolder;
        if (this.twoNodeRuleDao != null) {
            return this.twoNodeRuleDao;
        } else {
            synchronized (this) {
                if (this.twoNodeRuleDao == null) {
                    this.twoNodeRuleDao = new ActionDaoHolder(this);
                }
                actionDaoHolder = this.twoNodeRuleDao;
            }
            return actionDaoHolder;
        }
    }

    /**
     * getThreeNodeRuleDao returns a LayoutDaoHolder; like every getter here it never returns null,
     * because the field is assigned before the lock is released.
     */
    @Override
    public final LayoutDaoHolder getThreeNodeRuleDao() {
        LayoutDaoHolder layoutDaoHolder;
        if (this.threeNodeRuleDao != null) {
            return this.threeNodeRuleDao;
        } else {
            synchronized (this) {
                if (this.threeNodeRuleDao == null) {
                    this.threeNodeRuleDao = new LayoutDaoHolder(this);
                }
                layoutDaoHolder = this.threeNodeRuleDao;
            }
            return layoutDaoHolder;
        }
    }
}
