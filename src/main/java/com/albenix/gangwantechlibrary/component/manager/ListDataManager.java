/*
 * Keeps items in dataList: addAll appends to it, while setDataList swaps in the caller's list
 * itself, so later additions land in that list.
 */
package com.albenix.gangwantechlibrary.component.manager;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDataManager<T> {

    protected List<T> dataList = new ArrayList<>();

    public void addAll(List<T> list) {
        dataList.addAll(list);
    }

    public void setDataList(List<T> ts) {
        dataList = ts;
    }

    public abstract T getDataById(int id);

    public abstract void updateCar(T t);
}
