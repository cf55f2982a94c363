/*
 * Binds each AlarmModel in alarms to an item_alarm row that shows its AM/PM time and an on/off
 * label coloured to match. Each Holder listens to both the whole row and the options label. Both
 * report through clickListener with the row's current position and the raw list element, so the
 * receiver tells them apart by the view it is given.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.occasionenglishpoems.R;
import com.galnonia.occasionenglishpoems.models.AlarmModel;

import java.util.ArrayList;

/** The saved reminder times; a tap on a row or on its options label goes to clickListener. */
public final class AlarmsAdapter extends RecyclerView.Adapter<AlarmsAdapter.Holder> {
    public final Context context;
    /**
     * Raw list whose elements are cast to AlarmModel at bind time. A null list shows zero rows
     * rather than failing.
     */
    public final ArrayList alarms;
    public ItemClickListener clickListener;

    public AlarmsAdapter(Context context, ArrayList alarms) {
        this.context = context;
        this.alarms = alarms;
    }

    @Override
    public int getItemCount() {
        return alarms == null ? 0 : alarms.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_alarm, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AlarmModel alarm = (AlarmModel) alarms.get(position);
        holder.time.setText(alarm.getAlarmTimeAM_PM());
        // The text and the colour come from the same isAlarmOn test, so a recycled row never keeps
        // the other state's colour.
        holder.state.setText(alarm.isAlarmOn() ? R.string.alarm_state_on : R.string.alarm_state_off);
        holder.state.setTextColor(ContextCompat.getColor(context, alarm.isAlarmOn() ? R.color.alarm_on : R.color.alarm_off));
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView time;
        final TextView state;

        Holder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_alarm_time);
            state = view.findViewById(R.id.tv_alarm_state);
            view.setOnClickListener(this);
            view.findViewById(R.id.tv_edit_alarm_options).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not captured at bind time, so it follows inserts
            // and removals. NO_POSITION, seen while a row is being removed or rebound, drops the
            // tap.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, position, alarms.get(position));
            }
        }
    }
}
