/*
 * Shows a scrollable list of configuration entries and a parameter count, backed by a ViewModel
 * shared at activity scope. The list starts empty in onViewCreated. On API 26 and above, a
 * background ConfigLoadTask fills the ViewModel, and LiveData observers pass the items and the
 * count back to this fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;

public class ConfigListFragment extends Fragment implements ConfigAdapter.ConfigListener {

    public ConfigAdapter adapter ;
    public RecyclerView recyclerView;
    public ConfigViewModel viewModel;
    public TextView paramCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the ViewModel is scoped to the activity, every fragment of that activity gets
        // the same ConfigViewModel instance, and it outlives the recreation of this fragment's
        // view.
        viewModel = new ViewModelProvider(getActivity()).get(ConfigViewModel.class);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.config_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        paramCountView = view.findViewById(R.id.paramCount);
        recyclerView = view.findViewById(R.id.recyclerView);


        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list, so rows appear only after the items observer
        // delivers data.
        adapter = new ConfigAdapter(getContext(), new ArrayList<>(), this);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // Below API 26 neither the load nor the observers are started, so the list stays empty and
        // the count view is never updated.
        if (Build.VERSION.SDK_INT >= 26) {
            ListObserver itemsObs = new ListObserver(this);
            Context context = getContext();
            // Load the data off the main thread
            new Thread(new ConfigLoadTask(viewModel, context)).start();

            // Both observers are bound to the view lifecycle owner, so they detach when the view
            // is destroyed; a recreated view registers new ones and starts another load.
            viewModel.items.observe(getViewLifecycleOwner(), itemsObs);
            ParamObserver paramsObs = new ParamObserver(this, 1);
            viewModel.paramCount.observe(getViewLifecycleOwner(), paramsObs);
        }
    }

}
