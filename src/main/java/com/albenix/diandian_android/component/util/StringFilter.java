/*
 * Strips every character outside a whitelist using one regular expression.
 */
package com.albenix.diandian_android.component.util;

/**
 * 输入过滤：只保留文字、数字、空格和常用标点，去掉表情和特殊符号
 */
public class StringFilter {
    private static final String REG_EX = "[^\\p{L}\\p{N}\\s，。、！？；：,.!?;:\\-#()（）]";

    public static String stringFilter(String str) {
        // Removes each code point the class does not allow, for example "hi😀!" → "hi!"; a null str
        // throws.
        return str.replaceAll(REG_EX, "");
    }
}
