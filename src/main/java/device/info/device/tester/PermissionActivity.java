/*
 * Walks the user through granting CAMERA and READ_PHONE_STATE, plus BLUETOOTH_CONNECT on Android
 * 12 (API 31, S) and up, and moves on to HomeMainActivity once every permission needed on the
 * running version is granted. Each Allow row requests one permission under its own request code: 1
 * for camera, 2 for phone state and 3 for Bluetooth. onRequestPermissionsResult records grants,
 * asks again when the system says a rationale should be shown, and otherwise marks the row Denied
 * and reveals the open-settings area. onResume re-reads the actual permission state every time, so
 * grants made in system settings are picked up on return. It is also the only place that starts
 * the home screen. The three boolean fields are the shared record that both methods update.
 */
package device.info.device.tester;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.BaseActivity;

public class PermissionActivity extends BaseActivity {
    /**
     * The flags start false and are set from permission results and from the checks in onResume.
     * onResume needs the relevant ones all true before it moves on.
     */
    public boolean cameraGranted = false;
    public boolean phoneStateGranted = false;
    public boolean bluetoothGranted = false;
    /**
     * Each permission has an Allow row, tapped to request, and an Allowed row carrying the status
     * text. Once a result is known the Allowed row is shown and the Allow row hidden.
     */
    public LinearLayout cameraPermissionAllow, phoneStatePermissionAllow, cameraPermissionAllowed,
            phoneStatePermissionAllowed, bluetoothPermissionAllow, bluetoothPermissionAllowed,
            openSettingLayout, bluetoothPermissionView, bottomPermissionView;
    public AppCompatTextView cameraPermissionText, phoneStatePermissionText, bluetoothPermissionText;

    @Override
    public void onBackPressed() {
        // Back does nothing here, and the home menu item is routed through this method too.
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_with_toggle);

        bluetoothPermissionText = findViewById(R.id.txtBluetoothPermissionAllowed);
        phoneStatePermissionText = findViewById(R.id.txtPhoneStatePermissionAllowed);
        cameraPermissionText = findViewById(R.id.txtCameraPermissionAllowed);
        bluetoothPermissionView = findViewById(R.id.linBluetoothPermissionView);
        bluetoothPermissionAllow = findViewById(R.id.linBluetoothPermissionAllow);
        bluetoothPermissionAllowed = findViewById(R.id.linBluetoothPermissionAllowed);
        phoneStatePermissionAllow = findViewById(R.id.linPhoneStatePermissionAllow);
        phoneStatePermissionAllowed = findViewById(R.id.linPhoneStatePermissionAllowed);
        cameraPermissionAllow = findViewById(R.id.linCameraPermissionAllow);
        cameraPermissionAllowed = findViewById(R.id.linCameraPermissionAllowed);
        openSettingLayout = findViewById(R.id.linOpenSetting);
        bottomPermissionView = findViewById(R.id.linBottomPermissionView);

        // The settings shortcut and bottom area stay hidden until a permission is denied with no
        // rationale to show.
        openSettingLayout.setVisibility(View.INVISIBLE);
        bottomPermissionView.setVisibility(View.INVISIBLE);

        AppCompatImageView permissionImage = findViewById(R.id.imgPermissionImage);
        // S is Android 12 (API 31), the first version with the BLUETOOTH_CONNECT runtime
        // permission, which is also why the Bluetooth row appears only from that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionImage.setImageResource(R.drawable.permission_screen_above_11);
        }
        else {
            permissionImage.setImageResource(R.drawable.permission_screen_belo_12);
        }

        openSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's page in system settings, where a permission the app can no
                // longer prompt for can be granted. onResume picks up the change on return.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",getPackageName(),null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        bluetoothPermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String [] permission = new String[] {android.Manifest.permission.BLUETOOTH_CONNECT};
                // Below S the tap does nothing, and onResume hides this row there anyway.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(PermissionActivity.this, permission, 3);
                }
            }
        });

        phoneStatePermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String [] permission = new String[] {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(PermissionActivity.this, permission, 2);
            }
        });

        cameraPermissionAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String [] permission = new String[] {Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(PermissionActivity.this, permission, 1);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu_permission, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()){
            // The up arrow goes through onBackPressed, which ignores it on this screen.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.menu_privacy_policy:
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP reuses an existing PrivacyPolicyActivity in the task by removing the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1){
            // An empty grantResults means the request was interrupted, for example by the dialog
            // being cancelled. That case only shows a toast and leaves the row as it is.
            if (grantResults.length > 0){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    cameraGranted = true;
                    cameraPermissionAllowed.setVisibility(View.VISIBLE);
                    cameraPermissionAllow.setVisibility(View.GONE);
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                    // True means the user denied but further prompts are still allowed, so the
                    // request is made again at once. False after a denial means the system will
                    // not prompt again, so the row switches to Denied and the settings shortcut is
                    // offered.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, Manifest.permission.CAMERA)){
                        String [] permission = new String[] {Manifest.permission.CAMERA};
                        ActivityCompat.requestPermissions(PermissionActivity.this, permission, 1);
                    }
                    else {
                        cameraGranted = false;
                        cameraPermissionAllowed.setVisibility(View.VISIBLE);
                        cameraPermissionAllow.setVisibility(View.GONE);
                        cameraPermissionText.setText("Denied");
                        openSettingLayout.setVisibility(View.VISIBLE);
                        bottomPermissionView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "You Denied Camera Permission", Toast.LENGTH_SHORT).show();
            }
        }
        // Phone state follows the camera pattern, except that a grant only sets the flag. The row
        // text is updated in onResume, which runs again once the permission dialog closes.
        if (requestCode == 2){
            if (grantResults.length > 0){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    phoneStateGranted = true;
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, Manifest.permission.READ_PHONE_STATE)){
                        String [] permission = new String[] {Manifest.permission.READ_PHONE_STATE};
                        ActivityCompat.requestPermissions(PermissionActivity.this, permission, 2);
                    }
                    else {
                        phoneStateGranted = false;
                        phoneStatePermissionAllowed.setVisibility(View.VISIBLE);
                        phoneStatePermissionAllow.setVisibility(View.GONE);
                        phoneStatePermissionText.setText("Denied");
                        openSettingLayout.setVisibility(View.VISIBLE);
                        bottomPermissionView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "You Denied Phone State Permission", Toast.LENGTH_SHORT).show();
            }
        }
        // Bluetooth follows the same pattern as phone state. Its request is only ever made on S
        // and above.
        if (requestCode == 3){
            if (grantResults.length > 0){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    bluetoothGranted = true;
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionActivity.this, Manifest.permission.BLUETOOTH_CONNECT)){
                        String [] permission = new String[] {Manifest.permission.BLUETOOTH_CONNECT};
                        ActivityCompat.requestPermissions(PermissionActivity.this, permission, 3);
                    }
                    else {
                        bluetoothGranted = false;
                        bluetoothPermissionAllowed.setVisibility(View.VISIBLE);
                        bluetoothPermissionAllow.setVisibility(View.GONE);
                        bluetoothPermissionText.setText("Denied");
                        openSettingLayout.setVisibility(View.VISIBLE);
                        bottomPermissionView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else {
                Toast.makeText(getApplicationContext(), "You Denied Bluetooth Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On every resume the Bluetooth row is shown on Android 12 and up and hidden below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            bluetoothPermissionView.setVisibility(View.VISIBLE);
        }
        else {
            bluetoothPermissionView.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // checkSelfPermission returns the current grant, including changes made in settings
            // while this screen was in the background.
            boolean readBluetooth = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
            if (readBluetooth){
                bluetoothGranted = true;
                bluetoothPermissionAllowed.setVisibility(View.VISIBLE);
                bluetoothPermissionAllow.setVisibility(View.GONE);
                bluetoothPermissionText.setText("Granted");
            }
        }
        // These checks only ever set flags to true. A permission revoked elsewhere leaves its flag
        // at its earlier value.
        boolean readCamera = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        if (readCamera){
            cameraGranted = true;
            cameraPermissionAllowed.setVisibility(View.VISIBLE);
            cameraPermissionAllow.setVisibility(View.GONE);
            cameraPermissionText.setText("Granted");
        }

        boolean readPhoneState = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (readPhoneState){
            phoneStateGranted = true;
            phoneStatePermissionAllowed.setVisibility(View.VISIBLE);
            phoneStatePermissionAllow.setVisibility(View.GONE);
            phoneStatePermissionText.setText("Granted");
        }


        // Below S the Bluetooth flag is not required, since that runtime permission does not exist
        // there. finish removes this screen once the home activity has been started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (phoneStateGranted && cameraGranted && bluetoothGranted){
                Intent intent = new Intent(PermissionActivity.this, HomeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
        else{
            if (phoneStateGranted && cameraGranted){
                Intent intent = new Intent(PermissionActivity.this, HomeMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
