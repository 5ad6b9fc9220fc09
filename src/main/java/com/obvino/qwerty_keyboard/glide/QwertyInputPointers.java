package com.obvino.qwerty_keyboard.glide;

import java.util.ArrayList;
import java.util.List;

/** The trace of a glide: one point per touch event, in the keyboard's coordinates, with its time. */
public final class QwertyInputPointers {
    public final List<float[]> points = new ArrayList<>();
    public final List<Long> times = new ArrayList<>();

    public void add(float x, float y, long time) {
        points.add(new float[]{x, y});
        times.add(time);
    }

    public int size() {
        return points.size();
    }

    public void clear() {
        points.clear();
        times.clear();
    }
}
