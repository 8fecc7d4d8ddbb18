/*
 * A static, process-wide tab number; it stays -1 until setCurrentId stores a value.
 */
package com.albenix.diandian_android.component.util;

/**
 * 回到首页时要选中的标签页编号（如 2：订单）
 */
public class MainCurrentUtil {
    private static int currentId = -1;

    public static void setCurrentId(int currentId) {
        MainCurrentUtil.currentId = currentId;
    }
}
