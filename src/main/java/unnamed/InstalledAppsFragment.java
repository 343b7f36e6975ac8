/*
 * When the view is created, the fragment asks the PackageManager for installed apps and keeps
 * those whose FLAG_SYSTEM matches systemApps(). It caches their labels by package name, sorts the
 * apps by label and hands the list to the inner AppAdapter. Overriding systemApps switches both
 * the filter and the stored type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;
import device.info.device.tester.apps.UninstallerAppDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "Installed Apps" page: the apps without FLAG_SYSTEM, by label. Tapping one stores its label
 * and type under "PerMans" for the permissions screen and opens its details.
 */
public class InstalledAppsFragment extends Fragment {
    /**
     * apps and labels are filled in onViewCreated. Every entry in apps has a label keyed by its
     * package name, which the sort, the binding and openApp all read.
     */
    public final List<ApplicationInfo> apps = new ArrayList<>();
    public final Map<String, String> labels = new HashMap<>();
    public PackageManager packageManager;

    /** True on the System Apps page. */
    public boolean systemApps() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        packageManager = requireContext().getPackageManager();
        // apps is cleared so that recreating the view does not duplicate rows. labels is not
        // cleared, but it is only looked up for apps in the current list.
        apps.clear();
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            // This compares whether the flag is present with systemApps(): false keeps apps
            // without FLAG_SYSTEM, and true keeps only apps that have it.
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == systemApps()) {
                apps.add(app);
                // String.valueOf turns the CharSequence label into a String; a null label would
                // become the text "null".
                labels.put(app.packageName, String.valueOf(packageManager.getApplicationLabel(app)));
            }
        }
        // The sort ignores case, so "camera" comes before "Clock".
        apps.sort((a, b) -> labels.get(a.packageName).compareToIgnoreCase(labels.get(b.packageName)));
        RecyclerView list = view.findViewById(R.id.infoList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        // The adapter is attached only after the list is filled and sorted, so the first layout
        // shows the final order.
        list.setAdapter(new AppAdapter());
    }

    public void openApp(ApplicationInfo app) {
        String name = app.packageName;
        // For a package pkg this writes "pkg_label" and "pkg_type", where the type is 1 on the
        // System Apps page and 0 otherwise. apply updates the in-memory preferences at once, so
        // the next screen sees them even before the disk write ends.
        requireContext().getSharedPreferences("PerMans", Context.MODE_PRIVATE).edit()
                .putString(name + "_label", labels.get(name))
                .putInt(name + "_type", systemApps() ? 1 : 0)
                .apply();
        // The details screen gets the package under the "package_name" extra.
        startActivity(new Intent(getActivity(), UninstallerAppDetailsActivity.class).putExtra("package_name", name));
    }

    public class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            ApplicationInfo app = apps.get(position);
            // The icon is loaded again on every bind, on the main thread.
            holder.icon.setImageDrawable(packageManager.getApplicationIcon(app));
            holder.label.setText(labels.get(app.packageName));
            holder.packageName.setText(app.packageName);
            // A new listener is set on each bind, so a recycled row always opens the app it now
            // shows.
            holder.itemView.setOnClickListener(v -> openApp(app));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }

    /**
     * The holder caches the three views that app_list_item must contain.
     */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final TextView packageName;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgAppIcon);
            label = view.findViewById(R.id.txtAppLabel);
            packageName = view.findViewById(R.id.txtAppPackage);
        }
    }
}
