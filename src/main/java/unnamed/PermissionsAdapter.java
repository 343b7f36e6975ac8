/*
 * Builds one list row per requested permission, asking PackageManager for the permission's text
 * and for the package's grant state each time a row is bound.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import device.info.device.tester.R;

import java.util.ArrayList;

/** The permissions a package requests: name, system label and description, and whether it holds it. */
public class PermissionsAdapter extends ArrayAdapter<String> {
    public final String packageName;
    public final PackageManager packageManager;

    public PermissionsAdapter(Context context, ArrayList<String> permissions, String packageName) {
        super(context, R.layout.permission_list_item, permissions);
        this.packageName = packageName;
        this.packageManager = context.getPackageManager();
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        // Rows are recycled: an old view is reused and all three fields below are overwritten, so
        // none keeps a previous permission's text.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.permission_list_item, parent, false);
        }
        String permission = getItem(position);
        ((TextView) view.findViewById(R.id.txtPermName)).setText(permission);
        String description = "";
        try {
            PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
            CharSequence text = info.loadDescription(packageManager);
            // The label comes first, and the description follows on its own line only when the
            // system has one; when loadDescription returns null the row shows the label alone.
            description = info.loadLabel(packageManager) + (text == null ? "" : "\n" + text);
        } catch (PackageManager.NameNotFoundException e) {
            // A permission the system does not define (an app's own, or an older name) has no text.
        }
        ((TextView) view.findViewById(R.id.txtPermDesc)).setText(description);
        // The grant is checked for the package named in the constructor, not for this app.
        boolean granted = packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED;
        TextView state = view.findViewById(R.id.txtPermGranted);
        state.setText(granted ? "Granted" : "Not granted");
        // Two fixed ARGB colours, one per state.
        state.setTextColor(granted ? 0xFF2E7D32 : 0xFFC62828);
        return view;
    }
}
