/*
 * Subclasses Glide's RequestOptions so each chained call can return GlideRequestOptions. Every
 * override forwards to a final typed twin, which calls the superclass method and casts the result
 * back. The overrides keep the superclass return type so they still override it. Callers holding
 * this class can chain the typed twins and keep the narrow type. GlideRequestManager stores its
 * options as this class.
 */
package com.renviza.mycz.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The class is final, so no subclass can change the forwarding between the overrides and their
 * typed twins.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * clone forwards to copyOptions, which calls super.clone. The copy keeps the runtime class, so
     * the cast back to GlideRequestOptions holds.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        return copyOptions();
    }

    /**
     * The FloatRange annotation marks 0 to 1 as the accepted range for lint. Nothing here checks
     * the value before it reaches the superclass.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return typedSizeMultiplier(sizeMultiplier);
    }

    /**
     * Int and Drawable placeholders are separate overloads. Java picks the overload by argument
     * type, so each form reaches its own typedPlaceholder twin and the matching superclass method.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return typedPlaceholder(resourceId);
    }

    /**
     * Width and height pass through to the superclass unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return typedOverride(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        return typedPlaceholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return typedPriority(priority);
    }

    /**
     * apply merges another options object into this one. The result is cast back in typedApply, as
     * in every other twin.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull RequestOptions options) {
        return typedApply(options);
    }

    /**
     * Raw Option and Object keep the superclass signature. The call into the generic typedSet is
     * unchecked, so on this path the compiler does not tie the value to the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        return typedSet(option, value);
    }

    /**
     * The raw Transformation reaches typedTransform, whose parameter is Transformation<Bitmap>,
     * through an unchecked conversion.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        return typedTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return typedDownsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean flag) {
        return typedUseAnimationPool(flag);
    }

    /**
     * Error images follow the placeholder pattern: an int resource id and a Drawable each reach
     * the matching typedError overload.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int resourceId) {
        return typedError(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@Nullable Drawable drawable) {
        return typedError(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return typedSignature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return typedDiskCacheStrategy(strategy);
    }

    /**
     * The raw Class is passed on as the Class<?> that typedDecode takes.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return typedDecode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skip) {
        return typedSkipMemoryCache(skip);
    }

    /**
     * The three optional crop modes (center crop, fit center and center inside) forward unchanged
     * to their typed twins.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterCrop() {
        return typedOptionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalFitCenter() {
        return typedOptionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterInside() {
        return typedOptionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        return typedDontAnimate();
    }

    /**
     * Unlike the other overrides, lock and autoClone carry no CheckResult, so calling them without
     * using the result raises no lint warning.
     */
    @Override
    @NonNull
    public RequestOptions lock() {
        return typedLock();
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        return typedAutoClone();
    }

    /**
     * Every typed twin below follows one rule: call the superclass method, then cast. The cast
     * assumes the superclass returns this object or a clone of it, both of which keep the runtime
     * class. A result of any other class would throw ClassCastException.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions typedSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedUseAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedPriority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedPlaceholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedPlaceholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedError(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedError(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedSkipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedSignature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @CheckResult
    public final GlideRequestOptions copyOptions() {
        // Calls super.clone rather than clone, because clone here forwards to copyOptions and
        // would call back into it without end.
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions typedSet(@NonNull Option<T> option, @NonNull T value) {
        // Callers who use typedSet directly get the generic check that the value matches the
        // option's type T.
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDecode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedOptionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedOptionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedOptionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedTransform(@NonNull Transformation<Bitmap> transformation) {
        // Only Transformation<Bitmap> is taken, so this path applies bitmap transformations such
        // as CircleBitmapTransform.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedApply(@NonNull RequestOptions options) {
        // GlideRequestManager.setRequestOptions calls this on a new instance to copy plain
        // RequestOptions into this class.
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    public final GlideRequestOptions typedLock() {
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    public final GlideRequestOptions typedAutoClone() {
        return (GlideRequestOptions) super.autoClone();
    }
}
