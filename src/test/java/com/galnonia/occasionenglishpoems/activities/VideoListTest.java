package com.galnonia.occasionenglishpoems.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.AppConfig;

/** The tutorial videos: the list from Storage's data/videos_info.json; a tap opens the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void listLoadsAndTapOpensTheVideo() throws InterruptedException {
        AppConfig.bannerView = null;
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        // The list file is read on its own thread; its result comes back on the main thread.
        for (int i = 0; i < 100 && list.videos.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/videos/haiku_basics", view.getDataString());
    }
}
