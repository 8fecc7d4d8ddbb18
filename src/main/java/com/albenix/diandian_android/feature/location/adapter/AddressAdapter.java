/*
 * Backs a ListView with the caller's PoiInfo list. The adapter keeps the list by reference rather
 * than copying it, so callers change the list and then call notifyDataSetChanged.
 */
package com.albenix.diandian_android.feature.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地点列表（周边地点、搜索结果）：每行显示地点名称和详细地址，getItem 返回该行的 PoiInfo。
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<PoiInfo> poiList;

    public AddressAdapter(Context context, List<PoiInfo> poiList) {
        this.context = context;
        this.poiList = poiList;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two text views are cached in a ViewHolder tag. A recycled
        // row reuses that tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.loc_address_item, null);
            holder = new ViewHolder();
            holder.addressName = (TextView) convertView.findViewById(R.id.address_name);
            holder.addressInfo = (TextView) convertView.findViewById(R.id.address_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call overwrites both texts, so recycled rows never keep an earlier place's name or
        // address.
        PoiInfo poiInfo = poiList.get(position);
        holder.addressName.setText(poiInfo.name);
        holder.addressInfo.setText(poiInfo.address);
        return convertView;
    }

    class ViewHolder {
        TextView addressName;
        TextView addressInfo;
    }
}
