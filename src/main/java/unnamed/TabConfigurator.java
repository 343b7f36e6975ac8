/*
 * TabLayoutMediator calls onConfigureTab once per page, and the title is picked by page position
 * from the array chosen at construction.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Labels the tabs of the ViewPager2 screens: kind 6 the CPU screen, kind 7 the apps screen. The
 * screens' own title arrays only give their page counts.
 */
public class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    private static final String[] CPU_TABS = {"CPU Usage", "CPU Info"};
    private static final String[] APPS_TABS = {"Installed Apps", "System Apps"};

    private final String[] titles;

    public TabConfigurator(Object owner, int kind) {
        // Any kind other than 7 gets the CPU titles.
        titles = kind == 7 ? APPS_TABS : CPU_TABS;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Both arrays hold two titles, so a pager with more than two pages throws
        // ArrayIndexOutOfBoundsException.
        tab.setText(titles[position]);
    }
}
