// Stand-in for the MobTech ShareSDK class cn.sharesdk.framework.Platform: one sign-in/share platform
// (QQ, Wechat …). showUser and shares report the outcome ShareSDK was told to give (an error by default).
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether a sign-in has succeeded and not been removed. */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
    }

    /** Whether to sign in through the platform's app; there is no such app here, so no effect. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in (if needed) and reads the user's profile. */
    public void showUser(String account) {
        if (ShareSDK.nextUserId != null) {
            db.userId = ShareSDK.nextUserId;
        }
        report(ACTION_USER_INFOR);
    }

    /** Shares shareParams (title, text, url …) on this platform. */
    public void share(HashMap<String, Object> shareParams) {
        report(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Calls the listener at once on the calling thread, unlike ShareSDK, whose platform calls back
     * later from a background thread.
     */
    private void report(int action) {
        if (listener == null) {
            return;
        }
        if (ShareSDK.nextUserId != null) {
            listener.onComplete(this, action, ShareSDK.nextUserData != null
                    ? ShareSDK.nextUserData : new HashMap<String, Object>());
        } else if (ShareSDK.nextError != null) {
            listener.onError(this, action, ShareSDK.nextError);
        } else {
            listener.onCancel(this, action);
        }
    }
}
