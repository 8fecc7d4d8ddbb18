/*
 * Inflates a header that shows one user's profile, along with chat and follow buttons for that
 * user. The owner calls setActivity so the back arrow can finish the screen, then fillData with a
 * PersonalEntity, which is also kept for the click handlers. fillData hides the empty phone and
 * city rows and hides the introduction block when all four of its texts are empty. It hides both
 * buttons when the profile belongs to the logged-in user, and labels the follow button from the
 * isfrend flag. Pressing follow calls attention, which disables the button until the server
 * replies, then flips isFriend, relabels the button and posts an EventBus event.
 */
package com.albenix.diandian_android.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CircleImageView;
import com.albenix.diandian_android.component.entity.response.PersonalEntity;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.AccountManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.gangwantechlibrary.component.CustomPageView;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class PersonParticularsHeaderView extends CustomPageView {

    @BindView(R.id.user_image)
    CircleImageView userImage;

    @BindView(R.id.userPhone)
    TextView userPhone;

    @BindView(R.id.textViewAddress)
    TextView textViewAddress;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.heightTextView)
    TextView heightTextView;
    @BindView(R.id.ageTextView)
    TextView ageTextView;
    @BindView(R.id.weightTextView)
    TextView weightTextView;
    @BindView(R.id.hobbyTextView)
    TextView hobbyTextView;
    @BindView(R.id.remarkTextView)
    TextView remarkTextView;
    @BindView(R.id.professionTextView)
    TextView professionTextView;
    @BindView(R.id.schoolTextView)
    TextView schoolTextView;
    @BindView(R.id.linearLayoutContent)
    LinearLayout linearLayoutContent;
    @BindView(R.id.introductionRelativeLayout)
    RelativeLayout introductionRelativeLayout;
    @BindView(R.id.buttonChat)
    Button buttonChat;
    @BindView(R.id.buttonDelete)
    Button buttonDelete;
    @BindView(R.id.imageViewBack)
    ImageView imageViewBack;


    /**
     * Null until setActivity is called; until then the back arrow does nothing.
     */
    private Activity mActivity;
    private PersonalEntity entity;
    /**
     * Set by fillData from the entity's flag and flipped after each successful attention reply.
     */
    private boolean isFriend = false;

    public void setActivity(Activity activity)
    {
        this.mActivity = activity;
    }


    public PersonParticularsHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // Passing this as the root makes inflate return this same view, so binding headView
        // against this fills this header's own fields.
        View headView = LayoutInflater.from(context).inflate(R.layout.contact_person_particulars_header_view, this);
        headView.findViewById(R.id.imageViewBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null)
                {
                    mActivity.finish();
                }
            }
        });
        ButterKnife.bind(headView, this);
    }



    public void fillData(PersonalEntity entity)
    {
        // A null entity, as passed before the profile loads, leaves the layout's default contents.
        // entity stays null, so both buttons then return without acting.
        if ( entity == null) return;
        ImageUtil.displayImage(entity.getAvatar(), userImage);

        this.entity = entity;
        userName.setText(entity.getNickName());
        // Rows are only ever hidden here. A later call with a non-empty value sets the text but
        // leaves the row's visibility unchanged.
        if (TextUtils.isEmpty(entity.getPhone()))
        {
            userPhone.setVisibility(GONE);
        }else{
            userPhone.setText(entity.getPhone());
        }
        if(TextUtils.isEmpty(entity.getCity()))
        {
            textViewAddress.setVisibility(GONE);
        }
        else
        {
            textViewAddress.setText(entity.getCity());
        }
        // Values are concatenated unchanged; for example, age 25 becomes the age label, then 25,
        // then the years unit.
        ageTextView.setText("年龄 l " + entity.getAge() + "岁");
        heightTextView.setText("身高 l " + entity.getHeight() + "cm");
        weightTextView.setText("体重 l " + entity.getWeight() + "kg");
        if (TextUtils.isEmpty(entity.getHobby()) && TextUtils.isEmpty(entity.getBz()) &&TextUtils.isEmpty(entity.getCareer()) && TextUtils.isEmpty(entity.getSchool()) )
        {
            introductionRelativeLayout.setVisibility(GONE);
        }
        hobbyTextView.setText(entity.getHobby());
        remarkTextView.setText(entity.getBz());
        professionTextView.setText(entity.getCareer());
        schoolTextView.setText(entity.getSchool());
        setSex(entity.getSex());
        // getUserId must be non-null. Because it is compared with the local user id converted to a
        // string, a user's own profile hides both the chat and follow buttons.
        if ( entity.getUserId().equals(String.valueOf(UserManager.getUserId())))
        {
            buttonDelete.setVisibility(GONE);
            buttonChat.setVisibility(GONE);
        }
        // A missing or empty flag is written back to the entity as "0", so only "1" counts as
        // followed.
        if (TextUtils.isEmpty(entity.getIsfrend()))
        {
            entity.setIsfrend("0");
        }
        if (entity.getIsfrend().equals("1"))
        {
            buttonDelete.setText("取消关注");
            isFriend = true;
        }
        else
        {
            isFriend = false;
            buttonDelete.setText("关注");
        }
    }

    private void setSex(String sex) {
        // Only "0" and "1" attach an icon to the right of the name; any other value leaves the
        // name's drawables unchanged. Bounds must be set explicitly, because setCompoundDrawables
        // draws with the drawable's own bounds.
        if (TextUtils.equals(sex, "0")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.male);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            userName.setCompoundDrawables(null, null, drawable, null);
        } else if(TextUtils.equals(sex,"1")){

            Drawable drawable = getResources().getDrawable(R.mipmap.female);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            userName.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @OnClick({R.id.buttonChat, R.id.buttonDelete})
    public void onClick(View view) {
        // Both follow branches take the same path, and attention decides the new state when the
        // reply arrives.
        switch (view.getId()) {
            case R.id.buttonChat:
                if ( entity == null) return;
                // The entity's user id becomes the target of the private conversation, and the
                // nickname becomes its title.
                RongIM.getInstance().startConversation(
                        context,
                        Conversation.ConversationType.PRIVATE,
                        String.valueOf(entity.getUserId()),entity.getNickName());
                break;
            case R.id.buttonDelete:
                if (isFriend)
                    attention();
                else
                    attention();
                break;
        }
    }


    private void attention()
    {
        if ( entity == null) return;
        // Disabling the button blocks a second request while one is pending; both the success and
        // error callbacks enable it again.
        buttonDelete.setClickable(false);
        AccountManager.getInstance(getContext()).attention(entity.getUserId(), new OnJsonCallBack() {
            @Override
            public void onResponse(Object data) {
                // The state is flipped locally rather than read from the reply data.
                isFriend = !isFriend;
                if (isFriend) {
                    buttonDelete.setText("取消关注");
                    // Both outcomes post code 2562, but only the newly-followed case carries the
                    // user id.
                    EventCenter<String> center = new EventCenter<>(2562,entity.getUserId());
                    EventBus.getDefault().post(center);
                } else {
                    buttonDelete.setText("添加关注");
                    EventCenter center = new EventCenter<>(2562);
                    EventBus.getDefault().post(center);
                }
                buttonDelete.setClickable(true);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                buttonDelete.setClickable(true);
            }
        });
    }
}
