/*
 * Gathers the shared state for one spray context. It holds five fixed colour palettes, the owning
 * InputEventQueue, a time source, a Random, a map of per-pointer state and a TouchBuffer. The
 * phase and mode start at IDLE and DEFAULT and can be reassigned by any code that holds the
 * instance. Only the queue is passed in; the constructor picks the clock and the Random itself.
 */
package app.fluid;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Random;

import kotlin.jvm.functions.Function0;

/**
 * Holds the spray palettes plus one clock, random source, pointer entries and current mode for a single
 * fluid context.
 */
public final class PaletteHolder {

    /**
     * Color.rgb sets alpha to 0xFF, so every entry is opaque. vividColors has six entries and the
     * other four palettes have five, so an index must be bounded by each array's own length.
     */
    public static final int[] pastelColors  = new int[] { Color.rgb(0x70, 0xD6, 0xFF),   Color.rgb(0xFF, 0xA8, 0xDA),   Color.rgb(0xFF, 0xE6, 0x6D),   Color.rgb(0x9D, 0xEE, 0x8F),   Color.rgb(0xB1, 0x9C, 0xFF) };
    public static final int[] vividColors   = new int[] { Color.rgb(0x00, 0xC7, 0xFF),   Color.rgb(0xFF, 0x2F, 0x9A),   Color.rgb(0xFF, 0xD6, 0x00),   Color.rgb(0x6A, 0xE6, 0x20),   Color.rgb(0xFF, 0x7E, 0x1F),   Color.rgb(0x86, 0x4F, 0xFF) };
    public static final int[] neonColors    = new int[] { Color.rgb(0xFF, 0x2B, 0xBF),   Color.rgb(0x00, 0x84, 0xFF),   Color.rgb(0x74, 0xFF, 0x21),   Color.rgb(0x9E, 0x3F, 0xFF),   Color.rgb(0xFF, 0xEE, 0x00) };
    public static final int[] deepColors    = new int[] { Color.rgb(0x00, 0x75, 0xFF),   Color.rgb(0xD1, 0x23, 0x40),   Color.rgb(0x2A, 0xA8, 0x5A),   Color.rgb(0xFF, 0xB8, 0x1C),   Color.rgb(0x6F, 0x3A, 0xD6) };
    public static final int[] softColors    = new int[] { Color.rgb(0xFF, 0xA6, 0xC4),   Color.rgb(0xFF, 0xCD, 0xE2),   Color.rgb(0xD6, 0xB0, 0xFF),   Color.rgb(0xFF, 0xEB, 0xB0),   Color.rgb(0xEE, 0xAE, 0xDE) };

    public final InputEventQueue host;

    /**
     * Typed as a Kotlin Function0, so any no-argument supplier fits. The constructor assigns
     * TimeSourceFactory.uptimeMillisSourceF to it.
     */
    public final Function0 clock;

    public final Random random;

    /**
     * HashMap.get returns null for a key that was never put, so the first lookup for a new pointer
     * finds no PointerStateMillis.
     */
    public final HashMap<Integer, PointerStateMillis> entries = new HashMap<>();

    public final TouchBuffer buffer = new TouchBuffer();

    public SprayPhase phase = SprayPhase.IDLE;

    public SprayPaintSettings mode = SprayPaintSettings.DEFAULT;

    public PaletteHolder(InputEventQueue host) {
        TimeSourceFactory clock = TimeSourceFactory.uptimeMillisSourceF;
        // new Random() is unseeded, so random choices differ from run to run.
        Random random = new Random();

        this.host = host;
        this.clock = clock;
        this.random = random;
    }
}
