// Stand-in for FirebaseUI Storage's FirebaseImageLoader: Glide loads a StorageReference (i_2) as the bytes of
// its file in the Firebase Storage replacement.
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.i_2;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import tasks.PendingTask;

public final class FirebaseImageLoader implements ModelLoader<i_2, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(i_2 reference, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(reference.path), new DataFetcher<InputStream>() {
            @Override
            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                // The replacement's getBytes completes at once.
                PendingTask<byte[]> task = reference.b(Long.MAX_VALUE);
                if (task.isSuccessful()) {
                    callback.onDataReady(new ByteArrayInputStream(task.getResult()));
                } else {
                    callback.onLoadFailed(new FileNotFoundException("Object does not exist at location: " + reference.path));
                }
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
            }

            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @Override
            public DataSource getDataSource() {
                return DataSource.REMOTE;
            }
        });
    }

    @Override
    public boolean handles(i_2 reference) {
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<i_2, InputStream> {
        @Override
        public ModelLoader<i_2, InputStream> build(MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
