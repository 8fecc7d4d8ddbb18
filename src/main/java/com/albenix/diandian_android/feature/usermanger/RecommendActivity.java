/*
 * Loads the user's recommendation page in the inherited web view and lets the user share its link
 * through OnekeyShare, from either the toolbar share action or editActivity. init builds url from
 * server_ip and the user's code and stores it in the field. showShare then reuses it for the
 * title, target and site links, so init must run before sharing.
 */
package com.albenix.diandian_android.feature.usermanger;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.WebViewActivity;
import com.albenix.diandian_android.component.CommonTop;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.component.model.Adv;

/**
 * 推荐
 */

public class RecommendActivity extends WebViewActivity implements CommonTop.IProcessorActivity {


    /**
     * Set in init and null before then.
     */
    String url;

    @Override
    protected void init() {
        // The user's code forms the last path segment; for example, code AB12 gives
        // <server_ip>/distrib/recommend/AB12.
        url = String.format("%s/distrib/recommend/%s", getString(R.string.server_ip), UserManager.getInstance().getUser().getUserCode());
        webView.loadUrl(url);
        setTitle("推荐详情");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the share item as handled; any other item is reported as
                // unhandled.
                if (item.getItemId() == R.id.action_share) {
                    showShare();
                    return true;
                }
                return false;
            }
        });
    }

    private void updateView(Adv adv) {
        if (!TextUtils.isEmpty(adv.getAdvContent())) {
            loadContent(adv.getAdvContent());
            setTitle(adv.getAdvName());
        }
    }

    public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题
        oks.setTitle(getString(R.string.app_name));
// titleUrl是标题的网络链接
        oks.setTitleUrl(url);
// text是分享文本
        oks.setText(String.format("%s：%s", getString(R.string.app_name), "欢迎使用点点优选,我是:" + UserManager.getInstance().getUser().getUserName() + "，推荐码:" + UserManager.getInstance().getUser().getUserCode()));
// imageUrl是图片的网络路径
        oks.setImageUrl("http://images.example/share_icon.png");
        oks.setUrl(url);
// comment是对这条分享的评论
        oks.setComment("我发现了一个好东西哦，快来看看吧");
// site是分享此内容的网站名称
        oks.setSite("");
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        oks.show(context);
    }

    @Override
    public void editActivity() {
        showShare();
    }

    @Override
    public void titleToActivity() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share action that the menu listener set in init reacts to.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
