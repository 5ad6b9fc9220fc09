package app.fluid;

import android.graphics.Color;

import Z5.a_2;
import java.util.HashMap;
import java.util.Random;

public final class DarkSceneState {
    /**
     * Six entries, one more than YellowSceneState's palette, so any index must stay below
     * palette.length.
     */
    public static final int[] palette = {Color.rgb(30, 31, 28), Color.rgb(38, 58, 96), Color.rgb(112, 55, 42),
            Color.rgb(66, 92, 68), Color.rgb(82, 88, 78), Color.rgb(86, 62, 88)};
    public final FluidContext host;
    public final a_2 settings;
    public final Random random;
    public final HashMap cache;
    public FluidInkSettings simulationMode;

    public DarkSceneState(FluidContext host) {
        TimeSourceFactory timeSourceFactory = TimeSourceFactory.uptimeMillisSourceC;
        // Unseeded, so each construction yields a different random sequence.
        Random random = new Random();
        this.host = host;
        this.settings = timeSourceFactory;
        this.random = random;
        this.cache = new HashMap<>();
        this.simulationMode = FluidInkSettings.DEFAULT;
    }
}
