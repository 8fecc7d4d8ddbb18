/*
 * Shows the signed-in user's distribution network: a header with the user's avatar and name from
 * UserManager, an upline row, and a two-page pager of first- and second-level users. onCreate sets
 * the layout, binds the views and calls initView, which fills the header, wires page-to-radio
 * syncing and then calls initData. initData fetches the lists for the user's code, and its
 * callback hands the "data" object to showDistribData, which fills the upline row and adds one
 * DistributionListView per level to the pager. pageChange moves the pager from a tagged view, and
 * the pager's listeners check the matching radio button back.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.PullListView;
import com.albenix.diandian_android.component.RoundImageView;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.User;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.component.activity.BaseGPSActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommonTop.IProcessorActivity so the activity itself can be handed to commonTop.init
 * in initView.
 */
public class DistributionActivity extends BaseGPSActivity implements CommonTop.IProcessorActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.menu_lay)
    LinearLayout menuLay;
    @BindView(R.id.start_camera)
    TextView startCamera;
    @BindView(R.id.user_img)
    RoundImageView userImg;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_num)
    TextView userNum;
    @BindView(R.id.linearLayoutTag)
    LinearLayout linearLayoutTag;
    @BindView(R.id.viewPager)
    AutoExpendEasyJazzyViewPager viewPager;
    @BindView(R.id.start_usercode)
    TextView startUsercode;
    @BindView(R.id.radioButtonMy)
    RadioButton radioButtonMy;
    @BindView(R.id.radioButtonComment)
    RadioButton radioButtonComment;
    @BindView(R.id.super_user)
    LinearLayout superUser;
    @BindView(R.id.start_recommend)
    TextView startRecommend;


    /**
     * Index of the selected pager page, written by the listener set in showDistribData; stays 0
     * until a page is selected.
     */
    private int currentIndex;

    private int screenWidth;


    /**
     * Reports the resume to the MobclickAgent analytics agent; it must stay paired with the
     * onPause report below.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices keep an
        // opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must follow setContentView, because it searches the window's decor view for each
        // ID, and must precede initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonTop.init(this, "我的点点好友", "分享", false, this);
        commonTop.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A non-empty avatar URL goes through Glide, which shows the default avatar if the load
        // fails; a null or empty URL sets the default directly. getUser() must be non-null here
        // and below.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getAvatar())) {

            Glide.with(this).load(UserManager.getInstance().getUser().getAvatar()).error(R.mipmap.icon_default_user_avatar).into(userImage);

        } else {
            userImage.setImageResource(R.mipmap.icon_default_user_avatar);
        }
        // Prefers the nickname; a null or empty nickname falls back to the user name.
        if (!TextUtils.isEmpty(UserManager.getInstance().getUser().getNickName())) {
            userNum.setText(UserManager.getInstance().getUser().getNickName());
        } else {
            userNum.setText(UserManager.getInstance().getUser().getUserName());
        }
        // INVISIBLE rather than GONE, so the name is set but hidden while still taking its place
        // in the layout.
        userNum.setVisibility(View.INVISIBLE);
        // Keeps the radio buttons in step with swipes: page 0 checks radioButtonMy, page 1 checks
        // radioButtonComment, and any other position changes nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioButtonMy.setChecked(true);
                        break;
                    case 1:
                        radioButtonComment.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initData();
    }

    /**
     * Encodes url into a 200 by 200 QR code with a UTF-8 character set and shows it in userImage
     * in place of the avatar. A null or empty url returns with the image unchanged, and an
     * encoding failure is only printed, also leaving the image unchanged.
     */
    public void createQRImage(String url) {
        int QR_WIDTH = 200, QR_HEIGHT = 200;
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // Set modules become opaque black and unset ones opaque white, stored row by
                    // row: for example x = 3, y = 2 lands at index 2 * 200 + 3 = 403.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches that row-major layout, so each 200-pixel row of the
            // array fills one bitmap row.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //显示到一个ImageView上面
            userImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * The view's tag must be a String holding a page index such as "1"; a non-String tag throws
     * ClassCastException, and a null or non-numeric one makes parseInt throw
     * NumberFormatException. The smooth scroll then fires the page listeners, which check the
     * matching radio button.
     */
    public void pageChange(View view) {
        String tag = (String) view.getTag();
        int current = Integer.parseInt(tag);
        viewPager.setCurrentItem(current, true);
    }

    private void initData() {
        // The request path starts with the server_ip string resource and ends with the current
        // user's code.
        String url = String.format("%s/distrib//list/%s", getResources().getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        // The response must be a JSON object with a boolean "success". When it is false, "message"
        // is shown. When it is true, "data" is passed to showDistribData. Any JSONException, including
        // one thrown inside showDistribData, ends in the same toast.
        HttpUtil.getWeb(url, new IProcessor() {
            @Override
            public void process(String str) {
                try {
                    JSONObject data = new JSONObject(str);
                    boolean success = data.getBoolean("success");
                    if (!success) {
                        Toast.makeText(DistributionActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject object = data.getJSONObject("data");
                        showDistribData(object);
                    }
                } catch (JSONException e) {
                    Toast.makeText(DistributionActivity.this, "二维码不符合要求", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * getString returns a JSON array value as its JSON text, which Gson parses back into a
     * List<User>. A missing key throws JSONException, which reaches the toast in initData's
     * callback.
     */
    private void showDistribData(JSONObject data) throws JSONException {
        String superClass = data.getString("super_class");
        List<User> superUser = GsonUtil.getGson().fromJson(superClass, new TypeToken<List<User>>() {
        }.getType());
        // The upline row is updated before first_class and second_class are read, so a response
        // missing either of those still changes the upline row before the toast appears.
        updateSuper(superUser);

        String firstClass = data.getString("first_class");
        List<User> firstUser = GsonUtil.getGson().fromJson(firstClass, new TypeToken<List<User>>() {
        }.getType());

        String secondClass = data.getString("second_class");
        List<User> secondUser = GsonUtil.getGson().fromJson(secondClass, new TypeToken<List<User>>() {
        }.getType());

        DistributionListView distributionListView = new DistributionListView(this);
        distributionListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        distributionListView.updateView(firstUser);

        DistributionListView distributionListView1 = new DistributionListView(this);
        distributionListView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        distributionListView1.updateView(secondUser);

        // Adding order sets the page index: first_class becomes page 0 and second_class page 1,
        // matching the radio mapping in the listeners.
        viewPager.addViewEasily(distributionListView);
        viewPager.addViewEasily(distributionListView1);
        viewPager.getAdapter().notifyDataSetChanged();
        // Set alongside the listener added in initView; besides checking the same radio buttons it
        // records the selected position in currentIndex.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioButtonMy.setChecked(true);
                        break;
                    case 1:
                        radioButtonComment.setChecked(true);
                        break;
                }
                currentIndex = position;
            }
        });
    }

    /**
     * A null or empty list hides the upline row with GONE, freeing its space; otherwise only the
     * first user is shown, with the same avatar fallback and nickname-over-user-name rule as the
     * header.
     */
    private void updateSuper(List<User> superUser) {
        if (superUser == null || superUser.size() <= 0) {
            this.superUser.setVisibility(View.GONE);
        } else {
            this.superUser.setVisibility(View.VISIBLE);
            Glide.with(this).load(superUser.get(0).getAvatar()).error(R.mipmap.icon_default_user_avatar).into(userImg);
            if (!TextUtils.isEmpty(superUser.get(0).getNickName())) {
                userPhone.setText(superUser.get(0).getNickName());
            } else {
                userPhone.setText(superUser.get(0).getUserName());
            }
        }
    }


    /**
     * Puts users into a new DistributionAdapter on the given PullListView, marks it single-page
     * with isMulPage false, and appends it as another pager page after any existing ones.
     */
    private void updatePullList(List<User> users, PullListView pullListView) {
        DistributionAdapter distributionAdapter = new DistributionAdapter(this);
        distributionAdapter.addAll(users);
        pullListView.setAdapter(distributionAdapter);
        pullListView.isMulPage = false;
        viewPager.addViewEasily(pullListView);

    }

    /**
     * Opens RecommendActivity on top of this screen.
     */
    @Override
    public void editActivity() {
        Intent intent = new Intent(this, RecommendActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void titleToActivity() {

    }


}
