// Stand-in for the ShareSDK OnekeyShare class cn.sharesdk.onekeyshare.OnekeyShare: collects what to
// share; show() shares it on the chosen platform, which reports the outcome ShareSDK was told to give
// (an error by default).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private PlatformActionListener callback;

    /** Authorizes through the web page rather than the platform's app. */
    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setMusicUrl(String musicUrl) {
        params.put("musicUrl", musicUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Without setPlatform this shares on a platform named null, unlike OnekeyShare, which shows a
     * panel to pick one.
     */
    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform((String) params.get("platform"));
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
