// Stand-in for the share SDK's share sheet: holds the content and shows a dialog listing the platforms; the one picked shares the content (see Platform).
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.albenix.diandian_android.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare extends Platform.ShareParams {
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};

    public void disableSSOWhenAuthorize() {
        // Sharing through this stand-in never signs in to a platform app, so there is no SSO to turn off.
    }

    /**
     * Shows the platforms in the order of PLATFORMS; the one tapped shares the content.
     */
    public void show(Context context) {
        ShareSDK.initSDK(context);
        String[] labels = {context.getString(R.string.stub_share_wechat), context.getString(R.string.stub_share_moments),
                context.getString(R.string.stub_share_qq)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.stub_share_to)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareSDK.getPlatform(PLATFORMS[which]).share(OnekeyShare.this);
                    }
                })
                .show();
    }
}
