/*
 * Shows device and SIM information in two vertical lists. Each list starts with an empty adapter,
 * and a background thread then fills a LiveData field on a ViewModel scoped to the activity.
 * Observers tied to the view's lifecycle pass the loaded data back to the UI.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.Objects;

public class PhoneInfoFragment extends Fragment {

    public ConfigViewModel viewModel;
    public RecyclerView basicInfoList, simList;
    public BasicInfoAdapter basicInfoAdapter;
    public SimInfoAdapter simAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity lets this ViewModel, and any data already loaded into it, be
        // shared by every fragment of the same activity and survive re-creation of this fragment.
        viewModel = new ViewModelProvider(getActivity()).get(ConfigViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        basicInfoList = view.findViewById(R.id.basicInfo);
        basicInfoList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        basicInfoList.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, so the list shows nothing until the observer
        // receives data.
        basicInfoAdapter = new BasicInfoAdapter(getContext(), new ArrayList<>());
        basicInfoList.setAdapter(basicInfoAdapter);
        basicInfoList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ParamObserver basicObserver=new ParamObserver(this, 2);
        Context context = getContext();
        Objects.requireNonNull(viewModel);
        // Basic info is loaded off the main thread and delivered through basicInfo
        new Thread(new InfoLoaderTask(viewModel, context, 1)).start();
        // getViewLifecycleOwner removes the observer when the view is destroyed. Each new view
        // starts a new loader thread and attaches a new observer.
        viewModel.basicInfo.observe(getViewLifecycleOwner(),basicObserver);

        simList = view.findViewById(R.id.simList);
        simList.setHasFixedSize(false);
        LinearLayoutManager sim_layout_manager = new LinearLayoutManager(getContext());
        simList.setLayoutManager(sim_layout_manager);
        simAdapter = new SimInfoAdapter(getContext(), new ArrayList<>());
        simList.setAdapter(simAdapter);
        simList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        SimInfoObserver simObserver=new SimInfoObserver(this);
        Context simContext = getContext();
        Objects.requireNonNull(viewModel);
        // Runs the SIM lookup on its own thread, in the same way as the basic info, with results
        // delivered through simInfo.
        new Thread(new SimInfoTask(viewModel, simContext)).start();
        viewModel.simInfo.observe(getViewLifecycleOwner(),simObserver);
    }
}
