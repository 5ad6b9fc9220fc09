package app.fluid;

import android.graphics.Color;

import Z5.a_2;
import java.util.HashMap;
import java.util.Random;

public final class YellowSceneState {
    /**
     * Five entries, one fewer than DarkSceneState's palette, so any index must stay below
     * palette.length.
     */
    public static final int[] palette = {Color.rgb(255, 243, 106), Color.rgb(255, 232, 72), Color.rgb(255, 214, 41),
            Color.rgb(255, 248, 156), Color.rgb(230, 205, 18)};
    public final FluidContext host;
    public final a_2 settings;
    public final Random random;
    public final HashMap cache;
    public LuminousBlobSettings renderMode;

    public YellowSceneState(FluidContext host) {
        TimeSourceFactory timeSourceFactory = TimeSourceFactory.uptimeMillisSourceE;
        // Unseeded, so each scene built here gets a different random sequence.
        Random random = new Random();
        this.host = host;
        this.settings = timeSourceFactory;
        this.random = random;
        this.cache = new HashMap<>();
        this.renderMode = LuminousBlobSettings.DEFAULT;
    }
}
