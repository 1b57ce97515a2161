/*
 * Subclasses Glide's RequestManager so the builders it hands out are GlideRequestBuilder and the
 * options it stores are GlideRequestOptions. typedAs creates the builders. The superclass
 * asBitmap, asDrawable and load paths reach it through the overridden as, which is why the casts
 * in the typed methods hold.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Raw Class and RequestBuilder keep the override compatible with the superclass signature.
        // The unchecked call into typedAs supplies the type.
        return typedAs(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Integer resourceId) {
        return typedLoad(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String string) {
        return typedLoad(string);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asBitmap() {
        return typedBitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asDrawable() {
        return typedDrawableRequest();
    }

    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> typedAs(@NonNull Class<ResourceType> resourceClass) {
        // Builds from the superclass fields glide and context, in the same argument order as the
        // RequestBuilder constructor.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> typedBitmapRequest() {
        // For example, asBitmap here runs this method, then the superclass asBitmap. That calls
        // the overridden as and so starts from a GlideRequestBuilder<Bitmap>.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> typedDrawableRequest() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> typedLoad(@Nullable String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> typedLoad(@Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are already GlideRequestOptions are stored as given. Anything else is
        // copied into a new GlideRequestOptions with typedApply. In both branches the stored
        // object is a GlideRequestOptions.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().typedApply(options));
        }
    }
}
