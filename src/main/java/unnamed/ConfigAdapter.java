/*
 * Binds carrier config key/value rows into a RecyclerView, reusing BasicInfoAdapter's holder and
 * the hardware info row layout. The adapter owns its own list of rows; setItems swaps the whole
 * list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.List;

/** Shows the carrier config keys with their values. */
public class ConfigAdapter extends RecyclerView.Adapter<BasicInfoAdapter.Holder> {

    /** The list's owner; the rows ask nothing of it yet. */
    public interface ConfigListener {
    }

    public final Context context;
    public final List<StringPair> items;
    public final ConfigListener listener;

    public ConfigAdapter(Context context, List<StringPair> items, ConfigListener listener) {
        this.context = context;
        // The rows are copied, so later changes to the caller's list do not reach the adapter; a
        // null list throws here.
        this.items = new ArrayList<>(items);
        this.listener = listener;
    }

    /**
     * A null list leaves the adapter empty; notifyDataSetChanged redraws every row because no diff
     * is worked out.
     */
    public void setItems(List<StringPair> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BasicInfoAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        return new BasicInfoAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.hardware_info_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BasicInfoAdapter.Holder holder, int position) {
        holder.label.setText(items.get(position).key);
        holder.value.setText(items.get(position).value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
