/*
 * Shows a list of DetailItem entries, one row per item with its title, value and help text; rows
 * hold no listeners, and the list is read directly, not copied.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.List;

/** The sensor details' rows: title, value and help text. */
public class SensorDetailAdapter extends RecyclerView.Adapter<SensorDetailAdapter.DetailViewHolder> {
    public final List<DetailItem> items;
    public final Context context;

    public SensorDetailAdapter(List<DetailItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from sensor_detail_list_item, whose ids the holder looks up once.
        return new DetailViewHolder(DisplayUtils.inflate(parent, R.layout.sensor_detail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // Binding overwrites all three texts, so a recycled row keeps nothing of the item it
        // showed before.
        DetailItem item = items.get(position);
        holder.title.setText(item.title);
        holder.value.setText(item.value);
        holder.description.setText(item.description);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final TextView description;

        public DetailViewHolder(View view) {
            super(view);
            // The holder caches the three views so that binding skips findViewById.
            title = view.findViewById(R.id.tvDeviceName);
            value = view.findViewById(R.id.txDeviceDesc);
            description = view.findViewById(R.id.txtDetailHelp);
        }
    }
}
