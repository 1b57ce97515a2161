/*
 * Glide bitmap transformation that redraws each decoded picture with rounded corners, keeping the
 * source's own size. The radius arrives in dp and is turned into pixels once in the constructor.
 * transform passes every bitmap to toRoundedBitmap, which draws into a pooled ARGB_8888 bitmap
 * when one is free. updateDiskCacheKey adds the radius to Glide's cache key.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedBitmapTransform extends BitmapTransformation {

    /**
     * The corner radius of this transform, in pixels.
     */
    private float radius = 0f;

    public RoundedBitmapTransform(Context context, int imgRadius) {
        super(context);
        // Uses the system display density, so a radius of 8 at density 3.0 becomes 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * imgRadius;
    }

    /**
     * outWidth and outHeight are not used; the result always matches the source dimensions.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        return RoundedBitmapTransform.toRoundedBitmap(pool, source, radius);
    }

    private static Bitmap toRoundedBitmap(BitmapPool pool, Bitmap source, float radius) {
        // A null source gives a null result, and nothing is drawn.
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // When the pool has no bitmap of this size and config, a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling lets the shader paint the source's own pixels inside the rounded rectangle;
        // the corner areas outside it are not drawn.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * The radius is part of the cache key, so a picture cached with one radius is not shown with another.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((RoundedBitmapTransform.class.getName() + radius).getBytes(CHARSET));
    }
}
