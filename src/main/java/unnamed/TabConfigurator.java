package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Labels the tabs of a ViewPager2 screen; kind 6 is the CPU screen, kind 7 the apps screen. */
public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    private static final String[] CPU_TITLES = {"CPU Usage", "CPU Info"};
    private static final String[] APPS_TITLES = {"Installed Apps", "System Apps"};

    public final Object owner;
    public final int kind;

    public TabConfigurator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText((kind == 6 ? CPU_TITLES : APPS_TITLES)[position]);
    }
}
