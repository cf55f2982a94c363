package cache;

import com.bumptech.glide.Glide;

/** Clears Glide's disk cache, which Glide allows only off the main thread. */
public final class DiskCacheClearer extends Thread {
    public final Glide glide;

    public DiskCacheClearer(Glide glide) {
        this.glide = glide;
    }

    @Override
    public void run() {
        glide.clearDiskCache();
    }
}
