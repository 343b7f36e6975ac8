/*
 * Runs a loudspeaker check. onCreate loads a looping audio clip and an adaptive banner ad. The
 * user then says whether the sound was heard, either through the two cards on screen or through
 * the dialog that the back key opens. Both paths write the answer to a ResultStore and finish the
 * activity. Playback follows the lifecycle: onPause pauses the player, onStop releases it and
 * clears the field, and onResume builds a new player when the field is null before starting it.
 * The ad view gets matching pause, resume and destroy calls.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdSetup;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ResultStore;

public class LoudSpeakerTestActivity extends BaseActivity {
    public Toolbar toolbar;
    public ResultStore resultStore;
    public Dialog exitDialog;
    public CardView cardYes, cardNo;
    /**
     * Null between onStop and the next onResume, so every lifecycle method checks it before use.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Compared both against the stored ad preference and against the measured container width.
     */
    public static final int ZERO = 0;

    @Override
    public void onBackPressed() {
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.setCancelable(false);
        exitDialog.show();
        AppCompatTextView txtTitle = exitDialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = exitDialog.findViewById(R.id.txtMessage);
        Button buttonYes = exitDialog.findViewById(R.id.buttonYES);
        Button buttonNo = exitDialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Phone Loud Speaker Test");
        txtMessage.setText("Audio is playing. Can you hear it?");
        buttonYes.setOnClickListener(view -> {
            // A yes answer records a pass before the screen closes.
            resultStore.setPassResult(true);
            LoudSpeakerTestActivity.this.finish();
        });

        buttonNo.setOnClickListener(view -> {
            // A no answer goes through setFailResult, passing false, before the screen closes.
            resultStore.setFailResult(false);
            LoudSpeakerTestActivity.this.finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_loudspeaker);

        resultStore = new ResultStore(this);
        SharedPreferences settingsPref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // The default 0, used when the key was never saved, selects the default ad request, and
        // any other value selects the non-personalized request below. adsPerNonPer, adContainer
        // and adView are fields inherited from BaseActivity.
        adsPerNonPer = settingsPref.getInt("ads_per_nonper", ZERO);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posted so that it runs after layout, when the container may already have a real width.
        adContainer.post(() -> {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adContainer.removeAllViews();
            adContainer.addView(adView);

            DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
            float density = outMetrics.density;
            float adWidthPixels = adContainer.getWidth();
            // Fall back to the screen width while the container has not been laid out
            if (adWidthPixels == ZERO) {
                adWidthPixels = outMetrics.widthPixels;
            }
            // Converts pixels to dp, the unit the adaptive banner size expects. For example, a
            // 1080 px container at density 2.625 gives 411 dp.
            int appropriateAdWidth = (int) (adWidthPixels / density);
            AdSize sizeNew = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, appropriateAdWidth);
            adView.setAdSize(sizeNew);
            if (adsPerNonPer == ZERO) {
                AdRequest adRequest = AdRequestFactory.createDefaultRequest();
                adView.loadAd(adRequest);
            } else {
                AdSetup.prepareNonPersonalized();
                // Attaches the bundle from getNonPersonalizedExtras under the AdMob adapter, so
                // the request is made as non-personalized.
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedExtras()).build();
                adView.loadAd(adRequest);
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws at once if no action bar was set, instead of failing on a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        cardYes = findViewById(R.id.cardYes);
        cardNo = findViewById(R.id.cardNo);
        cardYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultStore.setPassResult(true);
                finish();
            }
        });
        cardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultStore.setFailResult(false);
                finish();
            }
        });

        // The field is null on a fresh onCreate; this check mirrors the one in onResume.
        if(mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.songs);
            // Restarting on completion makes the clip loop for as long as the player exists.
            mediaPlayer.setOnCompletionListener(mp -> mp.start());
        }
        // onResume runs right after this and calls start again on the player, which is already
        // playing.
        mediaPlayer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Dismissing here stops the dialog window from outliving the activity.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if(mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // onStop released the player, and onPause paused it: play again on return.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.songs);
            mediaPlayer.setOnCompletionListener(mp -> mp.start());
        }
        mediaPlayer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mediaPlayer != null) {
            // Releasing frees the player, and nulling the field tells onResume to create a fresh
            // one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
