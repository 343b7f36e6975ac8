package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The installed-apps page. The CPU screen names it only as a page it never reaches; the apps
 * screen's list lives with that screen.
 */
public class InstalledAppsFragment extends Fragment {
}
