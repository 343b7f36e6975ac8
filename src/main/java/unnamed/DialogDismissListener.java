/*
 * Click listener that closes the AlertDialog given at construction whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import device.info.device.tester.HomeMainActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(HomeMainActivity home, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
