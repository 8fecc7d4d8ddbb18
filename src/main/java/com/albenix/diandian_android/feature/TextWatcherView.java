/*
 * Keeps an EditText's text shorter than maxLen characters by cutting it back whenever a change
 * leaves it at or above that length.
 */
package com.albenix.diandian_android.feature;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度：内容须短于 maxLen 个字符，多出的部分被截掉
 */
public class TextWatcherView implements TextWatcher {
    private EditText editText;
    private int maxLen;

    public TextWatcherView(EditText editText, int maxLen) {
        this.editText = editText;
        this.maxLen = maxLen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLen 5, typing a fifth character cuts the text to its first 4
        // characters. maxLen must be at least 1, because substring rejects a negative end index.
        if (s.length() >= maxLen) {
            // 重新 setText 会再次进入这里，那时长度已合规
            String text = s.toString().substring(0, maxLen - 1);
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }
}
