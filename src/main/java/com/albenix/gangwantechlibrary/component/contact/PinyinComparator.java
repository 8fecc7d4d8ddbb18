/*
 * Orders contact items by sort letter: "☆" first, then "#", then the rest by String.compareTo. For
 * example, B, #, ☆ and A sort as ☆, #, A, B.
 */
package com.albenix.gangwantechlibrary.component.contact;

import java.util.Comparator;

public class PinyinComparator<T extends BaseContactItem> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        // 将星号默认放到最前面，其后是#
        if (o1.getSortLetters().equals("☆"))
            return o2.getSortLetters().equals("☆") ? 0 : -1;
        else if (o2.getSortLetters().equals("☆"))
            return 1;
        else if (o1.getSortLetters().equals("#"))
            return o2.getSortLetters().equals("#") ? 0 : -1;
        else if (o2.getSortLetters().equals("#"))
            return 1;
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

}
