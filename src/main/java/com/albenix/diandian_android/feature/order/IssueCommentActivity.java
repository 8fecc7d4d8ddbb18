/*
 * Shows one ordered goods handed over by the caller and lets the user rate it and write a comment
 * about it. init reads the "orderGoods" and "orderId" extras and fills the header views.
 * editActivity is called back by CommonTop, because init registers this activity with it; it
 * checks the input and builds a ReqComment. updateInfo posts that request as JSON. On success it
 * returns result code 1012 with the goods id, so OrderCommentActivity can mark that row as
 * commented. Nothing is sent unless the trimmed comment text and orderGoods are both present.
 */
package com.albenix.diandian_android.feature.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Goods;
import com.albenix.diandian_android.component.model.ReqComment;
import com.albenix.diandian_android.component.util.GsonUtil;
import com.albenix.diandian_android.component.util.HttpUtil;
import com.albenix.diandian_android.component.util.IProcessor;
import com.albenix.gangwantechlibrary.util.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueCommentActivity extends AppCompatActivity implements CommonTop.IProcessorActivity {

    @BindView(R.id.commonTop)
    CommonTop commonTop;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.comment_edit)
    EditText commentEdit;

    /**
     * Stays null when the "orderGoods" extra is absent; editActivity checks for that before
     * building a request.
     */
    private Goods orderGoods;
    /**
     * Defaults to 0 when the "orderId" extra is absent, and 0 is then sent as is.
     */
    private long orderId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_comment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run after setContentView so the bound views exist, and before init, which uses
        // commonTop and the goods views.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // Passes this activity as both the context and the callback target, so CommonTop's
        // editActivity and titleToActivity calls land in this class.
        commonTop.init(this, "发布评论", "发布", false, this);
        orderGoods = (Goods) getIntent().getSerializableExtra("orderGoods");
        orderId = getIntent().getLongExtra("orderId", 0);
        if (orderGoods != null) {
            ImageUtil.displaySmallImage(orderGoods.getGoodsImage(), goodsImg);
            goodsName.setText(orderGoods.getGoodsName());
            // The price is shown as the string form of getPrice prefixed with a yuan sign.
            goodsPrice.setText("￥" + orderGoods.getPrice());
        }
    }

    @Override
    public void editActivity() {
        // Trimmed so that a comment of only whitespace counts as empty and is rejected.
        String commentDetail = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(commentDetail)) {
            Toast.makeText(this, "亲，你还没有评论哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without an "orderGoods" extra there is no goods to comment on, so nothing is sent.
        if (orderGoods == null) {
            Toast.makeText(this, "发表评论失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqComment reqComment = new ReqComment();
        // The score is the bar's integer progress value from getProgress, not the float star
        // rating from getRating.
        reqComment.setCommentScore(ratingBar.getProgress());
        reqComment.setGoodsId(orderGoods.getGoodsId());
        reqComment.setOrderId(orderId);
        reqComment.setUserId(UserManager.getUserId());
        reqComment.setCommentDetail(commentDetail);
        updateInfo(reqComment);

    }

    private void updateInfo(ReqComment reqComment) {
        // The server base address comes from a string resource, and "/order/comment" is appended
        // to it.
        String url = String.format("%s/order/comment", getString(R.string.server_ip));
        String data = GsonUtil.toJson(reqComment, ReqComment.class);
        // The callback expects a JSON body holding a boolean "success" and a string "message"; the
        // message is toasted in both cases.
        HttpUtil.post(url, data, new IProcessor() {
            @Override
            public void process(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // lands in the catch block and shows the failure toast.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (!success) {
                        Toast.makeText(IssueCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(IssueCommentActivity.this, message, Toast.LENGTH_SHORT).show();
                    // The intent only carries the result back to the caller; OrderCommentActivity
                    // is not started by it.
                    Intent intent = new Intent(IssueCommentActivity.this, OrderCommentActivity.class);
                    intent.putExtra("goodsId", orderGoods.getGoodsId());
                    // 1012 is the result code that OrderCommentActivity.onActivityResult accepts
                    // together with request code 1011.
                    setResult(1012, intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(IssueCommentActivity.this, "发表评论失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Left empty, so the title callback from CommonTop does nothing on this screen.
     */
    @Override
    public void titleToActivity() {

    }


}
