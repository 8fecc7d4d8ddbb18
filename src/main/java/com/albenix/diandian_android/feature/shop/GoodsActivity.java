/*
 * Loads one goods detail from the server by id, fills the page with it, and lets the user pick up
 * to two specification values before adding the goods to the cart. onCreate reads the extras,
 * wires the clicks and starts requestData. Its callback stores the parsed GoodsDetail in goods,
 * which the later click handlers read, and calls updateView. The add request goes through
 * GoodsServiceManager, whose result message reaches handler and refreshes cartView. parseGoods,
 * showImages and showComments are static and take everything they need as parameters.
 */
package com.albenix.diandian_android.feature.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.LoginActivity;
import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.AutoExpendEasyJazzyViewPager;
import com.albenix.diandian_android.component.manager.GoodsServiceManager;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.manager.resource.HttpResource;
import com.albenix.diandian_android.component.model.GoodsDetail;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.diandian_android.component.viewimage.BaseActionBarActivity;
import com.albenix.diandian_android.util.HtmlUtil;
import com.albenix.gangwantechlibrary.component.FNRadioGroup;
import com.albenix.gangwantechlibrary.util.ImageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：图片、价格、销量、规格、评价、描述和店铺，选好规格后加入购物车。
 * "goodsId" 一般是 String，也接受 long；"commercialSpecification" 可选，用来预先选中规格。
 */
public class GoodsActivity extends BaseActionBarActivity {

    /**
     * 评价默认显示的条数，其余的点"查看更多评价"展开。
     */
    public static final int SHOW_COMMENTS = 3;

    @BindView(R.id.jazzViewPager)
    AutoExpendEasyJazzyViewPager jazzViewPager;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.goods_old_price)
    TextView goodsOldPrice;
    @BindView(R.id.goods_trade_num)
    TextView goodsTradeNum;
    @BindView(R.id.goods_add_bus)
    Button goodsAddBus;
    @BindView(R.id.goods_good_comment)
    TextView goodsGoodComment;
    @BindView(R.id.goods_comment_num)
    TextView goodsCommentNum;
    @BindView(R.id.listView)
    ListView listview;
    @BindView(R.id.more_comments)
    LinearLayout moreComments;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_lay)
    RelativeLayout shopLay;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageViewService)
    ImageView imageViewService;
    @BindView(R.id.cartView)
    CartView cartView;
    @BindView(R.id.goods_desc)
    WebView goodsDesc;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.productSpecificationsFNRadioGroup)
    FNRadioGroup productSpecificationsFNRadioGroup;
    @BindView(R.id.productSpecificationsFNRadioGroupT)
    FNRadioGroup productSpecificationsFNRadioGroupT;

    private String goodsId;
    /**
     * Space-separated preset values from the caller, e.g. "Red XL"; null when the extra is absent.
     */
    private String commercialSpecification;
    /**
     * Null until the detail request succeeds; the shop and add-to-cart clicks check it, so taps
     * before loading do nothing.
     */
    private GoodsDetail goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);
        setTitle("商品详情");
        // Reading through get() and String.valueOf accepts either a String or a long extra; a long
        // 1024 becomes "1024".
        goodsId = String.valueOf(getIntent().getExtras().get("goodsId"));
        commercialSpecification = getIntent().getStringExtra("commercialSpecification");
        goodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodsAddBus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToBus();
            }
        });
        shopLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null) {
                    Intent intent = new Intent(context, ShopActivity.class);
                    // ShopActivity reads shopId with getStringExtra, so the numeric id is passed
                    // as a String.
                    intent.putExtra("shopId", String.valueOf(goods.getShopId()));
                    startActivity(intent);
                }
            }
        });
        moreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the full comment count lists every comment, and showComments then hides
                // this link because nothing is left over.
                showComments(goods, listview, moreComments, goods.getComments().size());
            }
        });
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume also picks up cart changes made on other screens or after
        // returning from login.
        cartView.requestData();
    }

    private void requestData() {
        createProcessDialog("数据加载中...");
        HttpUtil.getWeb(HttpResource.getGoodsURL(goodsId), new IProcessor() {
            @Override
            public void process(String response) {
                // The dialog is dismissed before parsing, so it also closes when the server
                // reports an error or the body is malformed.
                progressDialogDismiss();
                goods = parseGoods(context, response);
                if (goods != null) {
                    updateView();
                }
            }
        });
    }

    /**
     * 解析 goods/detail 的回复（商品页和秒杀商品页共用）；失败时提示并返回 null。
     */
    public static GoodsDetail parseGoods(Context context, String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The reply is an envelope: statusCode 0 means success and data holds the goods; any
            // other code shows the server's message.
            if (object.getInt("statusCode") != 0) {
                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                return null;
            }
            // getString returns the data object as JSON text, which Gson maps onto GoodsDetail;
            // Gson yields null when that text is empty or a JSON null.
            GoodsDetail goods = new Gson().fromJson(object.getString("data"), GoodsDetail.class);
            if (goods == null) {
                Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
            return goods;
        } catch (JSONException e) {
            Toast.makeText(context, "网络异常，请重试", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * 商品图片依次放进轮播。
     */
    public static void showImages(AutoExpendEasyJazzyViewPager pager, List<String> images) {
        for (String image : images) {
            ImageView page = new ImageView(pager.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtil.displayImage(image, page);
            pager.addViewEasily(page);
        }
        // Notifying once after the loop lets the adapter pick up all new pages together; an empty
        // list adds none but still notifies.
        pager.getAdapter().notifyDataSetChanged();
    }

    private void updateView() {
        showImages(jazzViewPager, goods.getImages());
        goodsName.setText(goods.getGoodsName());
        goodsPrice.setText(getString(R.string.goods_price, goods.getSalePrice()));
        goodsOldPrice.setText(getString(R.string.goods_price, goods.getPrice()));
        goodsTradeNum.setText(getString(R.string.goods_trade_num, goods.getTradeNum()));
        goodsGoodComment.setText(getString(R.string.goods_good_comment,
                TextUtils.isEmpty(goods.getGoodComment()) ? "--" : goods.getGoodComment()));
        goodsCommentNum.setText(getString(R.string.goods_comment_num, goods.getCommentNum()));
        shopName.setText(goods.getShopName());
        ImageUtil.displaySmallImage(goods.getShopImage(), imageView);

        List<GoodsDetail.Specification> specs = goods.getSpecifications();
        linearLayout.setVisibility(specs.isEmpty() ? View.GONE : View.VISIBLE);
        // Splitting on single spaces mirrors how getSelectedSpecification joins, so "Red XL"
        // presets Red in the first group and XL in the second.
        String[] preset = TextUtils.isEmpty(commercialSpecification) ? new String[0] : commercialSpecification.split(" ");
        // Only the first two specifications get a group; a missing one passes null, and
        // fillSpecification hides that group.
        fillSpecification(productSpecificationsFNRadioGroup, specs.size() > 0 ? specs.get(0) : null,
                preset.length > 0 ? preset[0] : null);
        fillSpecification(productSpecificationsFNRadioGroupT, specs.size() > 1 ? specs.get(1) : null,
                preset.length > 1 ? preset[1] : null);

        showComments(goods, listview, moreComments, SHOW_COMMENTS);
        // Without a description the WebView is left as inflated; otherwise the HTML wrapped by
        // HtmlUtil is loaded with no base URL.
        if (!TextUtils.isEmpty(goods.getGoodsDesc())) {
            goodsDesc.loadDataWithBaseURL(null, HtmlUtil.getHtmlCssFormat(goods.getGoodsDesc()),
                    "text/html", "utf-8", null);
        }
    }

    /**
     * 一组规格一个按钮一个取值，默认选中 preset（没有或找不到时选第一个）。
     */
    private void fillSpecification(FNRadioGroup group, GoodsDetail.Specification spec, String preset) {
        group.removeAllViews();
        if (spec == null || spec.getValues().isEmpty()) {
            group.setVisibility(View.GONE);
            return;
        }
        group.setVisibility(View.VISIBLE);
        // Example with values S, M, L and preset M: S is checked first as the default, M matches
        // and replaces it, and L leaves it; with preset XXL or null, S stays checked.
        int checkedId = View.NO_ID;
        for (String value : spec.getValues()) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.goods_spec_item, group, false);
            button.setId(View.generateViewId());
            button.setText(value);
            group.addView(button);
            if (checkedId == View.NO_ID || value.equals(preset)) {
                checkedId = button.getId();
            }
        }
        group.check(checkedId);
    }

    /**
     * Builds the spec string sent to the cart, e.g. Red in the first group and XL in the second
     * gives "Red XL". Hidden groups and groups without a checked button are skipped. When neither
     * group contributes, the goods' own commercialSpecification is sent, which covers goods
     * without specifications.
     */
    private String getSelectedSpecification() {
        StringBuilder spec = new StringBuilder();
        for (FNRadioGroup group : new FNRadioGroup[]{productSpecificationsFNRadioGroup, productSpecificationsFNRadioGroupT}) {
            RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
            if (group.getVisibility() == View.VISIBLE && checked != null) {
                if (spec.length() > 0) {
                    spec.append(" ");
                }
                spec.append(checked.getText());
            }
        }
        return spec.length() > 0 ? spec.toString() : goods.getCommercialSpecification();
    }

    /**
     * 显示前 count 条评价，还有没显示的评价时显示"查看更多评价"。
     */
    public static void showComments(GoodsDetail goods, ListView listView, View moreComments, int count) {
        List<String> rows = new ArrayList<>();
        List<GoodsDetail.GoodsComment> comments = goods.getComments();
        // Stops at whichever is smaller, the comment count or count; e.g. 5 comments with count 3
        // give 3 rows.
        for (int i = 0; i < comments.size() && i < count; i++) {
            GoodsDetail.GoodsComment comment = comments.get(i);
            // A nick name, score 5 and content "Good" become nick（5分）：Good.
            rows.add(comment.getNickName() + "（" + comment.getCommentScore() + "分）：" + comment.getContent());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), R.layout.goods_comment_item, rows));
        // With 5 comments and count 3, two stay hidden, so the link shows; with count 5 it hides.
        moreComments.setVisibility(comments.size() > rows.size() ? View.VISIBLE : View.GONE);
    }

    private void addToBus() {
        if (goods == null) {
            return;
        }
        // Logged-out users are sent to LoginActivity; onResume refreshes the cart bar when they
        // return, but the add is not retried.
        if (!UserManager.getInstance().isLogin()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        // The outcome arrives later as a Message to handler rather than as a return value.
        GoodsServiceManager.getInstance().addToBusHttp(this, handler, goodsId, getSelectedSpecification());
    }

    /**
     * 加入购物车的结果：0 成功，刷新购物车栏；-1 失败（提示已由 GoodsServiceManager 给出）。
     */
    private Handler handler = new Handler() {
        // Created as a field with the no-argument constructor, it is tied to the looper of the
        // thread building the activity, the main thread, so cartView can be touched here.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                cartView.requestData();
            }
        }
    };
}
