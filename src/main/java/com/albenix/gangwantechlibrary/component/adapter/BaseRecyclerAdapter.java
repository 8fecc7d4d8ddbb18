/*
 * Serves as a base RecyclerView adapter. onCreateViewHolder inflates mItemLayoutId and wraps it in
 * a RecyclerHolder with one ViewHolderHelper. onBindViewHolder passes that helper, the position
 * and the item to the subclass's fillData. Item count is the size of mDatas.
 */
package com.albenix.gangwantechlibrary.component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的通用适配器：每个条目由 layoutRes 加载，子类在 fillData 中填充
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;

    public BaseRecyclerAdapter(RecyclerView recyclerView, int layoutRes, List<T> datas) {
        // The inflater uses the RecyclerView's context, so item views get that context's theme.
        this.mContext = recyclerView.getContext();
        this.mItemLayoutId = layoutRes;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing the parent
        // still produces its layout params.
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // This runs on every bind, including for recycled holders, so fillData must reset all
        // per-item state.
        fillData(holder.helper, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void fillData(ViewHolderHelper helper, int position, T model);

    /**
     * Each holder creates its helper once, so cached child lookups last as long as the item view.
     */
    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        final ViewHolderHelper helper;

        public RecyclerHolder(View itemView) {
            super(itemView);
            helper = new ViewHolderHelper(itemView);
        }
    }
}
