/*
 * Debounces clicks app-wide with one shared timestamp.
 */
package com.weldenia.jubao.util;

public class Utils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so a click on any view starts the wait for all callers. It starts at 0, so the first
     * call always passes.
     */
    private static long lastClickTime;

    /**
     * 距上次点击超过 1 秒时返回 true，即允许这次点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: a click 800 ms after the last accepted one returns false and does not move
        // lastClickTime; one at 1000 ms is accepted.
        if (time - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
