/*
 * Wraps Android's Base64 decoding with the DEFAULT flag, returning an empty array and printing the
 * trace instead of throwing on malformed input.
 */
package com.albenix.diandian_android.component.alipay;

/**
 * Base64 解码（图片验证码等）
 */
public final class Base64 {

    /**
     * 解码；内容不是 Base64 时返回空数组
     */
    public static byte[] decode(String data) {
        try {
            return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
