package app.fluid;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import java.util.HashMap;
import java.util.Random;

public final class DarkSceneState {
    /**
     * Six entries, one more than YellowSceneState's palette, so any index must stay below
     * palette.length.
     */
    public static final int[] palette = {Color.rgb(30, 31, 28), Color.rgb(38, 58, 96), Color.rgb(112, 55, 42),
            Color.rgb(66, 92, 68), Color.rgb(82, 88, 78), Color.rgb(86, 62, 88)};
    public final InputEventQueue host;
    public final Function0 settings;
    public final Random random;
    public final HashMap<Integer, PointerState> activePointers;
    public FluidInkSettings simulationMode;

    public DarkSceneState(InputEventQueue host) {
        TimeSourceFactory timeSourceFactory = TimeSourceFactory.uptimeMillisSourceC;
        // Unseeded, so each construction yields a different random sequence.
        Random random = new Random();
        this.host = host;
        this.settings = timeSourceFactory;
        this.random = random;
        this.activePointers = new HashMap<>();
        this.simulationMode = FluidInkSettings.DEFAULT;
    }

    /**
     * A pointer went down or moved: one splat of its ink at (x, y). A Down picks the pointer's
     * colour (the fixed one, or a palette colour at random) and only drops dye; a Move also pushes
     * the water with the pointer's speed, in pixels per 60 Hz frame.
     */
    public final void onPointerMove(int pointerId, float x, float y, float radiusPx, boolean down) {
        long now = (Long) settings.invoke();
        PointerState pointer = activePointers.get(pointerId);
        if (down || pointer == null) {
            int argb = simulationMode.getResolvedColorMode().equals("fixed")
                    ? simulationMode.getFixedColor() : palette[random.nextInt(palette.length)];
            FluidInkColor color = new FluidInkColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, 1f);
            activePointers.put(pointerId, new PointerState(color, now, x, y, now));
            host.enqueueTouch(new SplatEvent(pointerId, x, y, 0f, 0f, color, radiusPx, PointerAction.Down, now, false, true, false));
            return;
        }
        float frames = Math.max(1L, now - pointer.getLastEventTimeMillis()) * 60f / 1000f;
        float velocityX = (x - pointer.getLastX()) / frames;
        float velocityY = (y - pointer.getLastY()) / frames;
        pointer.setLastX(x);
        pointer.setLastY(y);
        pointer.setLastEventTimeMillis(now);
        host.enqueueTouch(new SplatEvent(pointerId, x, y, velocityX, velocityY, pointer.getColorSet(), radiusPx, PointerAction.Move, now, true, true, true));
    }

    /** Lifts a pointer; true when it was down, so a frame should follow. */
    public final boolean onPointerUp(int pointerId) {
        long now = (Long) settings.invoke();
        if (activePointers.remove(pointerId) == null) return false;
        host.enqueueTouch(new PointerUpEvent(pointerId, now));
        return true;
    }

    /** Lifts every pointer at once. */
    public final void reset() {
        activePointers.clear();
        host.enqueueTouch(new CancelAllEvent((Long) settings.invoke()));
    }
}
