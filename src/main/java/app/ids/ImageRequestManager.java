package app.ids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Bitmap> asBitmap() {
        // Starts a Bitmap builder (through as below) and applies the Bitmap decode options on top.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder as(@NonNull Class resourceClass) {
        // Each call makes a fresh builder bound to this manager, so builders are never shared
        // between requests.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Wraps options that are not already {@link ImageRequestOptions} before applying them.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // After this check super.setRequestOptions only ever receives an ImageRequestOptions.
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return asDrawable().load(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable Object model) {
        ImageRequestBuilder<Drawable> builder = asDrawable();
        // load changes and returns this same builder, so its result can be dropped.
        builder.load(model);
        return builder;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable String string) {
        ImageRequestBuilder<Drawable> builder = asDrawable();
        // set the model on the builder
        builder.load(string);
        return builder;
    }
}
