/*
 * Shows a vertical list of default famous sayings, each row pairing a string with an image at the
 * same index. The strings are read from resources the first time they are needed, and that lazy
 * array gives both the row count and each row's text. A tap on a row opens the detail screen
 * through a per-row click listener. Views found by id are kept in a cache that is filled on lookup
 * and cleared when the view is destroyed.
 */
package app.ui.saying.famous;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;
import app.intro.timer.FamousImages;
import app.base.BaseFragment;

import com.selvario.trot.kimheejae.R;

import com.bumptech.glide.Glide;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public final class DefaultFamousFragment extends BaseFragment {
    /**
     * Kotlin property metadata for the lazily delegated saying array, set up once in the static
     * block.
     */
    public static final KProperty[] $$delegatedProperties;
    public static final Companion Companion = new Companion(null);
    public static final String TAG;
    /**
     * Caches views by id for the current view hierarchy; it is created on first lookup and emptied
     * in onDestroyView.
     */
    public HashMap _$_findViewCache;
    public final FamousAdapter adapter = new FamousAdapter();
    /**
     * Resolved on first access, which reads resources and so needs the fragment attached. The
     * first access normally comes when the list asks for its item count.
     */
    public final Lazy famousArray$delegate = LazyKt.lazy(new FamousArrayLoader());

    public final class FamousAdapter extends RecyclerView.Adapter<FamousAdapter.FamousViewHolder> {
        final DefaultFamousFragment fragment = DefaultFamousFragment.this;

        @Override
        public final int getItemCount() {
            Lazy famousArray = DefaultFamousFragment.this.famousArray$delegate;
            // The row count is the length of the resource array, so an empty array shows an empty
            // list.
            return ((String[]) famousArray.getValue()).length;
        }

        @Override
        public final void onBindViewHolder(FamousViewHolder holder, int position) {
            Lazy famousArray = DefaultFamousFragment.this.famousArray$delegate;
            // The position indexes both the string array and FamousImages.imageIds, so the image
            // array must have at least as many entries as the string array.
            String str = ((String[]) famousArray.getValue())[position];
            // A new listener is attached on every bind, so a recycled row always carries the
            // position and text of its current item.
            holder.itemView.setOnClickListener(new FamousItemClickListener(this, position, str));
            ImageView imageView = holder.imageView;
            Glide.with(imageView.getContext()).load(FamousImages.imageIds[position]).into(imageView);
            holder.nameView.setText(str);
        }

        @Override
        public final FamousViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_famous_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "layoutInflater.inflate(R…mous_item, parent, false)");
            // The layout is inflated with attachToRoot false because the RecyclerView attaches the
            // row itself.
            return new FamousViewHolder(inflate);
        }

        public FamousAdapter() {
        }

        public final class FamousViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public final TextView nameView;

            public FamousViewHolder(View view) {
                super(view);
                // Both child views are found once here and kept, so binding does no further
                // lookups.
                TextView textView = (TextView) view.findViewById(ViewIds.nameTextView);
                Intrinsics.checkExpressionValueIsNotNull(textView, "view.nameTextView");
                this.nameView = textView;
                ImageView imageView = (ImageView) view.findViewById(ViewIds.famousImageView);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "view.famousImageView");
                this.imageView = imageView;
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    // Lazily loads the default famous sayings from resources.
    final class FamousArrayLoader extends Lambda<String[]> implements Function0<String[]> {
        FamousArrayLoader() {
            super(0);
        }

        @Override
        public final String[] invoke() {
            // The array is read only once; later reads of the lazy value return this same
            // instance.
            return DefaultFamousFragment.this.getResources().getStringArray(R.array.array_default_famous);
        }
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DefaultFamousFragment.class), "defaultFamousArray", "getDefaultFamousArray()[Ljava/lang/String;");
        Reflection.property1(reference);
        properties[0] = reference;
        $$delegatedProperties = properties;
        // The simple class name serves as the log tag for this fragment and for the row click
        // listener.
        String simpleName = DefaultFamousFragment.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "DefaultFamousFragment::class.java.simpleName");
        TAG = simpleName;
    }

    @Override
    public void clearViews() {
        // Only empties the cache; the map itself is kept for the next view hierarchy.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        // A null result is stored too. Because a stored null reads back as a miss, the next call
        // for that id searches the view again.
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView has returned a view, or after it is destroyed, lookups return
            // null and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is wired here rather than in onCreateView, because the cache lookup needs
        // getView, which is only set after onCreateView returns.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_famous_default, container, false);
    }

    @Override
    public void setArguments(Bundle args) {
        // A non-null bundle is only logged; nothing from it is stored.
        if (args != null) {
            Log.d(TAG, "setArguments");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the cache is cleared to keep
        // later lookups from returning them.
        clearViews();
    }
}
