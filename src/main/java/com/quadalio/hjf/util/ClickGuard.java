package com.quadalio.hjf.util;

public class ClickGuard {

    private static final long INTERVAL = 800L;
    private static long lastClickTime;
    private static int lastViewId;

    /** A second click on the same view within 800 ms. */
    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
