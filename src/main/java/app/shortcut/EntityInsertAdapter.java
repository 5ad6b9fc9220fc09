/*
 * Supplies, for each entity kind, the INSERT statement text and the code that fills its
 * placeholders from one entity object, so one class serves fifteen tables. The int kind given at
 * construction picks the branch in both c and e. c returns the SQL, and e casts obj to the
 * matching entity and passes its fields by position, from 1 up to the number of placeholders in
 * that SQL. The two switches must stay in step, because e's positions follow the column order
 * written in c. Kinds 0 to 13 each have their own case, and any other value, negative ones
 * included, falls to the three-node rule table.
 */
package app.shortcut;

import E1.j;

import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition;
import com.obvino.markdownhelperkeyboard.database.AppDatabase;
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity;
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord;
import com.obvino.markdownhelperkeyboard.system_user_dictionary.database.SystemUserDictionaryEntry;
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord;
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate;

import candidate.order.ui.DeleteKeyFlickDeleteTarget;

import database.CandidateItem2;

import shortcuts.ShortcutItem;

import app.keyboard.query.KeyActionEntity;

import app.keyboard.query.KeyLayoutEntity;

import candidateorder.CandidateOrderOverride;

import y1.i_2;

import app.db.dao.CandidateOrderFullRow;

import app.db.dao.CandidateOrderRow;

/**
 * The AppDatabase goes to the superclass constructor. This class adds only the kind selector and
 * the two overrides that depend on it.
 */
public final class EntityInsertAdapter extends i_2 {
    /**
     * Chooses both the SQL text and the entity type for every call. Because the field is final,
     * one instance only ever inserts into one table.
     */
    public final int kind;

    public EntityInsertAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String c() {
        // Conflict clauses differ by table and have their standard SQLite meaning. On a constraint
        // conflict, OR ABORT stops the statement and undoes its changes, OR REPLACE removes the
        // conflicting row and inserts the new one, and OR IGNORE keeps the existing row and skips
        // the new one.
        switch (this.kind) {
            case 0:
                // nullif(?, 0) turns a leading key of 0 into NULL, while any other value is
                // written as given. Every statement here does this for its first column except
                // kinds 5, 6 and 8. This statement has eleven placeholders, matching positions 1
                // to 11 in case 0 of e.
                return "INSERT OR ABORT INTO `physical_keyboard_shortcut_items` (`id`,`context`,`keyCode`,`scanCode`,`ctrl`,`shift`,`alt`,`meta`,`actionId`,`enabled`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `spacer_definitions` (`spacerId`,`ownerLayoutId`,`itemIdentifier`,`rowUnits`,`columnUnits`,`rowSpanUnits`,`columnSpanUnits`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `delete_key_flick_delete_targets` (`id`,`symbol`,`sortOrder`) VALUES (nullif(?, 0),?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `gemma_prompt_template` (`id`,`title`,`prompt`,`isEnabled`,`sortOrder`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `shortcut_items` (`id`,`typeId`,`sortOrder`) VALUES (nullif(?, 0),?,?)";
            case 5:
                // Kinds 5 and 6 have no numeric key with nullif. Every column, the text key
                // columns included, comes straight from the entity, so under OR REPLACE a row that
                // clashes with an existing one on a constraint replaces it instead of adding
                // another.
                return "INSERT OR REPLACE INTO `sumire_special_key_action_overrides` (`layout_type`,`input_mode`,`key_id`,`direction`,`override_type`,`action_string`,`input_text`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `sumire_special_key_placement_overrides` (`layout_type`,`input_mode`,`key_id`,`row_units`,`column_units`,`row_span_units`,`column_span_units`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR IGNORE INTO `system_user_dictionary_entry` (`id`,`yomi`,`tango`,`score`,`leftId`,`rightId`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            case 8:
                // The learn table lists id last and without nullif. The id therefore fills
                // position 6, and an id of 0 is kept as 0, not turned into NULL.
                return "INSERT OR IGNORE INTO `learn_table` (`input`,`out`,`score`,`leftId`,`rightId`,`id`) VALUES (?,?,?,?,?,?)";
            case 9:
                return "INSERT OR IGNORE INTO `user_word` (`id`,`word`,`reading`,`posIndex`,`posScore`) VALUES (nullif(?, 0),?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `ng_word` (`id`,`yomi`,`tango`) VALUES (nullif(?, 0),?,?)";
            case 11:
                return "INSERT OR IGNORE INTO `user_template` (`id`,`word`,`reading`,`posIndex`,`posScore`) VALUES (nullif(?, 0),?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `candidate_order_override` (`id`,`input`,`candidate`,`rank`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `two_node_rule` (`id`,`prevWord`,`prevLeftId`,`prevRightId`,`currentWord`,`currentLeftId`,`currentRightId`,`adjustment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            // Reached for every kind not listed above, so a kind of 15 or -1 also writes
            // three-node rules.
            default:
                return "INSERT OR REPLACE INTO `three_node_rule` (`id`,`firstWord`,`firstLeftId`,`firstRightId`,`secondWord`,`secondLeftId`,`secondRightId`,`thirdWord`,`thirdLeftId`,`thirdRightId`,`adjustment`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void e(j statement, Object obj) {
        switch (this.kind) {
            case 0:
                PhysicalKeyboardShortcutItem physicalKeyboardShortcutItem = (PhysicalKeyboardShortcutItem) obj;
                statement.g(1, physicalKeyboardShortcutItem.id);
                statement.f(2, physicalKeyboardShortcutItem.context);
                // Int fields are widened to long with a cast before being passed. No value is
                // lost, since every int fits in a long.
                statement.g(3, (long) physicalKeyboardShortcutItem.keyCode);
                // scanCode is a nullable Integer, and calling intValue on null would throw
                // NullPointerException. The null case therefore takes its own branch, which passes
                // only the position.
                Integer scanCode = physicalKeyboardShortcutItem.scanCode;
                if (scanCode == null) {
                    statement.k(4);
                } else {
                    statement.g(4, (long) scanCode.intValue());
                }
                // Booleans are passed as 1 or 0, the form QueryCallable reads back with
                // getInt(...) != 0.
                statement.g(5, physicalKeyboardShortcutItem.ctrl ? 1 : 0);
                statement.g(6, physicalKeyboardShortcutItem.shift ? 1 : 0);
                statement.g(7, physicalKeyboardShortcutItem.alt ? 1 : 0);
                statement.g(8, physicalKeyboardShortcutItem.meta ? 1 : 0);
                statement.f(9, physicalKeyboardShortcutItem.actionId);
                statement.g(10, physicalKeyboardShortcutItem.enabled ? 1 : 0);
                statement.g(11, (long) physicalKeyboardShortcutItem.sortOrder);
                return;
            case 1:
                SpacerDefinition spacerDefinition = (SpacerDefinition) obj;
                // This case reads through getters instead of fields. spacerId at position 1 is the
                // value nullif compares with 0.
                statement.g(1, spacerDefinition.getSpacerId());
                statement.g(2, (long) spacerDefinition.getOwnerLayoutId());
                statement.f(3, spacerDefinition.getItemIdentifier());
                statement.g(4, (long) spacerDefinition.getRowUnits());
                statement.g(5, (long) spacerDefinition.getColumnUnits());
                statement.g(6, (long) spacerDefinition.getRowSpanUnits());
                statement.g(7, (long) spacerDefinition.getColumnSpanUnits());
                statement.g(8, (long) spacerDefinition.getSortOrder());
                return;
            case 2:
                DeleteKeyFlickDeleteTarget deleteKeyFlickDeleteTarget = (DeleteKeyFlickDeleteTarget) obj;
                statement.g(1, deleteKeyFlickDeleteTarget.id);
                statement.f(2, deleteKeyFlickDeleteTarget.symbol);
                statement.g(3, (long) deleteKeyFlickDeleteTarget.sortOrder);
                return;
            case 3:
                CandidateItem2 candidateItem2 = (CandidateItem2) obj;
                statement.g(1, candidateItem2.id);
                statement.f(2, candidateItem2.title);
                statement.f(3, candidateItem2.prompt);
                // isEnabled is stored as 1 or 0 like the other flags. The remaining fields are
                // passed without a cast.
                statement.g(4, candidateItem2.isEnabled ? 1 : 0);
                statement.g(5, candidateItem2.sortOrder);
                statement.g(6, candidateItem2.createdAt);
                statement.g(7, candidateItem2.updatedAt);
                return;
            case 4:
                ShortcutItem shortcutItem = (ShortcutItem) obj;
                statement.g(1, shortcutItem.id);
                statement.f(2, shortcutItem.typeId);
                statement.g(3, (long) shortcutItem.sortOrder);
                return;
            case 5:
                KeyActionEntity keyActionEntity = (KeyActionEntity) obj;
                statement.f(1, keyActionEntity.layoutType);
                statement.f(2, keyActionEntity.inputMode);
                statement.f(3, keyActionEntity.keyId);
                statement.f(4, keyActionEntity.direction);
                statement.f(5, keyActionEntity.overrideType);
                // actionString and inputText may be null, and each gets its own branch. A missing
                // value therefore reaches the table as null, while every other column keeps its
                // position.
                String actionString = keyActionEntity.actionString;
                if (actionString == null) {
                    statement.k(6);
                } else {
                    statement.f(6, actionString);
                }
                String inputText = keyActionEntity.inputText;
                if (inputText == null) {
                    statement.k(7);
                } else {
                    statement.f(7, inputText);
                }
                statement.g(8, keyActionEntity.updatedAt);
                return;
            case 6:
                KeyLayoutEntity keyLayoutEntity = (KeyLayoutEntity) obj;
                statement.f(1, keyLayoutEntity.layoutType);
                statement.f(2, keyLayoutEntity.inputMode);
                statement.f(3, keyLayoutEntity.keyId);
                statement.g(4, (long) keyLayoutEntity.rowUnits);
                statement.g(5, (long) keyLayoutEntity.columnUnits);
                statement.g(6, (long) keyLayoutEntity.rowSpanUnits);
                statement.g(7, (long) keyLayoutEntity.columnSpanUnits);
                statement.g(8, keyLayoutEntity.updatedAt);
                return;
            case 7:
                SystemUserDictionaryEntry systemUserDictionaryEntry = (SystemUserDictionaryEntry) obj;
                // getId is cast to long, and an id of 0 is sent on as NULL by nullif in c. Under
                // OR IGNORE, an entry that conflicts with an existing row leaves that row
                // untouched.
                statement.g(1, (long) systemUserDictionaryEntry.getId());
                statement.f(2, systemUserDictionaryEntry.getYomi());
                statement.f(3, systemUserDictionaryEntry.getTango());
                statement.g(4, (long) systemUserDictionaryEntry.getScore());
                statement.g(5, (long) systemUserDictionaryEntry.getLeftId());
                statement.g(6, (long) systemUserDictionaryEntry.getRightId());
                statement.g(7, systemUserDictionaryEntry.getCreatedAt());
                statement.g(8, systemUserDictionaryEntry.getUpdatedAt());
                return;
            case 8:
                LearnEntity learnEntity = (LearnEntity) obj;
                statement.f(1, learnEntity.getInput());
                statement.f(2, learnEntity.getOut());
                statement.g(3, (long) learnEntity.getScore());
                // leftId and rightId are read through shortValue, so the number passed always lies
                // between -32768 and 32767. A null one is passed as null instead of being unboxed,
                // which would throw.
                if (learnEntity.getLeftId() == null) {
                    statement.k(4);
                } else {
                    statement.g(4, (long) learnEntity.getLeftId().shortValue());
                }
                if (learnEntity.getRightId() == null) {
                    statement.k(5);
                } else {
                    statement.g(5, (long) learnEntity.getRightId().shortValue());
                }
                // id goes last, at position 6, matching the column list in c where id follows
                // rightId. Returning inside both branches ends the case the same way the other
                // cases' final return does.
                if (learnEntity.getId() == null) {
                    statement.k(6);
                    return;
                } else {
                    statement.g(6, (long) learnEntity.getId().intValue());
                    return;
                }
            case 9:
                UserWord userWord = (UserWord) obj;
                statement.g(1, userWord.getId());
                statement.f(2, userWord.getWord());
                statement.f(3, userWord.getReading());
                statement.g(4, (long) userWord.getPosIndex());
                statement.g(5, (long) userWord.getPosScore());
                return;
            case 10:
                NgWord ngWord = (NgWord) obj;
                statement.g(1, ngWord.getId());
                statement.f(2, ngWord.getYomi());
                statement.f(3, ngWord.getTango());
                return;
            case 11:
                UserTemplate userTemplate = (UserTemplate) obj;
                // The user template case fills the same five positions in the same order as the
                // user word case: id, word, reading, posIndex, posScore.
                statement.g(1, userTemplate.getId());
                statement.f(2, userTemplate.getWord());
                statement.f(3, userTemplate.getReading());
                statement.g(4, userTemplate.getPosIndex());
                statement.g(5, userTemplate.getPosScore());
                return;
            case 12:
                CandidateOrderOverride candidateOrderOverride = (CandidateOrderOverride) obj;
                statement.g(1, candidateOrderOverride.id);
                statement.f(2, candidateOrderOverride.input);
                statement.f(3, candidateOrderOverride.candidate);
                // rank, createdAt and updatedAt are cast to long and fill positions 4 to 6, in the
                // order c lists them.
                statement.g(4, (long) candidateOrderOverride.rank);
                statement.g(5, (long) candidateOrderOverride.createdAt);
                statement.g(6, (long) candidateOrderOverride.updatedAt);
                return;
            case 13:
                CandidateOrderRow candidateOrderRow = (CandidateOrderRow) obj;
                // The two-node rule fills eight positions: id, then word, left id and right id for
                // the previous word and for the current word, then adjustment.
                statement.g(1, (long) candidateOrderRow.id);
                statement.f(2, candidateOrderRow.prevWord);
                statement.g(3, (long) candidateOrderRow.prevLeftId);
                statement.g(4, (long) candidateOrderRow.prevRightId);
                statement.f(5, candidateOrderRow.currentWord);
                statement.g(6, (long) candidateOrderRow.currentLeftId);
                statement.g(7, (long) candidateOrderRow.currentRightId);
                statement.g(8, (long) (candidateOrderRow.adjustment));
                return;
            default:
                // This default must cover the same kinds as the default in c. Its eleven positions
                // hold id, three word, left id and right id triples in order, and adjustment.
                CandidateOrderFullRow candidateOrderFullRow = (CandidateOrderFullRow) obj;
                statement.g(1, (long) candidateOrderFullRow.id);
                statement.f(2, candidateOrderFullRow.firstWord);
                statement.g(3, (long) candidateOrderFullRow.firstLeftId);
                statement.g(4, (long) candidateOrderFullRow.firstRightId);
                statement.f(5, candidateOrderFullRow.secondWord);
                statement.g(6, (long) candidateOrderFullRow.secondLeftId);
                statement.g(7, (long) candidateOrderFullRow.secondRightId);
                statement.f(8, candidateOrderFullRow.thirdWord);
                statement.g(9, candidateOrderFullRow.thirdLeftId);
                statement.g(10, (long) candidateOrderFullRow.thirdRightId);
                statement.g(11, (long) candidateOrderFullRow.adjustment);
                return;
        }
    }
}
