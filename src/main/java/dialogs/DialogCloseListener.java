package dialogs;

import android.app.Dialog;
import android.view.View;

import com.galnonia.occasionenglishpoems.activities.OnlinePhotosListActivity;

/** Closes a dialog. Kind 3: the choice dialog of an online photo, which also ends the list's loading state. */
public final class DialogCloseListener implements View.OnClickListener {
    public final Object host;
    public final int kind;
    public final Dialog dialog;

    public DialogCloseListener(Object host, int kind, Dialog dialog) {
        this.host = host;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (kind == 3) {
            ((OnlinePhotosListActivity) host).showLoading(false);
        }
    }
}
