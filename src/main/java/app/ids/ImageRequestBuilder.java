/*
 * Glide's RequestBuilder is extended so that every fluent option method returns
 * ImageRequestBuilder, which keeps the subtype through a chain such as
 * load(...).centerCrop().override(...). Each override only forwards to the parent and casts its
 * result, and the class holds no state of its own. ImageRequestManager.as creates these builders
 * with its Glide instance, itself and its context, and the manager's asDrawable, asBitmap and load
 * methods all start from there. withStrategy is the only added method and is an alias of
 * diskCacheStrategy.
 */
package app.ids;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each cast below assumes the parent returns this builder or a copy of it with the same runtime
 * class; if the parent returned another builder type, the cast would throw ClassCastException.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * requestManager is the manager the request is tied to, and transcodeClass is the resource
     * type the request finally yields, such as Drawable or Bitmap.
     */
    public ImageRequestBuilder(@NonNull Glide glide, RequestManager requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> targetListener) {
        // listeners are collected lazily; a null listener is ignored. Duplicates are not filtered.
        return (ImageRequestBuilder<TranscodeType>) super.addListener(targetListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // store the model and mark it as set, even when the model is null
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> load(@Nullable String string) {
        // store the model and mark it as set
        return (ImageRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Merges the given options into those already on this builder, so values set earlier can be
     * replaced by ones in requestOptions.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class cls) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(cls);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy option) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(option);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> circleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.fitCenter();
    }

    /**
     * i is the target width and i2 the height in pixels; for example, override(200, 100) asks for
     * an image sized 200 by 100 rather than sized for the view.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> override(int i, int i2) {
        return (ImageRequestBuilder<TranscodeType>) super.override(i, i2);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Option and value are raw here, so a value of the wrong type for the option is not caught at
     * compile time.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> set(@NonNull Option option, @NonNull Object value) {
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * The key becomes part of the cache key, so a new key makes a later load miss entries cached
     * under the old one.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> signature(@NonNull Key key) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Only the memory cache is affected; disk caching still follows diskCacheStrategy.
     */
    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(flag);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation[] transformations) {
        // Takes an array rather than varargs, unlike ImageRequestOptions.transform.
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean z) {
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(z);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> withStrategy(@NonNull DiskCacheStrategy strategy) {
        // Same as diskCacheStrategy(strategy), under a readable name for callers.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }
}
