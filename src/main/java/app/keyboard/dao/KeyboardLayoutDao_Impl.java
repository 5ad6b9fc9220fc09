/*
 * Loads and maps keyboard-layout data stored in SQLite tables: layouts, key definitions, spacers
 * and five kinds of per-key flick or long-press mapping. Enum values are stored as their constant
 * names, so each enum has a switch that converts it to or from a string, and any unrecognised
 * value throws IllegalArgumentException. The relationship fetchers take a LongSparseArray whose
 * keys are parent ids and whose values are lists the caller has already created. Each fetcher runs
 * one IN query over those ids and appends matching child rows to the right list. The
 * key-definition fetcher first collects key ids, then calls the five mapping fetchers before it
 * builds each KeyWithFlicks. The three public queries pass a prepared SqlQuery and a
 * KeyboardLayoutCallable to NavigationUtils.executeWithCancellation together with the caller's
 * continuation argument.
 */
package app.keyboard.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;

import com.obvino.custom_keyboard.data.CircularFlickDirection;
import com.obvino.custom_keyboard.data.FlickDirection;
import com.obvino.custom_keyboard.data.KeyType;
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode;
import com.obvino.custom_keyboard.view.TfbiFlickDirection;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickMapping;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.LongPressFlickMapping;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TfbiFlickDirectionConverter;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping;
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepLongPressMappingEntity;
import com.obvino.markdownhelperkeyboard.database.AppDatabase_Impl;

import java.util.ArrayList;

import app.database.dao.EntityUpdateAdapter;
import app.database.dao.SharedSqliteStatement;
import app.font.TypefaceFontLoader;
import app.query.SqlQuery;
import app.shortcut.EntityInsertAdapter;
import app.util.Preconditions;
import app.util3.NavigationUtils;

/**
 * Every adapter, statement and converter is built once, in the constructor, around the same
 * AppDatabase_Impl, and is final, so they are reused for every call on this instance.
 */
public final class KeyboardLayoutDao_Impl {
    /**
     * Every helper below shares this database, and it is passed to each query this class runs.
     */
    public final AppDatabase_Impl database;
    /**
     * The seven insert adapters are the same class and differ only by the integer selector (0 to
     * 6) passed in the constructor. Changing a selector changes which adapter this field holds.
     */
    public final CommonPreferenceFragmentComponent circularFlickInsertAdapter;
    public final CommonPreferenceFragmentComponent flickInsertAdapter;
    public final CommonPreferenceFragmentComponent keyDefinitionInsertAdapter;
    public final CommonPreferenceFragmentComponent spacerInsertAdapter;
    public final CommonPreferenceFragmentComponent longPressFlickInsertAdapter;
    public final CommonPreferenceFragmentComponent twoStepFlickInsertAdapter;
    public final CommonPreferenceFragmentComponent twoStepLongPressInsertAdapter;
    public final EntityInsertAdapter layoutInsertAdapter;
    public final EntityUpdateAdapter keyboardLayoutUpdateAdapter;
    /**
     * These eleven statements are told apart only by the integer selector (5 to 15) given at
     * construction. The field names, not the shown code, tie each one to a table.
     */
    public final SharedSqliteStatement layoutDeleteAdapter;
    public final SharedSqliteStatement layoutQueryAdapter;
    public final SharedSqliteStatement layoutListQueryAdapter;
    public final SharedSqliteStatement deleteAllLayoutsStatement;
    public final SharedSqliteStatement deleteKeyDefinitionsStatement;
    public final SharedSqliteStatement deleteFlicksStatement;
    public final SharedSqliteStatement deleteSpacersStatement;
    public final SharedSqliteStatement deleteCircularFlicksStatement;
    public final SharedSqliteStatement deleteLongPressStatement;
    public final SharedSqliteStatement deleteTwoStepStatement;
    public final SharedSqliteStatement deleteTwoStepLongPressStatement;
    /**
     * This is a single converter instance. The two two-step fetchers copy it into a local before
     * reading rows, so both tables decode directions the same way.
     */
    public final TfbiFlickDirectionConverter __tfbiFlickDirectionConverter = new TfbiFlickDirectionConverter();

    /**
     * Every helper is built eagerly here with a distinct selector number. The seven insert
     * adapters and the update adapter also receive this DAO instance.
     */
    public KeyboardLayoutDao_Impl(AppDatabase_Impl __db) {
        this.database = __db;
        this.circularFlickInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 0);
        this.flickInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 1);
        this.keyDefinitionInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 2);
        this.spacerInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 3);
        this.longPressFlickInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 4);
        this.twoStepFlickInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 5);
        this.twoStepLongPressInsertAdapter = new CommonPreferenceFragmentComponent(this, __db, 6);
        this.layoutInsertAdapter = new EntityInsertAdapter(__db, 1);
        this.keyboardLayoutUpdateAdapter = new EntityUpdateAdapter(this, __db, 1);
        this.layoutDeleteAdapter = new SharedSqliteStatement(__db, 5);
        this.layoutQueryAdapter = new SharedSqliteStatement(__db, 6);
        this.layoutListQueryAdapter = new SharedSqliteStatement(__db, 7);
        this.deleteAllLayoutsStatement = new SharedSqliteStatement(__db, 8);
        this.deleteKeyDefinitionsStatement = new SharedSqliteStatement(__db, 9);
        this.deleteFlicksStatement = new SharedSqliteStatement(__db, 10);
        this.deleteSpacersStatement = new SharedSqliteStatement(__db, 11);
        this.deleteCircularFlicksStatement = new SharedSqliteStatement(__db, 12);
        this.deleteLongPressStatement = new SharedSqliteStatement(__db, 13);
        this.deleteTwoStepStatement = new SharedSqliteStatement(__db, 14);
        this.deleteTwoStepLongPressStatement = new SharedSqliteStatement(__db, 15);
    }

    /**
     * Returns the constant's exact name, for example UP_RIGHT_FAR gives "UP_RIGHT_FAR". A constant
     * not listed here throws IllegalArgumentException, and a null argument throws
     * NullPointerException, because Java switches on null enum references throw.
     */
    public static String __FlickDirection_KotlinEnumToString(KeyboardLayoutDao_Impl $this, FlickDirection _enumValue) {
        switch (_enumValue) {
            case TAP:
                return "TAP";
            case UP_LEFT_FAR:
                return "UP_LEFT_FAR";
            case UP_LEFT:
                return "UP_LEFT";
            case UP:
                return "UP";
            case UP_RIGHT:
                return "UP_RIGHT";
            case UP_RIGHT_FAR:
                return "UP_RIGHT_FAR";
            case DOWN:
                return "DOWN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _enumValue);
        }
    }

    /**
     * Maps the two usage modes to their names, "Normal" and "Number". The output must stay
     * byte-for-byte equal to the strings that the reverse converter below accepts, or stored rows
     * stop reading back.
     */
    public static String __KeyboardLayoutUsageMode_KotlinEnumToString(KeyboardLayoutDao_Impl $this, KeyboardLayoutUsageMode _enumValue) {
        switch (_enumValue) {
            case Normal:
                return "Normal";
            case Number:
                return "Number";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _enumValue);
        }
    }

    /**
     * Matching is case-sensitive: "Number" gives Number, but "number" throws
     * IllegalArgumentException. A null string also fails, because a Java switch on a null String
     * throws NullPointerException.
     */
    public static KeyboardLayoutUsageMode __KeyboardLayoutUsageMode_StringToKotlinEnum(KeyboardLayoutDao_Impl $this, String _value) {
        switch (_value) {
            case "Normal":
                return KeyboardLayoutUsageMode.Normal;
            case "Number":
                return KeyboardLayoutUsageMode.Number;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }

    /**
     * Static and used by both the flick-mapping fetcher and the long-press fetcher. Only the seven
     * exact names below are accepted, so a stored direction outside this set makes the whole load
     * throw.
     */
    public static FlickDirection __FlickDirection_StringToKotlinEnum(String _value) {
        switch (_value) {
            case "UP_RIGHT":
                return FlickDirection.UP_RIGHT;
            case "UP":
                return FlickDirection.UP;
            case "TAP":
                return FlickDirection.TAP;
            case "DOWN":
                return FlickDirection.DOWN;
            case "UP_RIGHT_FAR":
                return FlickDirection.UP_RIGHT_FAR;
            case "UP_LEFT":
                return FlickDirection.UP_LEFT;
            case "UP_LEFT_FAR":
                return FlickDirection.UP_LEFT_FAR;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }

    /**
     * Appends spacer rows to the list stored under each layout id. The map must already hold a
     * non-null list for every id, because rows whose owner id has no list are skipped. An empty
     * map means no query at all.
     */
    public final void __fetchRelationshipspacer_definitionsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataSpacerDefinition(LongSparseArray<ArrayList<SpacerDefinition>> _map) {
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                // Returns as soon as it delegates, so the single-query path below only runs for
                // 999 ids or fewer. For example, 1000 ids go to fetchInBatches with this fetcher's
                // selector 2.
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 2));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `spacerId`,`ownerLayoutId`,`itemIdentifier`,`rowUnits`,`columnUnits`,`rowSpanUnits`,`columnSpanUnits`,`sortOrder` FROM `spacer_definitions` WHERE `ownerLayoutId` IN (");
            // The number of bound arguments equals the number of parent ids. SqlQuery.acquire
            // receives this count, and the bind loop fills exactly that many indices.
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            // Bind indices start at 1 in SQLite. With ids 3 and 7 in the map, 3 is bound at index
            // 1 and 7 at index 2.
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                // keyAt walks the sparse array in its stored key order, so argument order follows
                // that order. Match-up later is by value through get, so the order does not affect
                // the result.
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            // The cursor is closed in the finally block even when row mapping throws, and on the
            // early return below.
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                // If the owner column cannot be found, the method returns with every list left
                // empty rather than throwing.
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerLayoutId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    // get returns null for an owner id that is not a map key, and such rows are
                    // skipped. Columns 0 to 7 follow the SELECT order, so reordering the column
                    // list means changing these indices too.
                    ArrayList<SpacerDefinition> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpSpacerId = _cursor.getLong(0);
                        long _tmpOwnerLayoutId = _cursor.getLong(1);
                        String _tmpItemIdentifier = _cursor.getString(2);
                        int _tmpRowUnits = _cursor.getInt(3);
                        int _tmpColumnUnits = _cursor.getInt(4);
                        int _tmpRowSpanUnits = _cursor.getInt(5);
                        int _tmpColumnSpanUnits = _cursor.getInt(6);
                        int _tmpSortOrder = _cursor.getInt(7);
                        _tmpRelation.add(new SpacerDefinition(_tmpSpacerId, _tmpOwnerLayoutId, _tmpItemIdentifier, _tmpRowUnits, _tmpColumnUnits, _tmpRowSpanUnits, _tmpColumnSpanUnits, _tmpSortOrder));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Builds KeyWithFlicks objects in two passes over one cursor. The first pass registers every
     * key id. Then the five mapping tables are loaded. The second pass creates each KeyDefinition
     * and attaches its five mapping lists.
     */
    public final void __fetchRelationshipkey_definitionsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataKeyDefinition(LongSparseArray<ArrayList<KeyWithFlicks>> _map) {
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 3));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `keyId`,`ownerLayoutId`,`label`,`row`,`column`,`rowSpan`,`colSpan`,`keyType`,`isSpecialKey`,`drawableResId`,`iconType`,`iconValue`,`keyIdentifier`,`action`,`rowUnits`,`columnUnits`,`rowSpanUnits`,`columnSpanUnits` FROM `key_definitions` WHERE `ownerLayoutId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            // Unlike the other fetchers, this one passes true as the third argument.
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, true);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerLayoutId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                // Each of the five maps is keyed by key id (column 0 of key_definitions). Each map
                // is filled by the matching fetcher called further down.
                LongSparseArray<ArrayList<FlickMapping>> _collectionflickMappings = new LongSparseArray<>();
                LongSparseArray<ArrayList<CircularFlickMapping>> _collectioncircularFlickMappings = new LongSparseArray<>();
                LongSparseArray<ArrayList<TwoStepFlickMapping>> _collectiontwoStepFlickMappings = new LongSparseArray<>();
                LongSparseArray<ArrayList<LongPressFlickMapping>> _collectionlongPressFlickMappings = new LongSparseArray<>();
                LongSparseArray<ArrayList<TwoStepLongPressMappingEntity>> _collectiontwoStepLongPressMappings = new LongSparseArray<>();
                // The first pass only collects key ids. The containsKey checks mean a repeated key
                // id keeps its first list instead of getting a new empty one that would drop rows
                // added under the old one.
                while (_cursor.moveToNext()) {
                    long _tmpKey = _cursor.getLong(0);
                    if (!_collectionflickMappings.containsKey(_tmpKey)) {
                        _collectionflickMappings.put(_tmpKey, new ArrayList<>());
                    }
                    long _tmpKey_1 = _cursor.getLong(0);
                    if (!_collectioncircularFlickMappings.containsKey(_tmpKey_1)) {
                        _collectioncircularFlickMappings.put(_tmpKey_1, new ArrayList<>());
                    }
                    long _tmpKey_2 = _cursor.getLong(0);
                    if (!_collectiontwoStepFlickMappings.containsKey(_tmpKey_2)) {
                        _collectiontwoStepFlickMappings.put(_tmpKey_2, new ArrayList<>());
                    }
                    long _tmpKey_3 = _cursor.getLong(0);
                    if (!_collectionlongPressFlickMappings.containsKey(_tmpKey_3)) {
                        _collectionlongPressFlickMappings.put(_tmpKey_3, new ArrayList<>());
                    }
                    long _tmpKey_4 = _cursor.getLong(0);
                    if (!_collectiontwoStepLongPressMappings.containsKey(_tmpKey_4)) {
                        _collectiontwoStepLongPressMappings.put(_tmpKey_4, new ArrayList<>());
                    }
                }
                // Rewind to read the key rows again once their relations are loaded.
                _cursor.moveToPosition(-1);
                // These five calls must finish before the second pass reads rows, because each
                // KeyWithFlicks receives the list objects they fill. Each call also uses the
                // over-999 batching on its own map.
                __fetchRelationshipflick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataFlickMapping(_collectionflickMappings);
                __fetchRelationshipcircular_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataCircularFlickMapping(_collectioncircularFlickMappings);
                __fetchRelationshiptwo_step_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataTwoStepFlickMapping(_collectiontwoStepFlickMappings);
                __fetchRelationshiplong_press_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataLongPressFlickMapping(_collectionlongPressFlickMappings);
                __fetchRelationshiptwo_step_long_press_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataTwoStepLongPressMappingEntity(_collectiontwoStepLongPressMappings);
                // The second pass reads the same rows again. Rows whose ownerLayoutId is not a map
                // key are skipped, just as in the spacer fetcher.
                while (_cursor.moveToNext()) {
                    ArrayList<KeyWithFlicks> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpKeyId = _cursor.getLong(0);
                        long _tmpOwnerLayoutId = _cursor.getLong(1);
                        String _tmpLabel = _cursor.getString(2);
                        int _tmpRow = _cursor.getInt(3);
                        int _tmpColumn = _cursor.getInt(4);
                        int _tmpRowSpan = _cursor.getInt(5);
                        int _tmpColSpan = _cursor.getInt(6);
                        // keyType is stored as the constant name. Only these eight exact,
                        // case-sensitive names are accepted, and anything else stops the whole
                        // load with IllegalArgumentException.
                        String _tmp = _cursor.getString(7);
                        KeyType _tmpC;
                        switch (_tmp) {
                            case "NORMAL":
                                _tmpC = KeyType.NORMAL;
                                break;
                            case "STANDARD_FLICK":
                                _tmpC = KeyType.STANDARD_FLICK;
                                break;
                            case "CIRCULAR_FLICK":
                                _tmpC = KeyType.CIRCULAR_FLICK;
                                break;
                            case "CROSS_FLICK":
                                _tmpC = KeyType.CROSS_FLICK;
                                break;
                            case "PETAL_FLICK":
                                _tmpC = KeyType.PETAL_FLICK;
                                break;
                            case "HIERARCHICAL_FLICK":
                                _tmpC = KeyType.HIERARCHICAL_FLICK;
                                break;
                            case "TWO_STEP_FLICK":
                                _tmpC = KeyType.TWO_STEP_FLICK;
                                break;
                            case "STICKY_TWO_STEP_FLICK":
                                _tmpC = KeyType.STICKY_TWO_STEP_FLICK;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
                        }
                        KeyType _tmpKeyType = _tmpC;
                        // The flag is stored as an integer, and any non-zero value counts as true.
                        // For example, 1 and 2 both give true, and 0 gives false.
                        boolean _tmpIsSpecialKey = _cursor.getInt(8) != 0;
                        // Nullable columns are checked with isNull first, so a missing value
                        // becomes null rather than a 0 or empty value from the cursor. label
                        // (column 2) and keyIdentifier (column 12) are read without this check.
                        Integer _tmpDrawableResId = _cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9));
                        String _tmpIconType = _cursor.isNull(10) ? null : _cursor.getString(10);
                        String _tmpIconValue = _cursor.isNull(11) ? null : _cursor.getString(11);
                        String _tmpKeyIdentifier = _cursor.getString(12);
                        String _tmpAction = _cursor.isNull(13) ? null : _cursor.getString(13);
                        Integer _tmpRowUnits = _cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14));
                        Integer _tmpColumnUnits = _cursor.isNull(15) ? null : Integer.valueOf(_cursor.getInt(15));
                        Integer _tmpRowSpanUnits = _cursor.isNull(16) ? null : Integer.valueOf(_cursor.getInt(16));
                        Integer _tmpColumnSpanUnits = _cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17));
                        KeyDefinition _item_1 = new KeyDefinition(_tmpKeyId, _tmpOwnerLayoutId, _tmpLabel, _tmpRow, _tmpColumn, _tmpRowSpan, _tmpColSpan, _tmpKeyType, _tmpIsSpecialKey, _tmpDrawableResId, _tmpIconType, _tmpIconValue, _tmpKeyIdentifier, _tmpAction, _tmpRowUnits, _tmpColumnUnits, _tmpRowSpanUnits, _tmpColumnSpanUnits);
                        // Each of these lookups finds a list, because the first pass registered
                        // every row's key id in all five maps. A key with no mappings therefore
                        // gets an empty list, not null.
                        ArrayList<FlickMapping> _tmpRelation_1 = _collectionflickMappings.get(_cursor.getLong(0));
                        ArrayList<CircularFlickMapping> _tmpRelation_2 = _collectioncircularFlickMappings.get(_cursor.getLong(0));
                        ArrayList<TwoStepFlickMapping> _tmpRelation_3 = _collectiontwoStepFlickMappings.get(_cursor.getLong(0));
                        ArrayList<LongPressFlickMapping> _tmpRelation_4 = _collectionlongPressFlickMappings.get(_cursor.getLong(0));
                        ArrayList<TwoStepLongPressMappingEntity> _tmpRelation_5 = _collectiontwoStepLongPressMappings.get(_cursor.getLong(0));
                        _tmpRelation.add(new KeyWithFlicks(_item_1, _tmpRelation_1, _tmpRelation_2, _tmpRelation_3, _tmpRelation_4, _tmpRelation_5));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Appends flick mappings to the list stored under each key id. Rows are matched on ownerKeyId,
     * and the direction column goes through the seven-name converter, so an unknown direction
     * throws.
     */
    public final void __fetchRelationshipflick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataFlickMapping(LongSparseArray<ArrayList<FlickMapping>> _map) {
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                // Selector 5 picks this fetcher's batch callback. Each fetcher in this class
                // passes a different number to FluidContext.
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 5));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `ownerKeyId`,`stateIndex`,`flickDirection`,`actionType`,`actionValue`,`iconType`,`iconValue` FROM `flick_mappings` WHERE `ownerKeyId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerKeyId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    ArrayList<FlickMapping> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpOwnerKeyId = _cursor.getLong(0);
                        int _tmpStateIndex = _cursor.getInt(1);
                        String _tmp = _cursor.getString(2);
                        FlickDirection _tmpFlickDirection = __FlickDirection_StringToKotlinEnum(_tmp);
                        // actionType is read without a null check, unlike actionValue and the two
                        // icon columns that follow it.
                        String _tmpActionType = _cursor.getString(3);
                        String _tmpActionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpIconType = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpIconValue = _cursor.isNull(6) ? null : _cursor.getString(6);
                        _tmpRelation.add(new FlickMapping(_tmpOwnerKeyId, _tmpStateIndex, _tmpFlickDirection, _tmpActionType, _tmpActionValue, _tmpIconType, _tmpIconValue));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Appends circular flick mappings to the list stored under each key id. The direction column
     * must be TAP or SLOT_0 through SLOT_6, and any other value throws IllegalArgumentException.
     */
    public final void __fetchRelationshipcircular_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataCircularFlickMapping(LongSparseArray<ArrayList<CircularFlickMapping>> _map) {
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 1));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `ownerKeyId`,`stateIndex`,`circularDirection`,`actionType`,`actionValue`,`iconType`,`iconValue` FROM `circular_flick_mappings` WHERE `ownerKeyId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerKeyId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    ArrayList<CircularFlickMapping> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpOwnerKeyId = _cursor.getLong(0);
                        int _tmpStateIndex = _cursor.getInt(1);
                        String _tmp = _cursor.getString(2);
                        CircularFlickDirection _tmpC;
                        // These eight names are matched case-sensitively against the stored
                        // string, the same way keyType is decoded.
                        switch (_tmp) {
                            case "TAP":
                                _tmpC = CircularFlickDirection.TAP;
                                break;
                            case "SLOT_0":
                                _tmpC = CircularFlickDirection.SLOT_0;
                                break;
                            case "SLOT_1":
                                _tmpC = CircularFlickDirection.SLOT_1;
                                break;
                            case "SLOT_2":
                                _tmpC = CircularFlickDirection.SLOT_2;
                                break;
                            case "SLOT_3":
                                _tmpC = CircularFlickDirection.SLOT_3;
                                break;
                            case "SLOT_4":
                                _tmpC = CircularFlickDirection.SLOT_4;
                                break;
                            case "SLOT_5":
                                _tmpC = CircularFlickDirection.SLOT_5;
                                break;
                            case "SLOT_6":
                                _tmpC = CircularFlickDirection.SLOT_6;
                                break;
                            default:
                                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
                        }
                        CircularFlickDirection _tmpCircularDirection = _tmpC;
                        String _tmpActionType = _cursor.getString(3);
                        String _tmpActionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
                        String _tmpIconType = _cursor.isNull(5) ? null : _cursor.getString(5);
                        String _tmpIconValue = _cursor.isNull(6) ? null : _cursor.getString(6);
                        _tmpRelation.add(new CircularFlickMapping(_tmpOwnerKeyId, _tmpStateIndex, _tmpCircularDirection, _tmpActionType, _tmpActionValue, _tmpIconType, _tmpIconValue));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Appends two-step flick mappings to the list stored under each key id. Both direction columns
     * are decoded by the shared converter, which is captured once before the empty check.
     */
    public final void __fetchRelationshiptwo_step_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataTwoStepFlickMapping(LongSparseArray<ArrayList<TwoStepFlickMapping>> _map) {
        TfbiFlickDirectionConverter _tmpTfbiFlickDirectionConverter = this.__tfbiFlickDirectionConverter;
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 0));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `ownerKeyId`,`firstDirection`,`secondDirection`,`output` FROM `two_step_flick_mappings` WHERE `ownerKeyId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerKeyId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    ArrayList<TwoStepFlickMapping> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpOwnerKeyId = _cursor.getLong(0);
                        // A NULL column is passed to the converter as null. If the converter
                        // returns null for it, or for any value it cannot map, the load throws
                        // IllegalStateException.
                        String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                        TfbiFlickDirection _tmpTfbiFlickDirection = _tmpTfbiFlickDirectionConverter.toTfbiFlickDirection(_tmp);
                        if (_tmpTfbiFlickDirection == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.custom_keyboard.view.TfbiFlickDirection', but it was NULL.");
                        }
                        String _tmp_1 = _cursor.isNull(2) ? null : _cursor.getString(2);
                        TfbiFlickDirection _tmpTfbiFlickDirection_1 = _tmpTfbiFlickDirectionConverter.toTfbiFlickDirection(_tmp_1);
                        if (_tmpTfbiFlickDirection_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.custom_keyboard.view.TfbiFlickDirection', but it was NULL.");
                        }
                        // output is read without a null check, unlike the two direction columns.
                        String _tmpOutput = _cursor.getString(3);
                        _tmpRelation.add(new TwoStepFlickMapping(_tmpOwnerKeyId, _tmpTfbiFlickDirection, _tmpTfbiFlickDirection_1, _tmpOutput));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Appends long-press flick mappings, read from three columns, to the list stored under each
     * key id. Their direction uses the same seven-name FlickDirection set as ordinary flick
     * mappings.
     */
    public final void __fetchRelationshiplong_press_flick_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataLongPressFlickMapping(LongSparseArray<ArrayList<LongPressFlickMapping>> _map) {
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 6));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `ownerKeyId`,`flickDirection`,`output` FROM `long_press_flick_mappings` WHERE `ownerKeyId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerKeyId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    ArrayList<LongPressFlickMapping> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpOwnerKeyId = _cursor.getLong(0);
                        String _tmp = _cursor.getString(1);
                        FlickDirection _tmpFlickDirection = __FlickDirection_StringToKotlinEnum(_tmp);
                        String _tmpOutput = _cursor.getString(2);
                        _tmpRelation.add(new LongPressFlickMapping(_tmpOwnerKeyId, _tmpFlickDirection, _tmpOutput));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Reads the same four columns as the two-step flick fetcher but from
     * two_step_long_press_mappings, and builds TwoStepLongPressMappingEntity objects. A null
     * converted direction again throws IllegalStateException.
     */
    public final void __fetchRelationshiptwo_step_long_press_mappingsAscomObvinoMarkdownhelperkeyboardcustomKeyboarddataTwoStepLongPressMappingEntity(LongSparseArray<ArrayList<TwoStepLongPressMappingEntity>> _map) {
        TfbiFlickDirectionConverter _tmpTfbiFlickDirectionConverter = this.__tfbiFlickDirectionConverter;
        if (!_map.isEmpty()) {
            // Too many keys for one query's bound arguments; fetch in smaller batches.
            if (_map.size() > 999) {
                TypefaceFontLoader.fetchInBatches(_map, new FluidContext(this, 4));
                return;
            }
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `ownerKeyId`,`firstDirection`,`secondDirection`,`output` FROM `two_step_long_press_mappings` WHERE `ownerKeyId` IN (");
            int _inputSize = _map.size();
            Preconditions.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            SqlQuery _stmt = SqlQuery.acquire(_inputSize, _sql);
            int _argIndex = 1;
            for (int _i = 0; _i < _map.size(); _i++) {
                long _item = _map.keyAt(_i);
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
            Cursor _cursor = android.support.v4.media.session.b_2.X(this.database, _stmt, false);
            try {
                int _itemKeyIndex = Preconditions.getColumnIndex(_cursor, "ownerKeyId");
                if (_itemKeyIndex == -1) {
                    return;
                }
                while (_cursor.moveToNext()) {
                    ArrayList<TwoStepLongPressMappingEntity> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                    if (_tmpRelation != null) {
                        long _tmpOwnerKeyId = _cursor.getLong(0);
                        String _tmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                        // Each row must yield non-null first and second directions. A single bad
                        // row aborts the whole fetch after the cursor is closed in finally.
                        TfbiFlickDirection _tmpTfbiFlickDirection = _tmpTfbiFlickDirectionConverter.toTfbiFlickDirection(_tmp);
                        if (_tmpTfbiFlickDirection == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.custom_keyboard.view.TfbiFlickDirection', but it was NULL.");
                        }
                        String _tmp_1 = _cursor.isNull(2) ? null : _cursor.getString(2);
                        TfbiFlickDirection _tmpTfbiFlickDirection_1 = _tmpTfbiFlickDirectionConverter.toTfbiFlickDirection(_tmp_1);
                        if (_tmpTfbiFlickDirection_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.obvino.custom_keyboard.view.TfbiFlickDirection', but it was NULL.");
                        }
                        String _tmpOutput = _cursor.getString(3);
                        _tmpRelation.add(new TwoStepLongPressMappingEntity(_tmpOwnerKeyId, _tmpTfbiFlickDirection, _tmpTfbiFlickDirection_1, _tmpOutput));
                    }
                }
            } finally {
                _cursor.close();
            }
        }
    }

    /**
     * Takes no bound arguments. Rows come back with the highest sortOrder first, so 5 comes before
     * 2, and ties are broken by the larger createdAt. The KeyboardLayoutCallable gets selector 1.
     */
    public final Object getAllLayouts(R5.c_2 continuationImpl) {
        SqlQuery _statement = SqlQuery.acquire(0, "SELECT * FROM keyboard_layouts ORDER BY sortOrder DESC, createdAt DESC");
        CancellationSignal _cancellationSignal = new CancellationSignal();
        // A new CancellationSignal is created on each call, so cancelling one request does not
        // affect another.
        return NavigationUtils.executeWithCancellation(this.database, false, _cancellationSignal, new KeyboardLayoutCallable(this, _statement, 1), continuationImpl);
    }

    /**
     * Binds layoutId at index 1 and uses callable selector 4. This is the only query here that
     * passes true as the second argument to executeWithCancellation.
     */
    public final Object getLayoutById(long layoutId, R5.c_2 continuationImpl) {
        SqlQuery _statement = SqlQuery.acquire(1, "SELECT * FROM keyboard_layouts WHERE layoutId = ?");
        _statement.bindLong(1, layoutId);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return NavigationUtils.executeWithCancellation(this.database, true, _cancellationSignal, new KeyboardLayoutCallable(this, _statement, 4), continuationImpl);
    }

    /**
     * Matches the name exactly and returns at most one row. If several layouts share a name, there
     * is no ORDER BY to decide which row is returned. The callable uses selector 5.
     */
    public final Object getLayoutByName(String name, R5.c_2 continuationImpl) {
        SqlQuery _statement = SqlQuery.acquire(1, "SELECT * FROM keyboard_layouts WHERE name = ? LIMIT 1");
        _statement.bindString(1, name);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return NavigationUtils.executeWithCancellation(this.database, false, _cancellationSignal, new KeyboardLayoutCallable(this, _statement, 5), continuationImpl);
    }
}
