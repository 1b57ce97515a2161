// Stand-in for the MobTech ShareSDK class cn.sharesdk.framework.PlatformDb: what a platform keeps of
// its signed-in user.
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;

    /** The signed-in user's id, null when not signed in. */
    public String getUserId() {
        return userId;
    }
}
