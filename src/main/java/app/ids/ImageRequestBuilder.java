package app.ids;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.c.a.c_2;
import c.c.a.f_2;
import c.c.a.i_2;
import c.c.a.j_2;
import c.c.a.n.m_2;
import c.c.a.n.o_2;
import c.c.a.n.t;
import c.c.a.n.v.k_2;
import c.c.a.n.x.c.l_2;
import c.c.a.r.a;
import c.c.a.r.d_2;

import java.util.ArrayList;

/**
 * Overrides narrow return types to this builder so chained calls stay typed; each cast holds only
 * while the parent returns an instance of this class.
 */
public class ImageRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(@NonNull c_2 glide, j_2 requestManager,
                               @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> z(@Nullable d_2 targetListener) {
        // listeners are collected lazily; a null listener is ignored
        if (targetListener != null) {
            // J stays null until the first non-null listener arrives, so readers of J must handle
            // null.
            if (J == null) {
                J = new ArrayList<>();
            }
            // Duplicates are not filtered; adding the same listener twice stores it twice.
            J.add(targetListener);
        }
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> G(@Nullable Object model) {
        // store the model and mark it as set
        I = model;
        // L is set even when the model is null, so a null model still counts as set.
        L = true;
        return this;
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> A_2(@NonNull a requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.A_2(requestOptions);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> F(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.F(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> H(@Nullable String string) {
        // store the model and mark it as set
        I = string;
        // Same steps as G; keep both in step if model handling changes.
        L = true;
        return this;
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> e(@NonNull k_2 strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> c_5() {
        return (ImageRequestBuilder<TranscodeType>) super.c_5();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> a(@NonNull a requestOptions) {
        // Delegates to A_2, not super.a, so a() and A_2() behave the same here.
        return (ImageRequestBuilder<TranscodeType>) super.A_2(requestOptions);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> d(@NonNull Class cls) {
        return (ImageRequestBuilder<TranscodeType>) super.d(cls);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> f(@NonNull l_2 option) {
        return (ImageRequestBuilder<TranscodeType>) super.f(option);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> g() {
        return (ImageRequestBuilder<TranscodeType>) super.g();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> j() {
        return (ImageRequestBuilder<TranscodeType>) super.j();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> k() {
        return (ImageRequestBuilder<TranscodeType>) super.k();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> l() {
        return (ImageRequestBuilder<TranscodeType>) super.l();
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> n(int i, int i2) {
        return (ImageRequestBuilder<TranscodeType>) super.n(i, i2);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> o(@NonNull f_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.o(priority);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> q(@NonNull o_2 option, @NonNull Object value) {
        return (ImageRequestBuilder<TranscodeType>) super.q(option, value);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> r(@NonNull m_2 key) {
        return (ImageRequestBuilder<TranscodeType>) super.r(key);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> s(boolean flag) {
        return (ImageRequestBuilder<TranscodeType>) super.s(flag);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> t(@NonNull t transformation) {
        // Calls u with true rather than the parent's t.
        return (ImageRequestBuilder<TranscodeType>) u(transformation, true);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> x(@NonNull t[] transformations) {
        // Takes an array rather than varargs, unlike ImageRequestOptions.x.
        return (ImageRequestBuilder<TranscodeType>) super.x(transformations);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> y(boolean z) {
        return (ImageRequestBuilder<TranscodeType>) super.y(z);
    }

    @NonNull
    @CheckResult
    public ImageRequestBuilder<TranscodeType> withStrategy(@NonNull k_2 strategy) {
        // Same as e(strategy), under a readable name for callers.
        return (ImageRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the c_5() copy, so clone and c_5 share one path.
        return c_5();
    }
}
