// Stand-in for the MobTech ShareSDK platform class cn.sharesdk.wechat.moments.WechatMoments: its platform name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
