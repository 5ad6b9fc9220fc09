/*
 * Holds a shared AppLogger built with 17 and a volatile AppLogger array that starts empty.
 */
package app.pool;

import java.util.ArrayList;

import app.fluid.AppLogger;

public abstract class PoolHolder {
    public static final AppLogger pool = new AppLogger(17);

    public static volatile AppLogger[] poolArray = new AppLogger[0];

    static {
        new ThreadLocal<>();
        new ArrayList<>();
    }
}
