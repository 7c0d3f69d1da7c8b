/*
 * Measures elapsed seconds since the last start() call, using the elapsedRealtime clock, which
 * wall-clock changes do not affect.
 */
package com.galnovik.finance.answer.utils;

import android.os.SystemClock;

public class TimeUtils {
    private static final TimeUtils instance = new TimeUtils();
    private long start = SystemClock.elapsedRealtime();

    public static TimeUtils getInstance() {
        return instance;
    }

    public void start() {
        start = SystemClock.elapsedRealtime();
    }

    public long getTimer() {
        // Truncates to whole seconds: 2999 ms gives 2.
        return (SystemClock.elapsedRealtime() - start) / 1000;
    }
}
