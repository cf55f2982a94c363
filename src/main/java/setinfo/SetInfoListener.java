package setinfo;

import com.galnonia.occasionenglishpoems.activities.MainActivity;
import com.galnonia.occasionenglishpoems.models.IdRange;

import com.google.firebase.database.DataSnapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * setInfo/&lt;key&gt; read (kind 1): its minId and maxId become the range both picture rows start from
 * at random; without an entry the rows take the first or last pictures.
 */
public final class SetInfoListener implements OnSuccessListener<DataSnapshot> {
    public final MainActivity activity;
    public final int kind;
    public final Task task;

    public SetInfoListener(MainActivity activity, int kind, Task task) {
        this.activity = activity;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void onSuccess(DataSnapshot snapshot) {
        IdRange range = snapshot == null ? null : snapshot.getValue(IdRange.class);
        activity.loadImageSetOne(range);
        activity.loadImageSetTwo(range);
    }
}
