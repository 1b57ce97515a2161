// Stand-in for the MobTech ShareSDK platform class cn.sharesdk.sina.weibo.SinaWeibo: its platform name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
