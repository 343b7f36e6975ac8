/*
 * Binds SensorInfo entries to rows and, on a tap, starts SensorsDetailsActivity with each field
 * passed as a String extra, so the details screen reads them with getStringExtra and parses
 * numbers itself. The list is kept as given, not copied, so changes to it show only after the
 * adapter is notified.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;
import device.info.device.tester.UtilityTools.SensorsDetailsActivity;

import java.util.List;

/** The sensor list's rows; a tap opens the sensor's details with its values as String extras. */
public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {
    public final List<SensorInfo> items;
    public final Context context;

    public SensorAdapter(List<SensorInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public SensorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SensorViewHolder(DisplayUtils.inflate(parent, R.layout.sensor_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SensorViewHolder holder, int position) {
        final SensorInfo info = items.get(position);
        holder.icon.setImageResource(info.iconRes);
        holder.name.setText(info.name);
        // E.g. vendor, then the type name, then "Power: 0.5 mA, Resolution: 0.01, Max Range:
        // 20.0", on three lines; floats print in Java's default form.
        holder.specs.setText(info.vendor + "\n" + info.stringType + "\nPower: " + info.power + " mA, Resolution: "
                + info.resolution + ", Max Range: " + info.maxRange);
        // The listener is set on every bind, replacing the one a recycled row had, and captures
        // this position's info, so a tap always opens the sensor the row now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SensorsDetailsActivity.class);
                intent.putExtra("sensorName", info.name);
                intent.putExtra("sensorType", info.stringType);
                // Numbers are turned into text so that every extra has the same type.
                intent.putExtra("version", String.valueOf(info.version));
                intent.putExtra("vendor", info.vendor);
                intent.putExtra("intType", String.valueOf(info.type));
                intent.putExtra("resolution", String.valueOf(info.resolution));
                intent.putExtra("power", String.valueOf(info.power));
                intent.putExtra("maxRange", String.valueOf(info.maxRange));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SensorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView specs;

        public SensorViewHolder(View view) {
            super(view);
            // View ids come from sensor_list_item; an id missing there leaves a null field and a
            // NullPointerException on the first bind.
            icon = view.findViewById(R.id.imgSensorIcon);
            name = view.findViewById(R.id.txtSensorItemName);
            specs = view.findViewById(R.id.txtSensorItemSpecs);
        }
    }
}
