package com.albenix.gangwantechlibrary.component.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带一个头部的列表适配器：位置 0 是头部，第 i 条数据在位置 i+1，可选的加载底栏在最后
 */
public abstract class RecyclerViewAdapterWithHeader<T> extends RecyclerViewAdapter<T> {
    protected static final int TYPE_HEADER = 2;

    protected View header;

    public RecyclerViewAdapterWithHeader(Context context, View header) {
        super(context);
        this.header = header;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeadView();
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createHeadView();

    /**
     * 按数据下标删除一条，对应的列表位置是 index+1
     */
    public synchronized void removeItem(int index) {
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
        notifyItemRemoved(index + 1);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
