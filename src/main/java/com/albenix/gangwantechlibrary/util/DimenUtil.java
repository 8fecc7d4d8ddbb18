/*
 * Converts a dp value to pixels with the context's display metrics, and the int cast truncates: 1
 * dp at density 1.5 gives 1.5, stored as 1.
 */
package com.albenix.gangwantechlibrary.util;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtil {
    public static int Dp2Px(int value, Context context) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
