/*
 * Opens packageName's store listing through the market scheme and, when no activity can handle
 * that scheme, through the web store address, then dismisses the dialog. The activity, dialog and
 * package name are fixed at construction and used only by onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import device.info.device.tester.HomeMainActivity;

/** The update dialog's UPDATE button: opens the app's store page and dismisses the dialog. */
public class UpdateClickListener implements View.OnClickListener {
    public final HomeMainActivity home;
    public final AlertDialog dialog;
    public final String packageName;

    public UpdateClickListener(HomeMainActivity home, AlertDialog alertDialog, String packageName) {
        this.home = home;
        this.dialog = alertDialog;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        try {
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            home.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Reached only after one of the two launches returns without throwing.
        dialog.dismiss();
    }
}
