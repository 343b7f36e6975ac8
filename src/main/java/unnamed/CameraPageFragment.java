/*
 * Shows one camera's rows as inflated label/value views. The camera is picked by the page position
 * stored in the arguments. The rows come from the activity-scoped CameraViewModel, so the page
 * fills in whenever CameraLoadTask posts.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import device.info.device.tester.R;

/** One camera's characteristics, from the activity's CameraViewModel once it is loaded. */
public class CameraPageFragment extends Fragment {

    /**
     * The position goes in the arguments so it survives when the system recreates the fragment.
     */
    public static CameraPageFragment newInstance(int position) {
        CameraPageFragment fragment = new CameraPageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_page, container, false);
        LinearLayout details = root.findViewById(R.id.cameraDetails);
        int position = requireArguments().getInt("position");
        // Scoped to the activity, so every page and the loader share one view model.
        CameraViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        // Tied to the view lifecycle, so the observer stops when the view is destroyed. It also
        // fires at once if the rows are already loaded.
        viewModel.cameras.observe(getViewLifecycleOwner(), cameras -> {
            // Clearing before adding keeps rows from doubling when the list is posted again.
            details.removeAllViews();
            // There may be more pages than loaded cameras if the loader stopped early. Such a page
            // stays empty.
            if (position >= cameras.size()) {
                return;
            }
            for (StringPair row : cameras.get(position)) {
                View item = inflater.inflate(R.layout.hardware_info_list_item, details, false);
                ((TextView) item.findViewById(R.id.tvDeviceName)).setText(row.key + " : ");
                ((TextView) item.findViewById(R.id.txDeviceDesc)).setText(row.value);
                details.addView(item);
            }
        });
        return root;
    }
}
