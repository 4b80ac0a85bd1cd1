package app.ids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.c.a.c_2;
import c.c.a.j_2;
import c.c.a.o.h_2;
import c.c.a.o.m_2;
import c.c.a.r.e_2;

public class ImageRequestManager extends j_2 {

    public ImageRequestManager(@NonNull c_2 glide, @NonNull h_2 lifecycle,
                               @NonNull m_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Bitmap> i() {
        // Starts a Bitmap builder and applies the options held in j_2.l on top.
        return (ImageRequestBuilder<Bitmap>) h(Bitmap.class).A_2(j_2.l);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder h(@NonNull Class resourceClass) {
        // Each call makes a fresh builder bound to this manager, so builders are never shared
        // between requests.
        return new ImageRequestBuilder<>(a_4, this, resourceClass, b);
    }

    /**
     * Wraps options that are not already {@link ImageRequestOptions} before applying them.
     */
    @Override
    public void q(@NonNull e_2 requestOptions) {
        // After this check super.q only ever receives an ImageRequestOptions.
        if (!(requestOptions instanceof ImageRequestOptions)) {
            ImageRequestOptions wrapped = new ImageRequestOptions();
            requestOptions = wrapped.a(requestOptions);
        }
        super.q(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> j() {
        return (ImageRequestBuilder<Drawable>) super.j();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> l(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) j().F(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> m(@Nullable Object model) {
        ImageRequestBuilder<Drawable> builder = j();
        // G changes and returns this same builder, so its result can be dropped.
        builder.G(model);
        return builder;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> n(@Nullable String string) {
        ImageRequestBuilder<Drawable> builder = j();
        // set the model directly on the builder
        builder.I = string;
        builder.L = true;
        return builder;
    }
}
