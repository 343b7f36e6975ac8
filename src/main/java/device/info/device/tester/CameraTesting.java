/*
 * Runs the camera test screen. Two cards each launch the system image-capture activity once CAMERA
 * is granted, and the results go to FrontCameraResultCallback or BackCameraResultCallback, each
 * built with this activity. Back and the toolbar's navigation icon both open a non-cancelable
 * dialog whose Yes and No buttons get DialogYesListener and DialogNoListener. An anchored adaptive
 * banner is loaded once the ad container has been laid out, with the kind of request chosen by the
 * stored ads_per_nonper preference. The banner is paused, resumed and destroyed along with the
 * activity.
 */
package device.info.device.tester;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.BackCameraResultCallback;
import unnamed.DialogNoListener;
import unnamed.DialogYesListener;
import unnamed.DisplayUtils;
import unnamed.FrontCameraResultCallback;

public class CameraTesting extends BaseActivity {

    public CardView frontCameraCard, backCameraCard;
    public AppCompatImageView frontCameraImage, backCameraImage;
    public Dialog dialog;
    /**
     * Both launchers are registered as field initializers, during construction.
     * registerForActivityResult must be called before the activity reaches STARTED and throws if
     * called later.
     */
    public ActivityResultLauncher<Intent> startFrontCameraForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new FrontCameraResultCallback(this));

    public ActivityResultLauncher<Intent> startBackCameraForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new BackCameraResultCallback(this));

    public ActivityHelper testResults;
    /**
     * Fallback for ads_per_nonper when the preference has never been written. A value of 0 selects
     * the AdRequestFactory request.
     */
    public static final int defaultInt = 0;



    @Override
    public void onBackPressed() {
        //Display Alert Dialog
        dialog = new Dialog(this);
        // super.onBackPressed is not called, so Back does not close the screen by itself. What
        // happens next is left to the dialog buttons' listeners.
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so Back or a tap outside cannot dismiss the dialog; only its two buttons
        // respond.
        dialog.setCancelable(false);
        dialog.show();

        final AppCompatTextView dialogTitleText = dialog.findViewById(R.id.txtTitle);
        final AppCompatTextView dialogText = dialog.findViewById(R.id.txtMessage);
        final Button dialogYes = dialog.findViewById(R.id.buttonYES);
        final Button dialogNo = dialog.findViewById(R.id.buttonNO);

        dialogTitleText.setText("Camera Tester");
        dialogText.setText("Are Both Camera(s) Properly Images Captured?");

        dialogYes.setOnClickListener(
                new DialogYesListener(this)
        );

        dialogNo.setOnClickListener(
                new DialogNoListener(this)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_testing);
        testResults = new ActivityHelper(this);
        // adsPerNonPer and adContainer are not declared in this class. The value read here is
        // checked later inside the posted runnable.
        adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper",defaultInt);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Each run creates a new AdView and clears the container first, so the
                        // container holds only this banner.
                        adView = new AdView(CameraTesting.this);
                        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        DisplayMetrics adMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                        float density = adMetrics.density;
                        float adWidthPixels = adContainer.getWidth();

                        // If the ad hasn't been laid out, default to the full screen width.
                        if (adWidthPixels == 0) {
                            adWidthPixels = adMetrics.widthPixels;
                        }

                        // Adaptive banner sizes are requested in dp, so the pixel width is divided
                        // by density. For example, 1080 px at density 2.75 gives 392 dp after
                        // truncation.
                        int adWidth = (int) (adWidthPixels / density);
                        // The anchored adaptive size chooses a banner height that suits this width
                        // in the current orientation.
                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                (CameraTesting.this),
                                adWidth);
                        adView.setAdSize(adSize);

                        // A value of 0, which is also the default, uses AdRequestFactory. Any
                        // other stored value calls AdsHelper.prepare and attaches getAdExtras() as
                        // AdMob network extras.
                        if (adsPerNonPer == 0){
                            AdRequest adRequest = AdRequestFactory.createAdRequest();
                            adView.loadAd(adRequest);

                        }
                        else {
                            AdsHelper.prepare();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                                    .build();
                            adView.loadAd(adRequest);
                        }

                    }
                });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull throws at once if no support action bar exists, before the calls that
        // follow use it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon reuses onBackPressed, so it shows the same confirmation
                // dialog instead of leaving the screen.
                onBackPressed();
            }
        });

        frontCameraImage = findViewById(R.id.imgFrontCamera);
        backCameraImage = findViewById(R.id.imgBackCamera);
        frontCameraCard = findViewById(R.id.cardFrontCamera);
        backCameraCard = findViewById(R.id.cardBackCamera);

        frontCameraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, a click only starts the request. The user taps the card
                // again after granting it.
                if (!hasCameraPermission()) return;
                // Both cards send the same ACTION_IMAGE_CAPTURE intent, and the two launchers
                // differ only in which callback receives the result. The intent names no lens, so
                // which camera opens is up to the capturing app.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startFrontCameraForResult.launch(cameraIntent);
            }
        });



        backCameraCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!hasCameraPermission()) return;
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startBackCameraForResult.launch(cameraIntent);
            }
        });
    }

    /**
     * The app declares CAMERA, so the capture intent needs it granted: without it, it is requested
     * and the card does nothing this time.
     */
    private boolean hasCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 30);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the posted runnable never ran, so no AdView was
        // created.
        if (adView != null) {
            adView.destroy();
        }

        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so the two calls
        // mirror each other in the lifecycle.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
