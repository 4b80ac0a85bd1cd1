/*
 * Registers a Firebase loader with Glide when Glide builds its registry, so a StorageReference can
 * be loaded as an image that Glide fetches as an InputStream and decodes.
 */
package com.selvario.trot;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/**
 * Lets Glide load images from Firebase Storage references.
 */
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append adds the factory after Glide's built-in loaders instead of replacing any of them.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
