/*
 * Supplies a tab pager with its fragments and titles: getItem builds a new fragment for each
 * position, getCount drops the last tab below API 26, and getPageTitle looks up the string at the
 * same index in tabTitles through the stored context.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import device.info.device.tester.R;

public class CellInfoPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    public static final int[] tabTitles = new int[]{R.string.cell_phone_sim_tab,
            R.string.cell_network_tab,
            R.string.cell_info_tab,
            R.string.carrier_config_tab};
    public final Context context;

    public CellInfoPagerAdapter(final Context context, final FragmentManager fm) {
        // With this behavior only the visible fragment is resumed, while the other pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new PhoneInfoFragment();
            case 1:
                return new CellNetworkFragment();
            case 2:
                return new CellInfoFragment();
            case 3:
                return new ConfigListFragment();
            // Any position outside 0 to 3 falls back to the first tab's fragment.
            default:
                return new PhoneInfoFragment();
        }
    }

    @Override
    public int getCount() {
        // The carrier config tab is only shown on API 26 and above
        if (Build.VERSION.SDK_INT >= 26) {
            return 4;
        } else {
            return 3;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {
        // The position indexes tabTitles directly, so it must be 0 to 3; the pager only asks for
        // positions below getCount, which is at most 2 before API 26.
        return context.getResources().getString(tabTitles[position]);
    }
}
