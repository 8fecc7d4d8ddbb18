/*
 * One row for a user: it shows the avatar and nickname and offers an add button only for users who
 * are not yet friends. setData stores the user and fills the views. A tap on the add button calls
 * the attention endpoint with the signed-in user and this user. On success it notifies the owning
 * adapter through the injected handler and posts an EventCenter on the EventBus. setHandler must
 * be called before an add succeeds, because the callback sends through handler.
 */
package com.albenix.diandian_android.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.gangwantechlibrary.component.CustomView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.gangwantechlibrary.component.imageview.CircleImageView;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;

import io.rong.eventbus.EventBus;

public class UserInfoView extends CustomView<User> {

    @BindView(R.id.textViewContactName)
    TextView textViewContactName;
    @BindView(R.id.textViewContact)
    TextView textViewContact;
    @BindView(R.id.button_add)
    Button buttonAdd;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.circleImageView)
    CircleImageView circleImageView;

    /**
     * The what value that SearchUserAdapter's handler checks before removing this row's user.
     */
    public static final int UPDATE_FRIEND_LIST = 0;
    private Handler handler;

    public UserInfoView(Context context) {
        super(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_user_list_view, this);
        // The inflated root is this view, so bind receives this view as both target and source.
        ButterKnife.bind(view, this);
    }

    @Override
    public void setData(User data) {
        this.data = data;
        // Glide shows the default avatar icon when the avatar fails to load.
        Glide.with(context).load(data.getAvatar()).error(R.mipmap.icon_default_user_avatar).into(circleImageView);
        textViewContactName.setText(data.getNickName());

        if (data.isFriend()) {
            // 已是好友，隐藏添加按钮
            buttonAdd.setVisibility(View.GONE);

        } else {
            //显示添加按钮
            buttonAdd.setVisibility(View.VISIBLE);


        }

    }

    public void unRegister() {

    }


    @OnClick(R.id.button_add)
    public void addUser() {
        // With signed-in id 42 and row user id 7, the URL becomes <server_ip>/user/attention/42/7;
        // %s formats either id whatever its type.
        String url = String.format("%s/user/attention/%s/%s", context.getString(R.string.server_ip)
                , UserManager.getInstance().getUser().getUserId(), getData().getUserId());
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // On failure only the server message is shown; the row stays in the list and no
                // event is posted.
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                T.show(entity.getMessage());
                // The message carries the bound User so the adapter can remove that exact object
                // from its list.
                Message message = handler.obtainMessage();
                message.obj = getData();
                message.what = UPDATE_FRIEND_LIST;
                handler.sendMessage(message);


                // Subscribers on the default EventBus receive this EventCenter after each
                // successful add.
                EventCenter eventCenter = new EventCenter(1);
                EventBus.getDefault().post(eventCenter);
            }
        });
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
