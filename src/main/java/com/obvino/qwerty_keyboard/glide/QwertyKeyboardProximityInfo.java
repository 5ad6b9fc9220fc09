package com.obvino.qwerty_keyboard.glide;

import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;

/** Where the letter keys are: each key's text and its bounds in the keyboard's coordinates. */
public final class QwertyKeyboardProximityInfo {
    public final Map<String, Rect> keys = new LinkedHashMap<>();

    /** The key under (x, y), or else the one whose centre is nearest. */
    public String keyAt(float x, float y) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<String, Rect> entry : keys.entrySet()) {
            Rect r = entry.getValue();
            if (r.contains((int) x, (int) y)) return entry.getKey();
            double d = Math.hypot(r.exactCenterX() - x, r.exactCenterY() - y);
            if (d < best) {
                best = d;
                nearest = entry.getKey();
            }
        }
        return nearest;
    }
}
