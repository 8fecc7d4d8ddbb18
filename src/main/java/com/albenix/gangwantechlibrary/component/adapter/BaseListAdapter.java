/*
 * Serves as a base adapter for ListView or GridView that inflates mItemLayoutId once per row view.
 * It caches the row's child views in a ViewHolderHelper stored as the view tag. getView hands each
 * row to the subclass's fillData with its position and item. The data methods swap, append to or
 * remove from mDatas, then call notifyDataSetChanged so the list redraws.
 */
package com.albenix.gangwantechlibrary.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.albenix.gangwantechlibrary.component.adapter.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器：每个条目由 layoutRes 加载，子类在 fillData 中填充
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;
    protected OnItemChildClickListener mOnItemChildClickListener;

    /**
     * datas 为 null 时从空列表开始；否则适配器直接使用这个列表
     */
    public BaseListAdapter(Context context, int layoutRes, List<T> datas) {
        this.mContext = context;
        this.mItemLayoutId = layoutRes;
        // The caller's list is kept by reference, so its later changes show up after the next
        // notify.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper helper;
        // A new row view is inflated only when nothing is recycled. A recycled row brings back its
        // helper through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new ViewHolderHelper(convertView);
            convertView.setTag(helper);
        } else {
            helper = (ViewHolderHelper) convertView.getTag();
        }
        // fillData runs on every getView, including for recycled rows. It must set every piece of
        // per-row state or old values remain.
        fillData(helper, position, getItem(position));
        return convertView;
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, T model);

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * 换成新的数据（沿用传入的列表，不改动原来的列表），null 表示清空
     */
    public void clearAddData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾（加载更多）
     */
    public void addMoreDatas(List<T> datas) {
        if (datas != null) {
            // This adds into whichever list the adapter currently holds, which may be the caller's
            // own list. A null argument only triggers a refresh.
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void removeItem(T model) {
        // List.remove uses equals and removes the first match. An item that is not present changes
        // nothing, but the list is still refreshed.
        mDatas.remove(model);
        notifyDataSetChanged();
    }
}
