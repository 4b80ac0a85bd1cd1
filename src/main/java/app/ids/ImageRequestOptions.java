package app.ids;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import c.c.a.f_2;
import c.c.a.n.m_2;
import c.c.a.n.o_2;
import c.c.a.n.t;
import c.c.a.n.v.k_2;
import c.c.a.n.x.c.l_2;
import c.c.a.r.a;
import c.c.a.r.e_2;

/**
 * Every override narrows its return type to this class, so chained calls keep ImageRequestOptions
 * without casts at the call site.
 */
public final class ImageRequestOptions extends e_2 implements Cloneable{
    @NonNull
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // The cast holds only while c_5() returns an instance of this class.
        return (ImageRequestOptions) super.c_5();
    }

    @NonNull
    @Override
    public ImageRequestOptions i() {
        // Sets w on this same instance and returns it, rather than delegating to the parent.
        this.w = true;
        return this;
    }

    @NonNull
    @Override
    public ImageRequestOptions j() {
        return (ImageRequestOptions) super.j();
    }

    @NonNull
    @Override
    public ImageRequestOptions k() {
        return (ImageRequestOptions) super.k();
    }

    @NonNull
    @Override
    public ImageRequestOptions l() {
        return (ImageRequestOptions) super.l();
    }

    @NonNull
    @Override
    public ImageRequestOptions n(int i, int i2) {
        return (ImageRequestOptions) super.n(i, i2);
    }

    @NonNull
    @Override
    public ImageRequestOptions q(@NonNull o_2 option, @NonNull Object value) {
        return (ImageRequestOptions) super.q(option, value);
    }

    @NonNull
    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @NonNull
    @Override
    public ImageRequestOptions c_5() {
        return (ImageRequestOptions) super.c_5();
    }

    @NonNull
    @Override
    public ImageRequestOptions e(@NonNull k_2 strategy) {
        return (ImageRequestOptions) super.e(strategy);
    }

    @NonNull
    @Override
    public ImageRequestOptions r(@NonNull m_2 key) {
        return (ImageRequestOptions) super.r(key);
    }

    @NonNull
    @Override
    public ImageRequestOptions o(@NonNull f_2 priority) {
        return (ImageRequestOptions) super.o(priority);
    }

    @NonNull
    @Override
    public ImageRequestOptions g() {
        return (ImageRequestOptions) super.g();
    }

    @NonNull
    @Override
    public ImageRequestOptions s(boolean flag) {
        return (ImageRequestOptions) super.s(flag);
    }

    @NonNull
    @Override
    @SafeVarargs
    public final ImageRequestOptions x(@NonNull t... transformations) {
        return (ImageRequestOptions) super.x(transformations);
    }

    @NonNull
    @Override
    public final ImageRequestOptions d(@NonNull Class cls) {
        return (ImageRequestOptions) super.d(cls);
    }

    @NonNull
    @Override
    public ImageRequestOptions t(@NonNull t transformation) {
        // Calls u with true rather than super.t, so the second argument is fixed here.
        return (ImageRequestOptions) u(transformation, true);
    }

    @NonNull
    @Override
    public ImageRequestOptions f(@NonNull l_2 option) {
        return (ImageRequestOptions) super.f(option);
    }

    @NonNull
    @Override
    public ImageRequestOptions y(boolean z) {
        return (ImageRequestOptions) super.y(z);
    }


    @NonNull
    @Override
    public ImageRequestOptions a(@NonNull a<?> o) {
        return (ImageRequestOptions) super.a(o);
    }


}
