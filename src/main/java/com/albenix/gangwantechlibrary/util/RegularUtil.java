package com.albenix.gangwantechlibrary.util;

import java.util.regex.Pattern;

/**
 * 常用格式校验
 */
public class RegularUtil {
    // 中国大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
