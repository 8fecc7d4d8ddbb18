/*
 * Builds the account page of the app: a fragment that shows the signed-in user's name, phone
 * number and avatar (or a login button), the withdrawal balance and a group application badge, and
 * routes taps to other screens. onCreateView binds the layout through ButterKnife, fills the
 * header with initView and wires the click listeners in initIntentMap. onResume refreshes the
 * header, fetches the balance when logged in, and fetches the badge every time. The fragment is
 * registered on the EventBus between onCreate and onDestroy, so a posted event with code 2568 can
 * refetch the balance. Most entries check UserManager's login state first and show a toast instead
 * of navigating.
 */
package com.albenix.diandian_android.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.EventCenter;
import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.httpcallback.OnJsonCallBack;
import com.albenix.diandian_android.component.manager.GroupManager;
import com.albenix.diandian_android.component.manager.LocationManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.DrawalApply;
import com.albenix.diandian_android.feature.usermanger.CartActivity;
import com.albenix.diandian_android.feature.usermanger.ChangePhoneActivity;
import com.albenix.diandian_android.feature.usermanger.DistributionActivity;
import com.albenix.diandian_android.feature.usermanger.EditUserActivity;
import com.albenix.diandian_android.feature.usermanger.HelpActivity;
import com.albenix.diandian_android.feature.usermanger.MyCouponActivity;
import com.albenix.diandian_android.feature.usermanger.OrderListActivity;
import com.albenix.diandian_android.feature.usermanger.RecommendActivity;
import com.albenix.diandian_android.feature.usermanger.SetActivity;
import com.albenix.diandian_android.feature.usermanger.SettledActivity;
import com.albenix.diandian_android.feature.usermanger.UserAddressActivity;
import com.albenix.diandian_android.feature.usermanger.WithdrawalsActivity;
import com.albenix.gangwantechlibrary.component.fragment.BaseFragment;
import com.albenix.gangwantechlibrary.util.GsonUtil;
import com.albenix.gangwantechlibrary.util.HttpUtil;
import com.albenix.gangwantechlibrary.util.JsonEntity;
import com.albenix.gangwantechlibrary.util.JsonProcessor;
import com.albenix.gangwantechlibrary.util.T;

import io.rong.eventbus.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户页面
 */
public class UserView extends BaseFragment implements View.OnClickListener {
    // 没有申请的标识
    private static final String NO_APPLY_FOR = "0";

    @BindView(R.id.main_user_set_btn)
    ImageView mainUserSetBtn;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_login)
    Button userLogin;
    @BindView(R.id.main_user_address)
    RelativeLayout mainUserAddress;
    @BindView(R.id.main_user_youhui)
    RelativeLayout mainUserYouhui;
    @BindView(R.id.main_user_message)
    RelativeLayout mainUserMessage;
    @BindView(R.id.main_user_telephone)
    RelativeLayout mainUserTelephone;
    @BindView(R.id.main_user_share)
    RelativeLayout mainUserShare;
    @BindView(R.id.main_user_help)
    RelativeLayout mainUserHelp;
    @BindView(R.id.user_mobile)
    TextView userMobile;
    /**
     * Host activity, captured in onCreateView. The cart and order cases cast it to Activity, so
     * the fragment must be attached to an Activity.
     */
    private Context context;
    /**
     * Maps a clicked view id to the activity it opens. Every id in this map needs a login. onClick
     * checks this map before its switch, so an id placed here is never handled by the switch.
     */
    private HashMap<Integer, Class> mapIntent;
    @BindView(R.id.withdrawals)
    TextView withdrawals;
    @BindView(R.id.fenxiao)
    TextView fenxiao;
    @BindView(R.id.main_user_tuijian)
    RelativeLayout mainUserTuijian;
    @BindView(R.id.textOrder)
    TextView textOrder;
    @BindView(R.id.textCart)
    TextView textCart;
    @BindView(R.id.settledTextView)
    TextView settledTextView;
    @BindView(R.id.groupApplyForTextView)
    TextView groupApplyForTextView;
    private Unbinder bind;
    @BindView(R.id.groupApplyForView)
    View groupApplyForView;

    /**
     * Unregisters here, pairing the register in onCreate, so events stop reaching a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventCenter. Only code 2568 is
     * handled, by refetching the balance; any other code falls through the switch and is ignored.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getCode()) {
            case 2568: {
                getData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        View view = inflater.inflate(R.layout.main_user, container, false);
        bind = ButterKnife.bind(this, view);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Both calls use the bound view fields, so they must run after ButterKnife.bind above.
        initView();
        initIntentMap();
        return view;
    }

    /**
     * Fills the header from UserManager. When logged in it hides the login button, shows the
     * nickname or the user name if the nickname is empty, and puts the user name in the mobile
     * field. The avatar loads through Glide with the default icon on error, or the default icon
     * directly when there is no URL. When logged out it shows the login button, hides the name,
     * clears the mobile field and shows the default avatar. It runs on every resume, so a login
     * made in another screen shows on return.
     */
    private void initView() {
        if (UserManager.getInstance().isLogin()) {
            userLogin.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getNickName())) {
                userName.setText(UserManager.getInstance().getUser().getNickName());
            } else {
                userName.setText(UserManager.getInstance().getUser().getUserName());
            }
            userMobile.setText(UserManager.getInstance().getUser().getUserName());
            if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getAvatar())) {
                Glide.with(getContext()).load(UserManager.getInstance().getUser().getAvatar())
                        .error(R.mipmap.icon_default_user_avatar)
                        .into(userImage);
            } else {
                userImage.setImageResource(R.mipmap.icon_default_user_avatar);
            }
        } else {
            userLogin.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            userMobile.setText("");
            userImage.setImageResource(R.mipmap.icon_default_user_avatar);
        }
    }

    /**
     * Requests the withdrawal record for the current user id and shows its balance. For example, a
     * balance of 12.5 is shown as "余额 ￥12.5". A failed reply shows its message as a toast and
     * changes nothing. A null parse result leaves the text unchanged.
     */
    private void getData() {
        String url = String.format("%s/drawal/check/%s", context.getString(R.string.server_ip), UserManager.getUserId());
        HttpUtil.getWeb(url, context, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                if (!entity.isSuccess()) {
                    T.show(entity.getMessage());
                    return;
                }
                DrawalApply draw = GsonUtil.fromJson(entity.getData().toString(), DrawalApply.class);
                if (draw != null) {
                    // The reply can arrive after onDestroyView has nulled the bound views; the
                    // update is then skipped.
                    if (withdrawals != null) {
                        withdrawals.setText("余额 ￥" + draw.getBalance());
                    }
                }
            }
        });
    }

    /**
     * Asks GroupManager for the group application badge. groupApplyForView is shown for any badge
     * value other than "0": "3" shows it and "0" hides it. A reply without a "badge" key throws
     * JSONException, which is printed, and the view keeps its state.
     */
    private void groupBadge() {
        GroupManager.getInstance(context).badge(new OnJsonCallBack<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    String badge = new JSONObject(data).getString("badge");
                    // The answer can come after onDestroyView has unbound the view; then it is dropped.
                    if (groupApplyForView == null) {
                        return;
                    }
                    // TextUtils.equals tolerates null, so a null badge counts as not equal and
                    // shows the view.
                    if (TextUtils.equals(badge, NO_APPLY_FOR)) {
                        groupApplyForView.setVisibility(View.GONE);
                    } else {
                        groupApplyForView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers the login-gated destinations, then attaches this fragment as click listener. It
     * logs the current longitude and latitude at error level first.
     */
    private void initIntentMap() {
        Log.e("location", "long  " + LocationManager.getInstance().getLongitude() + " , lat  " + LocationManager.getInstance().getLatitude());
        mapIntent = new HashMap<>();
        mapIntent.put(R.id.main_user_address, UserAddressActivity.class);
        mapIntent.put(R.id.main_user_telephone, ChangePhoneActivity.class);

        mapIntent.put(R.id.user_image, EditUserActivity.class);
        mapIntent.put(R.id.main_user_youhui, MyCouponActivity.class);

        mapIntent.put(R.id.groupApplyForTextView, ApplyForGroupListActivity.class);


        // All of these taps go to onClick. The message row instead gets its own listener below,
        // which opens SetActivity only after the login check.
        mainUserTuijian.setOnClickListener(this);
        groupApplyForTextView.setOnClickListener(this);
        mainUserAddress.setOnClickListener(this);
        settledTextView.setOnClickListener(this);
        mainUserSetBtn.setOnClickListener(this);
        userLogin.setOnClickListener(this);
        mainUserShare.setOnClickListener(this);
        mainUserTelephone.setOnClickListener(this);
        userImage.setOnClickListener(this);
        mainUserYouhui.setOnClickListener(this);
        mainUserHelp.setOnClickListener(this);
        withdrawals.setOnClickListener(this);
        fenxiao.setOnClickListener(this);
        textOrder.setOnClickListener(this);
        textCart.setOnClickListener(this);
        mainUserMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, SetActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens ShareSDK's OnekeyShare sheet with a link that embeds the user's code, so the shared
     * page refers to this user. onClick calls it only after the login check. SSO is disabled, so
     * authorization does not go through an installed client app.
     */
    public void showShare() {
        // The server base and the user code are joined with "distrib/recommend/" and no separator
        // is added before it. For example, base B and code C give B + "distrib/recommend/" + C.
        String url = String.format("%sdistrib/recommend/%s", getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(String.format("%s：%s", getString(R.string.app_name), "加好友赚3%的现金红包"));
        // The same link is used as the title link, the content link and the site link.
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("使用点点优选");
        // 分享图片的网络地址
        oks.setImageUrl("http://img.example/share/icon.png");

        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("我发现了一个好东西哦，快来看看吧");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Handles a tap in two stages. Ids in mapIntent get the shared handling: a login check, then
     * start the mapped activity, then return. Other ids go to the switch. Help, the settings
     * button and login open without a login check. The remaining cases show "请先登录" and return when
     * the user is logged out.
     */
    @Override
    public void onClick(View view) {
        if (mapIntent.containsKey(view.getId())) {
            if (!UserManager.getInstance().isLogin()) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(context, mapIntent.get(view.getId()));
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.fenxiao:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The intent variable declared in this case is in scope for the whole switch, so
                // the later cases reuse it without declaring it again.
                Intent intent = new Intent(context, DistributionActivity.class);
                startActivity(intent);
                break;
            case R.id.main_user_help:
                intent = new Intent(context, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.main_user_set_btn:
                intent = new Intent(context, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.main_user_share:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                showShare();
                break;
            case R.id.main_user_tuijian:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.settledTextView:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, SettledActivity.class);
                // This case starts the activity from the host context rather than from the
                // fragment.
                context.startActivity(intent);
                break;
            case R.id.textCart:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(context, CartActivity.class);
                ((Activity) context).startActivityForResult(i, 1);
                // The cart and order screens are started from the host Activity with request code
                // 1, so their results go to the Activity's onActivityResult and not to this
                // fragment's.
                break;
            case R.id.textOrder:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, OrderListActivity.class);
                ((Activity) context).startActivityForResult(intent, 1);
                break;
            case R.id.user_login:
                intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.withdrawals:
                if (!UserManager.getInstance().isLogin()) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(context, WithdrawalsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Refreshes on every return to the page. The header and badge are always reloaded. The balance
     * is reloaded only when logged in, so a logged-out user keeps the last balance text.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        if (UserManager.getInstance().isLogin()) {
            getData();
        }
        
        // Runs whether or not the user is logged in.
        groupBadge();
    }

    /**
     * Unbinds after the superclass call. A second unbind on the same binding throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

}
