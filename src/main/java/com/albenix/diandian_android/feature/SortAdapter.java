package com.albenix.diandian_android.feature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.User;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的用户列表（好友、关注、粉丝、本地搜索）。
 * 粉丝列表 setADD(true) 后，未关注的用户行显示“关注”按钮。
 */
public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> mDatas;
    private boolean isADD = false;
    private OnADDFriendCallBack onADDFriendCallBack;

    public SortAdapter(Context context, List<User> datas) {
        mContext = context;
        setDatas(datas);
    }

    /**
     * 空列表时换成新的空集合，非空时沿用调用方的列表
     */
    public void setDatas(List<User> datas) {
        mDatas = datas != null ? datas : new ArrayList<User>();
    }

    public List<User> getDatas() {
        return mDatas;
    }

    public void setADD(boolean isADD) {
        this.isADD = isADD;
    }

    public void setOnADDFriendCallBack(OnADDFriendCallBack onADDFriendCallBack) {
        this.onADDFriendCallBack = onADDFriendCallBack;
    }

    public void removeUser(User user) {
        mDatas.remove(user);
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_friend_item, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) view.findViewById(R.id.catalog);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.avatar = (ImageView) view.findViewById(R.id.imageView);
            holder.tvAdd = (TextView) view.findViewById(R.id.tvAdd);
            view.findViewById(R.id.layoutSelectStatus).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final User user = mDatas.get(position);
        // 该首字母第一次出现的位置显示分类标题
        String catalog = user.getFirstLetter();
        if (position == getPositionForSection(catalog)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(catalog.toUpperCase());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(user.getNickName());
        Glide.with(mContext).load(user.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(holder.avatar);

        if (isADD && !user.isFriend()) {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onADDFriendCallBack != null) {
                        onADDFriendCallBack.addFriend(v, user);
                    }
                }
            });
        } else {
            holder.tvAdd.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 该分类首字母第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(String catalog) {
        for (int i = 0; i < getCount(); i++) {
            if (catalog.equalsIgnoreCase(mDatas.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    public interface OnADDFriendCallBack {
        void addFriend(View view, User user);
    }

    class ViewHolder {
        TextView catalog;
        TextView name;
        ImageView avatar;
        TextView tvAdd;
    }
}
