/*
 * Starts with an empty adapter, then runs InfoLoaderTask on a new thread with the ViewModel and
 * the application context. The list is refilled from viewModel.data each time that value changes.
 */
package device.info.device.tester.storage;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.BasicInfoAdapter;
import unnamed.InfoLoaderTask;
import unnamed.StorageViewModel;

/** The storage screen: per volume a header, then its total, available and used size. */
public class StorageInfo extends BaseActivity {
    public StorageViewModel viewModel;
    public BasicInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_info);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView list = findViewById(R.id.storageList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BasicInfoAdapter(this, new ArrayList<>());
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The ViewModel survives a configuration change, but a new loader thread still starts on
        // every onCreate.
        viewModel = new ViewModelProvider(this).get(StorageViewModel.class);
        new Thread(new InfoLoaderTask(viewModel, getApplicationContext(), 2)).start();
        // With this activity as owner, updates are delivered only while it is started and stop on
        // destroy; a value already set arrives once it starts.
        viewModel.data.observe(this, items -> adapter.setItems(items));
    }
}
