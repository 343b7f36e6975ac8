/*
 * The callback contract that PermissionHelper uses. Implementations must supply both branches, and
 * onDenied also receives a Context and the list of refused permissions.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/** What to do once PermissionHelper knows whether a permission was granted. */
public abstract class InfoTask {

    public abstract void onGranted();

    /** denied holds the permissions that were refused. */
    public abstract void onDenied(Context context, ArrayList<String> denied);
}
