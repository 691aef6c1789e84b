package com.cynevan.toucan.Util;

/**
 * <p>描述：防止快速点击的工具类</p>
 * <p>定义一个时间段内只能有一次点击事件</p>
 */
public class ClickUtil {
    //两次点击按钮之间的点击间隔
    private static long lastClickTime;
    /**
     * This window, in ms, is shared by all three checks. So is lastClickTime, so a click accepted
     * through one method also starts the window for the others.
     */
    private static long minTimeInterval = 500;
    /**
     * Determine whether it is fast clicking
     * @return Control if it is fast clicks, false is not fast click
     */
    public static boolean isFastDoubleClick() {
        synchronized (ClickUtil.class){
            long time = System.currentTimeMillis() - lastClickTime;
            // A rejected click does not update lastClickTime, so the window counts from the last
            // accepted click. A gap of 0 or less (same millisecond, or the clock moved back)
            // counts as not fast.
            if ( 0<time && time< minTimeInterval) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Determine whether it is fast clicking
     * @return Controls whether it is fast to click, true is fast to click, false is not fast click
     */
    public static boolean isFastDoubleClick2() {
        synchronized (ClickUtil.class){
            long time = System.currentTimeMillis() - lastClickTime;
            // The window here is 500 + 500 = 1000 ms.
            if ( 0<time && time< minTimeInterval+500) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Determine whether it is fast clicking
     * @return Controls whether it is fast to click, true is fast to click, false is not fast click
     */
    public static boolean isFastDoubleClick3() {
        synchronized (ClickUtil.class){
            long time = System.currentTimeMillis() - lastClickTime;
            // The window here is 500 + 1500 = 2000 ms.
            if ( 0<time && time< minTimeInterval+1500) {
                return true;
            }
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }


}
