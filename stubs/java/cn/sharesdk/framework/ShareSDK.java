// Stand-in for the MobTech ShareSDK class cn.sharesdk.framework.ShareSDK. There is no QQ, WeChat or
// Weibo service here: a sign-in or share reports to its callback the outcome a test set with
// respondWithUser / respondWithError / respondWithCancel, and an error until one is set.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    static String nextUserId;
    static HashMap<String, Object> nextUserData;
    static Throwable nextError = new IllegalStateException("No share or sign-in service is available");

    /** The platform of that name, the same object on every call. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Later sign-ins and shares complete, signing in as userId with the given user data. */
    public static void respondWithUser(String userId, HashMap<String, Object> userData) {
        nextUserId = userId;
        nextUserData = userData;
        nextError = null;
    }

    /** Later sign-ins and shares fail with error. */
    public static void respondWithError(Throwable error) {
        nextUserId = null;
        nextError = error;
    }

    /** Later sign-ins and shares are cancelled. */
    public static void respondWithCancel() {
        nextUserId = null;
        nextError = null;
    }
}
