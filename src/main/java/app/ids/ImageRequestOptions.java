/*
 * Glide's RequestOptions is extended so that each option method returns ImageRequestOptions and
 * chains keep this type; every override forwards to the parent and casts the result.
 * ImageRequestManager.setRequestOptions passes any plain RequestOptions through new
 * ImageRequestOptions().apply(...), so the manager's default options are held as this class. The
 * class is final, and so are transform(Transformation...) and decode.
 */
package app.ids;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable{
    @NonNull
    @Override
    @CheckResult
    public ImageRequestOptions clone() {
        // The cast holds only while the parent's clone returns an instance of this class.
        return (ImageRequestOptions) super.clone();
    }

    /**
     * Once the options are locked, the parent rejects further changes unless autoClone is on.
     */
    @NonNull
    @Override
    public ImageRequestOptions lock() {
        // Locks this same instance and returns it.
        return (ImageRequestOptions) super.lock();
    }

    @NonNull
    @Override
    public ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    @NonNull
    @Override
    public ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @NonNull
    @Override
    public ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    @NonNull
    @Override
    public ImageRequestOptions override(int i, int i2) {
        return (ImageRequestOptions) super.override(i, i2);
    }

    @NonNull
    @Override
    public ImageRequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    /**
     * After autoClone the options are also locked, and each later change is made on a copy, so the
     * value returned by every call must be kept.
     */
    @NonNull
    @Override
    public ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @NonNull
    @Override
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public ImageRequestOptions signature(@NonNull Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @NonNull
    @Override
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public ImageRequestOptions centerCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    @NonNull
    @Override
    public ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }

    @NonNull
    @Override
    @SafeVarargs
    public final ImageRequestOptions transform(@NonNull Transformation... transformations) {
        return (ImageRequestOptions) super.transform(transformations);
    }

    @NonNull
    @Override
    public final ImageRequestOptions decode(@NonNull Class cls) {
        return (ImageRequestOptions) super.decode(cls);
    }

    @NonNull
    @Override
    public ImageRequestOptions transform(@NonNull Transformation transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy option) {
        return (ImageRequestOptions) super.downsample(option);
    }

    @NonNull
    @Override
    public ImageRequestOptions useAnimationPool(boolean z) {
        return (ImageRequestOptions) super.useAnimationPool(z);
    }


    /**
     * Copies the options set in o onto this instance; the manager relies on this to turn plain
     * RequestOptions into this class.
     */
    @NonNull
    @Override
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (ImageRequestOptions) super.apply(o);
    }


}
