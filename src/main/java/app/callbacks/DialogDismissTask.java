package app.callbacks;

import android.app.Dialog;

import utils.AppUtils;

/** Closes a dialog later, e.g. the credit dialog once the source screen has opened. */
public final class DialogDismissTask implements Runnable {
    public final Dialog dialog;

    public DialogDismissTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppUtils.dismissDialog(dialog);
    }
}
