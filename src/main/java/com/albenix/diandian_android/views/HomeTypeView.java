/*
 * Grid item that shows one Module's icon, loaded by Glide, and its name. init inflates
 * layout_grid_item_view into this view and binds the two fields. setData ignores its argument, so
 * callers fill the item through setLentranceData.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.model.Module;
import com.albenix.gangwantechlibrary.component.CustomView;

public class HomeTypeView extends CustomView<Object> {

    @BindView(R.id.ivHomeTypeIcon)
    ImageView ivHomeTypeIcon;
    @BindView(R.id.tvHomeTypeTitle)
    TextView tvHomeTypeTitle;

    public HomeTypeView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_grid_item_view, this);
        // The target is this view and the source is the inflated view tree.
        ButterKnife.bind(this, view);

    }

    @Override
    public void setData(Object data) {

    }

    public void setLentranceData(Module entrance) {
        // Glide loads the image asynchronously into the icon, while the title text is set at once.
        Glide.with(context).load(entrance.getIcon()).into(ivHomeTypeIcon);
        tvHomeTypeTitle.setText(entrance.getModuleName());
    }

}
