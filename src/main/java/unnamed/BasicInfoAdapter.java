/*
 * A RecyclerView adapter over its own copy of InfoItem rows. setItems replaces the copy and
 * redraws everything. Each bind writes the label, the value joined with its unit, and a background
 * chosen by the row type into the hardware_info_list_item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.List;

/** Shows InfoItem rows: label, then value and unit; a header row (type 1) is shaded. */
public class BasicInfoAdapter extends RecyclerView.Adapter<BasicInfoAdapter.Holder> {
    public final Context context;
    public final List<InfoItem> items;

    public BasicInfoAdapter(Context context, List<InfoItem> items) {
        this.context = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
    }

    public void setItems(List<InfoItem> newItems) {
        // Clears first, so a null argument leaves the list empty instead of keeping the old rows.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // A full refresh, since the new rows are not diffed against the old ones.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hardware_info_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        InfoItem item = items.get(position);
        holder.label.setText(item.label);
        // Example: value "4" with unit "GB" shows "4 GB", and an empty unit shows just "4".
        holder.value.setText(item.unit.isEmpty() ? item.value : item.value + " " + item.unit);
        // Rows that are not headers get colour 0, which is transparent. This also clears the
        // shading on a recycled view that last showed a header.
        holder.itemView.setBackgroundColor(item.type == 1 ? 0xFFBBDEFB : 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView value;

        public Holder(View view) {
            super(view);
            label = view.findViewById(R.id.tvDeviceName);
            value = view.findViewById(R.id.txDeviceDesc);
        }
    }
}
