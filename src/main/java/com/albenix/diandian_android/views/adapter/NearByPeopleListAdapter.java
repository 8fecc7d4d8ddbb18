/*
 * Shows nearby users with nickname, signature and avatar, plus a follow control that is hidden
 * when isFriend equals "1". Tapping the control passes only the row's position to
 * mOnItemChildClickListener, with null view arguments, so the listener has to find the row by
 * position. replaceEntity drops entries whose user id matches the given entity, then refreshes the
 * list.
 */
package com.albenix.diandian_android.views.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.NearByPeople;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;

import java.util.List;

public class NearByPeopleListAdapter extends BaseListAdapter<NearByPeople> {

    public NearByPeopleListAdapter(Context context, List<NearByPeople> mDatas) {
        super(context, R.layout.item_nearby_people, mDatas);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, final int position, NearByPeople data) {
        holderHelper.setText(R.id.tvUserNickName, data.getNickName())
                .setText(R.id.tvSignature, data.getSign());
        CircleImageView civUserAvatar = holderHelper.getView(R.id.civUserAvatar);
        Glide.with(mContext).load(data.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(civUserAvatar);
        View tvFocusOn = holderHelper.getView(R.id.tvFocusOn);
        // The string "1" hides the control, and any other value, such as "0", shows it. INVISIBLE
        // keeps the control's space in the row.
        if (data.getIsFriend().equals("1")) {
            tvFocusOn.setVisibility(View.INVISIBLE);
        } else {
            tvFocusOn.setVisibility(View.VISIBLE);
        }
        // position is captured when the row is bound, and each bind replaces the listener, so a
        // recycled row reports its current position.
        tvFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(null, null, position);
                }
            }
        });
    }

    /**
     * Matches entries by userId and removes them; the entity passed in is not inserted into the
     * list.
     */
    public void replaceEntity(NearByPeople entity) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getUserId().equals(entity.getUserId())) {
                mDatas.remove(i);
            }
        }
        notifyDataSetChanged();
    }

}
