/*
 * Header of the post detail screen: author, text, time, images, praise and comment counts, and a
 * row of avatars of the users who praised the post. setData fills all of this from a
 * DynamicDetailEntity and shows or hides the praise and comment sections by comparing counts to
 * "0". Tapping the praise count sends a praise request. On success it sends message 0 to the
 * handler given through setHandler, which the detail activity answers by reloading the header, and
 * that calls setData again. Tapping the comment count opens the keyboard through the activity
 * passed to setDetailsActivity, if one was set.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.entity.response.DynamicDetailEntity;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.gangwantechlibrary.util.TimeUtil;
import com.albenix.diandian_android.views.adapter.GridImageAdapter;
import com.albenix.gangwantechlibrary.component.AutoExpendGridView;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;

import java.util.List;

public class CircleDetailsHeaderView extends CustomView<DynamicDetailEntity> {
    /**
     * Counts arrive as strings and are compared to this text exactly, so only the literal "0"
     * hides a section.
     */
    private static final String DIAN_ZAN_NULL = "0";
    private static final String COMMENT_NULL = "0";
    /**
     * dianZanList skips rebuilding when the avatar row already has exactly this many children.
     */
    private static final int ZAN_AVATAR_COUNT = 6;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;
    @BindView(R.id.textViewUserNanme)
    TextView textViewUserNanme;
    @BindView(R.id.textViewComment)
    TextView textViewComment;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    @BindView(R.id.textViewPraise)
    TextView textViewPraise;
    @BindView(R.id.textViewContent)
    TextView textViewContent;
    @BindView(R.id.gridView)
    AutoExpendGridView gridView;
    @BindView(R.id.zanlinearLayout)
    LinearLayout zanlinearLayout;
    @BindView(R.id.zanTitle)
    TextView zanTitle;
    @BindView(R.id.commentTitle)
    TextView commentTitle;


    /**
     * Null until setHandler is called; dianZaneRequest sends to it on success.
     */
    private Handler handler;


    public void setDetailsActivity(CircleDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    private CircleDetailsActivity  detailsActivity;


    public CircleDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CircleDetailsHeaderView(Context context) {
        super(context);

    }

    /**
     * 初始化View,需要使用 ButterKnift动态注入
     *
     * @param context
     */
    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_circle_header_view, this);
        ButterKnife.bind(view, this);
    }

    @Override
    public void setData(DynamicDetailEntity detailEntity) {
        // data is stored first so getData, used by the praise request and by the activity when
        // counting comments, returns this entity.
        data = detailEntity;
        textViewUserNanme.setText(detailEntity.getNickName());
        textViewContent.setText(detailEntity.getContent());
        textViewPraise.setText(detailEntity.getPraiseNum());
        textViewComment.setText(detailEntity.getCommentNum());
        // A new listener is set on each call; with no detailsActivity the tap does nothing.
        textViewComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsActivity!=null){
                    detailsActivity.showInputMethod();
                }
            }
        });
        // createTime must be the decimal text of a long, or parseLong throws NumberFormatException
        // before the images and avatar are set.
        textViewTime.setText(TimeUtil.long2DateTime(Long.parseLong(detailEntity.getCreateTime())));
        gridView.setAdapter(new GridImageAdapter(context, detailEntity.getDynamicImages()));
        Glide.with(getContext()).load(detailEntity.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);

        if (detailEntity.getPraiseNum().equals(DIAN_ZAN_NULL)) {
            zanlinearLayout.setVisibility(GONE);
            zanTitle.setVisibility(GONE);
        } else {
            zanlinearLayout.setVisibility(VISIBLE);
            zanTitle.setVisibility(VISIBLE);
            dianZanList(detailEntity.getPraiseUsers());
        }
        if (detailEntity.getCommentNum().equals(COMMENT_NULL)){
            commentTitle.setVisibility(GONE);
        }else {
            commentTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * 点赞的头像列表
     *
     * @param list
     */
    private void dianZanList(List<DynamicDetailEntity.PraiseUsersBean> list) {
        // Example: once six praisers fill the row, later calls return here and keep those six
        // avatars; with five or eight children the row is cleared and rebuilt from the list.
        if (zanlinearLayout.getChildCount()==ZAN_AVATAR_COUNT){
            return;
        }
        zanlinearLayout.removeAllViews();
        for (DynamicDetailEntity.PraiseUsersBean entity : list) {
            // Each avatar is inflated without a parent, given wrap-content size and 5 px margins
            // on every side, and loaded from that user's avatar URL.
            View view = LayoutInflater.from(context).inflate(R.layout.circle_image, null);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5,5,5,5);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.circleImage);
            ImageUtil.displayImage(entity.getAvatar(), circleImageView);
            view.setLayoutParams(layoutParams);
            zanlinearLayout.addView(view);
        }
    }

    @OnClick(R.id.textViewPraise)
    public void dianZan() {
        dianZaneRequest();
    }

    private void dianZaneRequest() {
        // Example: post "42" and user 7 give server_ip followed by /dynamic/praise/42/7; getData()
        // must already be set, so this needs a prior setData.
        String url = String.format("%s/dynamic/praise/%s/%d", context.getString(R.string.server_ip), getData().getDynamicId(), UserManager.getInstance().getUser().getUserId());
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                T.show(entity.getMessage());
                // The activity's handler answers message 0 by reloading the header, which
                // refreshes the counts and avatars.
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
