/*
 * Grid adapter for group members that also holds special tiles: type 1 shows an add icon, type -1
 * a delete icon, and other types load the member's avatar. An optional choice mode draws a
 * selected or unselected mark for each position, stored in a SparseBooleanArray keyed by position.
 * check toggles a mark, and the selected and unselected getters read the marks back.
 * setIsChoice(true) creates that array, so it has to run before check or either getter. Every
 * avatar is sized to the square item width given to the constructor.
 */
package com.albenix.diandian_android.views.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.entity.response.MemberEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    /**
     * Choice mode is off until setIsChoice(true).
     */
    private boolean isChoice = false;
    private List<MemberEntity> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    private int mItemWidth;
    /**
     * Keys are list positions, not user ids; a position that was never put reads as false.
     */
    private SparseBooleanArray checkStates;

    public GroupMemberAdapter(Context context, List<MemberEntity> datas, int itemWidth) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mItemWidth = itemWidth;
        setDatas(datas);
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
        if (isChoice) {
            // Each switch into choice mode starts a new empty array, clearing earlier marks.
            // Switching choice mode off leaves the array as it was.
            checkStates = new SparseBooleanArray(0);
        }
    }

    /**
     * Null or empty input becomes a fresh ArrayList, so mDatas is never null. A non-empty list is
     * kept by reference rather than copied.
     */
    public void setDatas(List<MemberEntity> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas = datas;
        } else {
            mDatas = new ArrayList<MemberEntity>();
        }
    }

    /**
     * Removes entries by matching userId. Calling setDatas afterwards swaps an emptied list for a
     * new ArrayList before the view is refreshed.
     */
    public void removeDatas(List<MemberEntity> delDatas) {
        for (int i = 0; i < delDatas.size(); i++) {
            removeData(delDatas.get(i));
        }
        setDatas(mDatas);
        notifyDataSetChanged();
    }

    private void removeData(MemberEntity entity) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getUserId().equals(entity.getUserId())) {
                mDatas.remove(i);
            }
        }
    }

    /**
     * Leaves out the add (type 1) and delete (type -1) tiles, returning only real members.
     */
    public ArrayList<MemberEntity> getMembers() {
        ArrayList<MemberEntity> members = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getType() != 1 && mDatas.get(i).getType() != -1) {
                members.add(mDatas.get(i));
            }
        }
        return members;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupMemberAdapter.ViewHolder viewHolder = null;
        // Inflates the view and caches its child lookups only when there is no recycled view; a
        // recycled view reuses its ViewHolder tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_group_member, parent, false);
            viewHolder = new GroupMemberAdapter.ViewHolder();
            viewHolder.civMember = (CircleImageView) convertView.findViewById(R.id.civMember);
            viewHolder.ivMemberSelectedStatus = (ImageView) convertView.findViewById(R.id.ivMemberSelectedStatus);
            viewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tvMemberName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupMemberAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.tvMemberName.setText(mDatas.get(position).getNickName());

        // Special tiles use local icons instead of loading an avatar; other types fall back to the
        // default user icon if loading fails.
        if (mDatas.get(position).getType() == 1) {
            viewHolder.civMember.setImageResource(R.mipmap.add_member);
        } else if (mDatas.get(position).getType() == -1) {
            viewHolder.civMember.setImageResource(R.mipmap.delete_memder);
        } else {
            Glide.with(mContext).load(mDatas.get(position).getAvatar()).error(R.mipmap.icon_user_default).into(viewHolder.civMember);
        }
        if (isChoice) {
            viewHolder.ivMemberSelectedStatus.setVisibility(View.VISIBLE);
            // Reads the mark by position, so it follows the entry now at that index.
            if (checkStates.get(position)) {
                viewHolder.ivMemberSelectedStatus.setImageResource(R.mipmap.selected);
            } else {
                viewHolder.ivMemberSelectedStatus.setImageResource(R.mipmap.unselected);
            }
        } else {
            viewHolder.ivMemberSelectedStatus.setVisibility(View.GONE);
        }
        // Each bind overwrites the avatar's size; for example, an itemWidth of 150 gives a 150 by
        // 150 pixel avatar.
        ViewGroup.LayoutParams params = viewHolder.civMember.getLayoutParams();
        params.width = mItemWidth;
        params.height = mItemWidth;
        viewHolder.civMember.setLayoutParams(params);
        return convertView;
    }

    /**
     * Unchecking deletes the key rather than storing false; both cases read as false through get.
     */
    public void check(int position) {
        if (checkStates.get(position)) {
            checkStates.delete(position);
        } else {
            checkStates.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks positions 0 to size-1, so a checked add or delete tile is returned like a member.
     */
    public ArrayList<MemberEntity> getSelectedMembers() {
        ArrayList<MemberEntity> selectLists = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (checkStates.get(i)) {
                selectLists.add(mDatas.get(i));
            }
        }
        return selectLists;
    }

    /**
     * Any position never checked, or later unchecked, lands here, including special tiles.
     */
    public ArrayList<MemberEntity> getUnSelectedMembers() {
        ArrayList<MemberEntity> unselectLists = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            if (!checkStates.get(i)) {
                unselectLists.add(mDatas.get(i));
            }
        }
        return unselectLists;
    }

    /**
     * Caches the three child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        CircleImageView civMember;
        ImageView ivMemberSelectedStatus;
        TextView tvMemberName;
    }

}
