/*
 * Rate-limits repeated user actions with static timestamps. isFastClick uses a 1 s window and
 * moves its timestamp only on accepted clicks. filter, filter1 and filter5 each keep their own
 * timestamp with a 3 s window and update it on every call, so steady taps keep being blocked.
 */
package com.dalronex.light.utils;

public class ClickFilter {

    /**
     * Returns true when the call comes within 1000 ms of the last accepted click. Rejected clicks
     * leave the timestamp alone, so clicks at 0, 500 and 1000 ms are accepted, rejected and
     * accepted.
     */
    public static boolean isFastClick() {
        synchronized (ClickFilter.class) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

    private static long lastClickTime;

    private static long LAST_CLICK_TIME;
    private static long LAST_CLICK_TIME1;
    private static long LAST_CLICK_TIME5;

    private static final long INTERVAL_TIME = 3000;


    /**
     * Returns true (block) within 3000 ms of the previous call, whether that call was blocked or
     * not. The first call sees a large interval from 0 and passes. Calls at 0, 2000 and 4000 ms
     * give false, true, true, because the third is measured from 2000.
     */
    public static boolean filter() {
        long timeInterval = System.currentTimeMillis() - LAST_CLICK_TIME;
        if (timeInterval <= INTERVAL_TIME) {
            LAST_CLICK_TIME = System.currentTimeMillis();
            return true;
        }
        LAST_CLICK_TIME = System.currentTimeMillis();
        return false;
    }

    public static boolean filter1() {
        long timeInterval = System.currentTimeMillis() - LAST_CLICK_TIME1;
        if (timeInterval <= INTERVAL_TIME) {
            LAST_CLICK_TIME1 = System.currentTimeMillis();
            return true;
        }
        LAST_CLICK_TIME1 = System.currentTimeMillis();
        return false;
    }

    public static boolean filter5() {
        long timeInterval = System.currentTimeMillis() - LAST_CLICK_TIME5;
        if (timeInterval <= INTERVAL_TIME) {
            LAST_CLICK_TIME5 = System.currentTimeMillis();
            return true;
        }
        LAST_CLICK_TIME5 = System.currentTimeMillis();
        return false;
    }

}
