/*
 * Glide module that lets Glide turn a Firebase StorageReference into an image stream.
 */
package com.galnonia.occasionenglishpoems;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

/** Lets Glide load Firebase Storage references (the "more apps" icons); named in the manifest. */
public final class StorageImageModule implements GlideModule {

    /**
     * Glide's default options are kept, and nothing on the builder is changed.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // append places the Firebase loader after Glide's built-in loaders, so only
        // StorageReference models go through it.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
