// Stand-in for the share SDK: a platform to share to; a share is recorded in ShareSDK.SHARED and answered as complete.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Records what is shared and tells the listener on the main thread that it is done.
     */
    public void share(ShareParams params) {
        // Unlike the real SDK, which hands the content to the platform app and can report an error
        // or a cancel, this stub only records the share and always reports completion.
        ShareSDK.SHARED.add(new ShareSDK.Shared(name, params.title, params.text, params.url));
        final PlatformActionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> target.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>()));
        }
    }

    public static class ShareParams {
        int shareType;
        String title;
        String titleUrl;
        String text;
        String imageUrl;
        String url;
        String comment;
        String site;
        String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
