/*
 * Shows a list of image paths as grid cells. Tapping a cell opens PhotoPagerActivity with all
 * paths and the tapped index. Non-empty cells share one layout params object: it starts as
 * match-parent and setItemSize replaces it with a square of the column width, then redraws the
 * grid.
 */
package com.albenix.diandian_android.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.views.PhotoPagerActivity;
import com.albenix.gangwantechlibrary.component.adapter.BaseListAdapter;
import com.albenix.gangwantechlibrary.component.adapter.ViewHolderHelper;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseListAdapter<String> {

    /**
     * Shared by all non-empty cells; setItemSize swaps in a new object rather than changing this
     * one.
     */
    private LinearLayout.LayoutParams mItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Starts at 0, so setItemSize(0) returns early and the cells keep the match-parent params.
     */
    private int mItemSize;
    public GridImageAdapter(Context context, List<String> mDatas) {
        super(context, R.layout.item_image, mDatas);
    }

    @Override
    protected void fillData(ViewHolderHelper holderHelper, final int position, String data) {
        ImageView ivPhoto = holderHelper.getView(R.id.ivPhoto);
        // A non-empty path gets the shared cell params; an empty path gets a cell of no size.
        if (!TextUtils.isEmpty(data)) {
            ivPhoto.setLayoutParams(mItemLayoutParams);
        } else {
            ivPhoto.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
        ImageUtil.displayImageAllSize(data, ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                // currentPage indexes into the copied list; for example, tapping the third cell
                // sends the full list with currentPage 2.
                intent.putStringArrayListExtra("photos", getPhotoPaths());
                intent.putExtra("currentPage", position);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * putStringArrayListExtra needs an ArrayList, while the adapter holds a List, so the paths are
     * copied into a new one.
     */
    public ArrayList<String> getPhotoPaths() {
        ArrayList<String> datas = new ArrayList<>();
        datas.addAll(mDatas);
        return datas;
    }

    public void setItemSize(int columnWidth) {
        // Returns early when the width has not changed, so a repeated call with the same column
        // width does not rebuild the params or redraw.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new LinearLayout.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }
}
