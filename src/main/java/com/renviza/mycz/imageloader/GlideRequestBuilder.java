/*
 * Subclasses Glide's RequestBuilder so chained calls can return GlideRequestBuilder with its type
 * parameter kept. Each override (thumbnail, apply, the three load forms and clone) forwards to a
 * typed twin. The twin calls the superclass version and casts the result back. Instances come from
 * GlideRequestManager.typedAs through the package-private constructor.
 */
package com.renviza.mycz.imageloader;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
	@Override
	@CheckResult
	@NonNull
	public RequestBuilder thumbnail(float sizeMultiplier) {
		// Overrides keep the superclass's raw RequestBuilder return type. The typed twins give
		// callers the narrower GlideRequestBuilder.
		return typedThumbnail(sizeMultiplier);
	}

	@Override
	@CheckResult
	@NonNull
	public RequestBuilder apply(@NonNull RequestOptions options) {
		return typedApply(options);
	}

	@Override
	@CheckResult
	@NonNull
	public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return typedLoad(resourceId);
	}

	@Override
	@CheckResult
	@NonNull
	public RequestBuilder load(@Nullable Object model) {
		return typedLoad(model);
	}

	@Override
	@CheckResult
	@NonNull
	public RequestBuilder load(@Nullable String string) {
		return typedLoad(string);
	}

	@Override
	@CheckResult
	public RequestBuilder clone() {
		return copyRequest();
	}

	GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> typedApply(@NonNull RequestOptions options) {
		// The cast assumes super.apply returns this builder or a copy of it. A copy keeps the
		// runtime class, so it is still a GlideRequestBuilder.
		return (GlideRequestBuilder) super.apply(options);
	}

	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> typedThumbnail(float sizeMultiplier) {
		return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
	}

	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> typedLoad(@Nullable Object model) {
		return (GlideRequestBuilder) super.load(model);
	}

	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> typedLoad(@Nullable String string) {
		return (GlideRequestBuilder) super.load(string);
	}

	@CheckResult
	@NonNull
	public GlideRequestBuilder<TranscodeType> typedLoad(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequestBuilder) super.load(resourceId);
	}

	@CheckResult
	public GlideRequestBuilder<TranscodeType> copyRequest() {
		// Calls super.clone rather than clone, because clone here forwards to copyRequest and
		// would recurse without end.
		return (GlideRequestBuilder) super.clone();
	}
}
