/*
 * Turns a user's stored head value into a loaded image. A numeric value is looked up through
 * HeadPicApi and replaced by that record's picture path. Any path is then resolved to a URL by
 * CacheUtil and handed to ImageLoader. A numeric value with no record shows the launcher icon
 * instead.
 */
package com.renviza.mycz.util;

import android.content.Context;
import android.widget.ImageView;

import com.renviza.greendao.HeadPic;
import com.renviza.kdmsp.tool.PhoneValidator;
import com.renviza.mycz.R;
import com.renviza.mycz.api.HeadPicApi;
import com.renviza.mycz.imageloader.ImageLoader;

/**
 * 加载用户头像：数字为系统头像的ID，否则为上传头像的地址或路径
 */
public class AvatarLoader {

    public static void loadAvatar(Context context, String head, HeadPicApi headPicApi, ImageLoader imageLoader, ImageView view) {
        if (PhoneValidator.isNumeric(head)) {
            // The number is the id of a system avatar record kept locally.
            HeadPic headPic = headPicApi.getHeadPic(Integer.parseInt(head));
            if (headPic == null) {
                // 本地还没有该系统头像
                imageLoader.loadResource(context, R.mipmap.ic_launcher_round, view);
                return;
            }
            head = headPic.getPic();
        }
        // Non-numeric values skip the lookup and reach this line unchanged.
        imageLoader.loadUrl(context, CacheUtil.resolveUrl(context, head), view);
    }
}
