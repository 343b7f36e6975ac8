/*
 * Fields hold the layout, title, question and result key, and subclasses replace them in instance
 * initialisers before onCreate reads them. The Yes/No cards and the buttons of the dialog that
 * back opens all end in verdict. verdict stores the answer under resultKey as true or false, then
 * finishes.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;

/**
 * Shows one line of text at several sizes; the tester answers whether all of it can be read,
 * through the yes/no cards or the back dialog. The vibration test is this screen with its own
 * layout, question and result key.
 */
public class TextTestActivity extends BaseActivity {
    public Dialog dialog;
    public ActivityHelper helper;
    public int layout = R.layout.activity_test_text;
    public String testName = "Text Reading Test";
    public String question = "Can you read the text?";
    public String resultKey = "deviceTestTextReading";

    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(testName);
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText(question);
        dialog.findViewById(R.id.buttonYES).setOnClickListener(v -> verdict(true));
        dialog.findViewById(R.id.buttonNO).setOnClickListener(v -> verdict(false));
    }

    public void verdict(boolean passed) {
        // The cards call verdict without back ever being pressed, so dialog may still be null
        // here.
        if (dialog != null) {
            dialog.dismiss();
        }
        helper.saveToSharedPreference(resultKey, passed);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the field rather than a fixed resource so subclasses can supply their own layout;
        // it must still contain toolbar, cardYes and cardNo.
        setContentView(layout);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(testName);
        findViewById(R.id.cardYes).setOnClickListener(v -> verdict(true));
        findViewById(R.id.cardNo).setOnClickListener(v -> verdict(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
