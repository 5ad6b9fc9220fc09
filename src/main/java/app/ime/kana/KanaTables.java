/*
 * Builds three fixed, static lookup tables for a ten-key kana layout: where each kana row sits on
 * the key grid, which character each row yields for each of five directions, and the reverse
 * lookup from a character back to its row and direction. All three are filled once, in the static
 * initializer, in a set order, because the reverse table is derived by walking kanaByRow. Every
 * row in kanaByRow has exactly one entry for each of CENTER, LEFT, UP, RIGHT and DOWN.
 */
package app.ime.kana;

import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public abstract class KanaTables {
    /**
     * Declared as Object although it holds a Map from KanaRow to a Map from KanaDirection to
     * Character, so readers must cast it, as the loop below does.
     */
    public static final Object kanaByRow;
    /**
     * Maps each KanaRow to its KeyPos; the ten rows are placed three per y value, so x runs 0 to 2
     * and y runs 0 to 3, with WA alone at (0, 3).
     */
    public static final Object keyPositions;
    /**
     * Reverse of kanaByRow, from a character to the KanaKey of the row and direction that produce
     * it.
     */
    public static final Map charToKey;

    static {
        // Built from Kotlin's mapOf over pairs, which keeps insertion order, so iteration follows
        // the listed order from A to WA.
        keyPositions = MapsKt.mapOf(
                new Pair[]{
                        new Pair<Object, Object>(KanaRow.A, new KeyPos(0, 0)),
                        new Pair<Object, Object>(KanaRow.KA, new KeyPos(1, 0)),
                        new Pair<Object, Object>(KanaRow.SA, new KeyPos(2, 0)),
                        new Pair<Object, Object>(KanaRow.TA, new KeyPos(0, 1)),
                        new Pair<Object, Object>(KanaRow.NA, new KeyPos(1, 1)),
                        new Pair<Object, Object>(KanaRow.HA, new KeyPos(2, 1)),
                        new Pair<Object, Object>(KanaRow.MA, new KeyPos(0, 2)),
                        new Pair<Object, Object>(KanaRow.YA, new KeyPos(1, 2)),
                        new Pair<Object, Object>(KanaRow.RA, new KeyPos(2, 2)),
                        new Pair<Object, Object>(KanaRow.WA, new KeyPos(0, 3))
                }
        );
        // Each row's inner map lists its characters in the order CENTER, LEFT, UP, RIGHT, DOWN;
        // the characters are boxed as Character values, which the reverse loop relies on.
        kanaByRow = MapsKt.mapOf(
                new Pair[]{
                        new Pair<Object, Object>(KanaRow.A,
                                MapsKt.mapOf(
                                        new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u3042'),new Pair<Object, Object>(KanaDirection.LEFT,'\u3044'),new Pair<Object, Object>(KanaDirection.UP,'\u3046'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u3048'),new Pair<Object, Object>(KanaDirection.DOWN,'\u304a')}
                                )),new Pair<Object, Object>(KanaRow.KA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u304b'),new Pair<Object, Object>(KanaDirection.LEFT,'\u304d'),new Pair<Object, Object>(KanaDirection.UP,'\u304f'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u3051'),new Pair<Object, Object>(KanaDirection.DOWN,'\u3053')}
                        )),new Pair<Object, Object>(KanaRow.SA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u3055'),new Pair<Object, Object>(KanaDirection.LEFT,'\u3057'),new Pair<Object, Object>(KanaDirection.UP,'\u3059'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u305b'),new Pair<Object, Object>(KanaDirection.DOWN,'\u305d')}
                        )),new Pair<Object, Object>(KanaRow.TA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u305f'),new Pair<Object, Object>(KanaDirection.LEFT,'\u3061'),new Pair<Object, Object>(KanaDirection.UP,'\u3064'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u3066'),new Pair<Object, Object>(KanaDirection.DOWN,'\u3068')}
                        )),new Pair<Object, Object>(KanaRow.NA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u306a'),new Pair<Object, Object>(KanaDirection.LEFT,'\u306b'),new Pair<Object, Object>(KanaDirection.UP,'\u306c'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u306d'),new Pair<Object, Object>(KanaDirection.DOWN,'\u306e')}
                        )),new Pair<Object, Object>(KanaRow.HA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u306f'),new Pair<Object, Object>(KanaDirection.LEFT,'\u3072'),new Pair<Object, Object>(KanaDirection.UP,'\u3075'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u3078'),new Pair<Object, Object>(KanaDirection.DOWN,'\u307b')}
                        )),new Pair<Object, Object>(KanaRow.MA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u307e'),new Pair<Object, Object>(KanaDirection.LEFT,'\u307f'),new Pair<Object, Object>(KanaDirection.UP,'\u3080'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u3081'),new Pair<Object, Object>(KanaDirection.DOWN,'\u3082')}
                        )),new Pair<Object, Object>(KanaRow.YA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u3084'),new Pair<Object, Object>(KanaDirection.LEFT,'\uff08'),new Pair<Object, Object>(KanaDirection.UP,'\u3086'),new Pair<Object, Object>(KanaDirection.RIGHT,'\uff09'),new Pair<Object, Object>(KanaDirection.DOWN,'\u3088')}
                        )),new Pair<Object, Object>(KanaRow.RA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u3089'),new Pair<Object, Object>(KanaDirection.LEFT,'\u308a'),new Pair<Object, Object>(KanaDirection.UP,'\u308b'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u308c'),new Pair<Object, Object>(KanaDirection.DOWN,'\u308d')}
                        )),new Pair<Object, Object>(KanaRow.WA,
                        MapsKt.mapOf(
                                new Pair[]{new Pair<Object, Object>(KanaDirection.CENTER,'\u308f'),new Pair<Object, Object>(KanaDirection.LEFT,'\u3092'),new Pair<Object, Object>(KanaDirection.UP,'\u3093'),new Pair<Object, Object>(KanaDirection.RIGHT,'\u30fc'),new Pair<Object, Object>(KanaDirection.DOWN,'\u301c')}
                        ))
                }
        );
        // This has to come after kanaByRow is assigned, because the loop reads it; moved earlier,
        // the loop would read a null field.
        MapBuilder object = new MapBuilder();
        // The outer loop goes over rows and the inner loop over each row's five directions, so
        // each character in the layout gets one put.
        Iterator<Object> iterator = ((Map) kanaByRow).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)(Object)iterator.next();
            KanaRow kanaRow = (KanaRow)entry.getKey();
            for (Map.Entry entry2 : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet()) {
                KanaDirection kanaDirection = (KanaDirection)((Object)entry2.getKey());
                // Unboxing assumes every inner value is a Character; any other type would throw a
                // ClassCastException during class initialization.
                char c = (Character)entry2.getValue();
                object.put(Character.valueOf(c), new KanaKey(kanaRow, kanaDirection));
            }
        }
        charToKey = object.build();
    }
}
