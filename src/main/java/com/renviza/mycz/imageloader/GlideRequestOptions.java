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
 * Subclass of RequestOptions whose overrides forward to typed helpers, and each helper casts the
 * superclass result to GlideRequestOptions. That cast holds only while the superclass returns this
 * same object or a copy of this class, so a new override must follow the same pattern.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult
    public RequestOptions clone() {
        // The copy keeps this subclass type, so the copy can still be chained as
        // GlideRequestOptions.
        return copyOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float f) {
        return typedSizeMultiplier(f);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int i) {
        return typedPlaceholder(i);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int i, int i1) {
        return typedOverride(i, i1);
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

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull RequestOptions options) {
        return typedApply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object o) {
        return typedSet(option, o);
    }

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
    public RequestOptions useAnimationPool(boolean z) {
        return firstTypedFlag(z);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int i) {
        return typedError(i);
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
    public RequestOptions signature(@NonNull com.bumptech.glide.load.Key setting) {
        return typedLoadSetting(setting);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return typedDiskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class c) {
        return typedDecode(c);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean z) {
        return secondTypedFlag(z);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterCrop() {
        return firstTypedPreset();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalFitCenter() {
        return secondTypedPreset();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterInside() {
        return thirdTypedPreset();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        return fourthTypedPreset();
    }

    @Override
    @NonNull
    public RequestOptions lock() {
        return firstInPlaceVariant();
    }

    @Override
    @NonNull
    public RequestOptions autoClone() {
        return secondInPlaceVariant();
    }

    /**
     * The typed helpers below delegate to super and cast the result, so each one returns the same
     * concrete type as this object.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions typedSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float f) {
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions firstTypedFlag(boolean z) {
        return (GlideRequestOptions) super.useAnimationPool(z);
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
    public final GlideRequestOptions typedPlaceholder(@DrawableRes int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedError(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedError(@DrawableRes int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions secondTypedFlag(boolean z) {
        return (GlideRequestOptions) super.skipMemoryCache(z);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedOverride(int i, int i1) {
        return (GlideRequestOptions) super.override(i, i1);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedLoadSetting(@NonNull com.bumptech.glide.load.Key setting) {
        return (GlideRequestOptions) super.signature(setting);
    }

    @CheckResult
    public final GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions typedSet(@NonNull Option<T> option, @NonNull T o) {
        return (GlideRequestOptions) super.set(option, o);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDecode(@NonNull Class<?> c) {
        return (GlideRequestOptions) super.decode(c);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions firstTypedPreset() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions secondTypedPreset() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions thirdTypedPreset() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions fourthTypedPreset() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions typedApply(@NonNull RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    @NonNull
    public final GlideRequestOptions firstInPlaceVariant() {
        return (GlideRequestOptions) super.lock();
    }

    @NonNull
    public final GlideRequestOptions secondInPlaceVariant() {
        return (GlideRequestOptions) super.autoClone();
    }
}
