/*
 * Holds the yellow scene's input state: the event queue it feeds, a time source, a random source,
 * a per-pointer map and a touch buffer. The phase starts at IDLE and the settings start at
 * DEFAULT.
 */
package app.fluid;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import java.util.HashMap;
import java.util.Random;

public final class YellowSceneState {
    /**
     * Five yellow ARGB colours, a separate table from DarkSceneState's six.
     */
    public static final int[] palette = {Color.rgb(255, 243, 106), Color.rgb(255, 232, 72), Color.rgb(255, 214, 41),
            Color.rgb(255, 248, 156), Color.rgb(230, 205, 18)};
    public final InputEventQueue host;
    public final Function0 settings;
    public final Random random;
    public final HashMap<Integer, LuminousBlobActivePointer> entries;
    public final TouchBuffer buffer = new TouchBuffer();
    public BlobPhase phase = BlobPhase.IDLE;
    public LuminousBlobSettings renderMode;

    public YellowSceneState(InputEventQueue host) {
        TimeSourceFactory timeSourceFactory = TimeSourceFactory.uptimeMillisSourceE;
        Random random = new Random();
        this.host = host;
        this.settings = timeSourceFactory;
        this.random = random;
        this.entries = new HashMap<>();
        this.renderMode = LuminousBlobSettings.DEFAULT;
    }
}
