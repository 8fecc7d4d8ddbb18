/*
 * Feeds a list of Drawal records into a RecyclerView. createItemView builds a fresh
 * DrawalHistoryView wrapped in an ItemViewHolder for each row. onBindViewHolder takes the record
 * at that position from the inherited list and passes it to the view's setData.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.albenix.gangwantechlibrary.component.recyclerview.RecyclerViewAdapter;
import com.albenix.diandian_android.component.model.Drawal;

public class DrawalHistoryAdapter extends RecyclerViewAdapter<Drawal> {

    public DrawalHistoryAdapter(Context context ){
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder createItemView() {
        DrawalHistoryView v =new DrawalHistoryView(context);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no data here, so only rows made by createItemView are
        // filled.
        if(holder instanceof ItemViewHolder){
            Drawal data=list.get(position);
            ItemViewHolder itemHolder=(ItemViewHolder) holder;
            itemHolder.itemView.setData(data);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        DrawalHistoryView itemView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The cast holds because createItemView only ever passes a DrawalHistoryView.
            this.itemView=(DrawalHistoryView) itemView;
        }
    }
}
