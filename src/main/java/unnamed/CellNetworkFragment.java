/*
 * A tab fragment that shows rows from the activity-scoped ConfigViewModel in a RecyclerView. When
 * its view is created it starts a TelephonyInfoTask of the type taskType returns on a new thread.
 * It then observes the LiveData that rows returns and passes each update to the adapter.
 * Subclasses override both methods to show a different set of rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;

/** The Network tab: the rows TelephonyInfoTask type 0 computes, per SIM slot. */
public class CellNetworkFragment extends Fragment {
    public ConfigViewModel viewModel;
    public BasicInfoAdapter adapter;

    /** The TelephonyInfoTask type this tab runs. */
    public int taskType() {
        return 0;
    }

    public LiveData<ArrayList<InfoItem>> rows() {
        return viewModel.infoItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so both tabs and their tasks share one view model.
        viewModel = new ViewModelProvider(requireActivity()).get(ConfigViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.infoList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, and the rows arrive through the observer below.
        adapter = new BasicInfoAdapter(getContext(), new ArrayList<>());
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The application context keeps the task from holding the activity. A new thread starts
        // each time the view is recreated.
        new Thread(new TelephonyInfoTask(viewModel, requireContext().getApplicationContext(), taskType())).start();
        // Each posted list replaces the adapter's rows in full.
        rows().observe(getViewLifecycleOwner(), items -> adapter.setItems(items));
    }
}
