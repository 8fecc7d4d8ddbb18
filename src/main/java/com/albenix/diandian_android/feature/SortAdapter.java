/*
 * Binds users to contact rows, showing a letter header on the first row of each getFirstLetter
 * group, the nickname and avatar, and, when enabled, a follow button. Headers come out right only
 * when the list is ordered so that equal letters sit together, as User.compareTo orders them. A
 * click on the follow button is passed to OnADDFriendCallBack along with the row's user.
 */
package com.albenix.diandian_android.feature;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.User;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的用户列表（好友、关注、粉丝、本地搜索）。
 * 粉丝列表 setADD(true) 后，未关注的用户行显示“关注”按钮。
 */
public class SortAdapter extends BaseListAdapter<User> {
    /**
     * False by default, so rows show no follow button until setADD(true) is called.
     */
    private boolean isADD = false;
    private OnADDFriendCallBack onADDFriendCallBack;

    public SortAdapter(Context context, List<User> datas) {
        super(context, R.layout.contact_friend_item, datas);
    }

    /**
     * 沿用调用方的列表，null 时用空列表
     */
    public void setDatas(List<User> datas) {
        // Only swaps the backing list; nothing is redrawn until the caller notifies the adapter.
        mDatas = datas != null ? datas : new ArrayList<User>();
    }

    public void setADD(boolean isADD) {
        this.isADD = isADD;
    }

    public void setOnADDFriendCallBack(OnADDFriendCallBack onADDFriendCallBack) {
        this.onADDFriendCallBack = onADDFriendCallBack;
    }

    public void removeUser(User user) {
        removeItem(user);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, int position, final User user) {
        holderHelper.getView(R.id.layoutSelectStatus).setVisibility(View.GONE);
        TextView viewCatalog = holderHelper.getView(R.id.catalog);
        // 该首字母第一次出现的位置显示分类标题
        String catalog = user.getFirstLetter();
        // For users with letters a, a, b, positions 0 and 2 get the headers "A" and "B" and
        // position 1 gets none; the "#" group shows "#".
        if (position == getPositionForSection(catalog)) {
            viewCatalog.setVisibility(View.VISIBLE);
            viewCatalog.setText(catalog.toUpperCase());
        } else {
            viewCatalog.setVisibility(View.GONE);
        }
        holderHelper.setText(R.id.name, user.getNickName());
        ImageView imageView = holderHelper.getView(R.id.imageView);
        Glide.with(mContext).load(user.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(imageView);

        View tvAdd = holderHelper.getView(R.id.tvAdd);
        // Both branches set visibility, so a bound row never keeps the button state of a previous
        // user. onADDFriendCallBack must be set whenever isADD is true, or a click throws.
        if (isADD && !user.isFriend()) {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onADDFriendCallBack.addFriend(v, user);
                }
            });
        } else {
            tvAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 该分类首字母第一次出现的位置，没有则返回-1
     */
    private int getPositionForSection(String catalog) {
        // A linear scan from the top that compares case-insensitively; it runs for every row that
        // is bound.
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
}
