package com.galnonia.occasionenglishpoems.scheduling;

import android.content.Context;

import com.galnonia.occasionenglishpoems.models.Poem;

import java.util.ArrayList;

import app.callbacks.DataLoadCallback;
import app.dispatch.DispatchHandler;

/** The daily reminder: loads one unread poem; DataLoadCallback kind 2 shows it and closes the database. */
public final class DailyLocalReminderWorker {
    public final Context context;
    public ArrayList quotes;
    public Poem quote;
    public DispatchHandler dispatchHandler;

    public DailyLocalReminderWorker(Context context) {
        this.context = context;
    }

    public void doWork() {
        dispatchHandler = new DispatchHandler(context);
        dispatchHandler.dispatchIntCallback(1, new DataLoadCallback(2, this));
    }
}
