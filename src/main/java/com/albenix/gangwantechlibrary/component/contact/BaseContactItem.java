package com.albenix.gangwantechlibrary.component.contact;

/**
 * 按拼音首字母排序的联系人条目（PinyinComparator）
 */
public interface BaseContactItem {
    /**
     * 排序用的首字母，"☆" 和 "#" 排在最前
     */
    String getSortLetters();
}
