package base;

import android.content.Context;

import utils.AppConfig;

/** Start-up work run off the main thread: kind 4 starts the Mobile Ads SDK. */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppConfig.initAds(context);
    }
}
