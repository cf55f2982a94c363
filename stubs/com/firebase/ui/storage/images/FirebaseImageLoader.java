// Stand-in for FirebaseUI Storage's FirebaseImageLoader: Glide loads a StorageReference as the bytes of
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
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import com.google.android.gms.tasks.Task;

public final class FirebaseImageLoader implements ModelLoader<StorageReference, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(StorageReference reference, int width, int height, Options options) {
        return new LoadData<>(new ObjectKey(reference.path), new DataFetcher<InputStream>() {
            @Override
            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                // The replacement's getBytes completes at once.
                Task<byte[]> task = reference.getBytes(Long.MAX_VALUE);
                if (task.isSuccessful()) {
                    callback.onDataReady(new ByteArrayInputStream(task.getResult()));
                } else {
                    callback.onLoadFailed(new FileNotFoundException("Object does not exist at location: " + reference.path));
                }
            }

            @Override
            public void cleanup() {
            }

            // Does nothing here, while FirebaseUI's fetcher cancels its running stream download.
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
    public boolean handles(StorageReference reference) {
        return true;
    }

    public static final class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @Override
        public ModelLoader<StorageReference, InputStream> build(MultiModelLoaderFactory factory) {
            return new FirebaseImageLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
