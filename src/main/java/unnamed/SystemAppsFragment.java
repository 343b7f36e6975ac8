/*
 * Only the systemApps() answer differs; everything else is inherited from InstalledAppsFragment.
 */
package unnamed;

/** The "System Apps" page: the apps with FLAG_SYSTEM, listed and opened as on the installed page. */
public class SystemAppsFragment extends InstalledAppsFragment {
    @Override
    public boolean systemApps() {
        return true;
    }
}
