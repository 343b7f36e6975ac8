/*
 * Runs an ear speaker test: a bundled sound plays on the voice-call stream as soon as the screen
 * opens, and the user records whether they heard it. The answer comes from the on-screen cards or
 * from the back-press dialog. onCreate does all setup inside one try block: the layout, the
 * toolbar, the adaptive banner ad, the card handlers, the audio mode, then the player and
 * playback. The player is created in onCreate, started by playTestSound, and stopped and released
 * in onDestroy. onPause and onResume act only on the ad.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.EarSpeakerNoClickListener;
import unnamed.EarSpeakerYesClickListener;

public class EarSpeakerTestActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    public Toolbar toolbar;
    public ActivityHelper resultRecorder;
    public CardView yesCard, noCard;
    public Dialog dialog;
    /**
     * Created once in onCreate and used for a single playback until onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Points the player at the raw test_sound resource, prepares it synchronously and starts it.
     * Any exception is printed and swallowed, so the screen stays open without sound. Its only
     * caller is onCreate, right after the player is built, which leaves the player idle as
     * setDataSource requires.
     */
    public final void playTestSound() {
        try {
            mediaPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.test_sound));
            // Blocks until the player is ready to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback goes on while the question is shown; onDestroy stops it.
        dialog = new Dialog(EarSpeakerTestActivity.this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close the dialog, so the user has to answer with
        // yes or no.
        dialog.setCancelable(false);
        dialog.show();
        AppCompatTextView txtTitle, txtMessage;
        Button btnYes, btnNo;
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnYes = dialog.findViewById(R.id.buttonYES);
        btnNo = dialog.findViewById(R.id.buttonNO);
        txtTitle.setText("Ear Speaker Test");
        txtMessage.setText("Audio is playing. Can you hear it?");
        btnYes.setOnClickListener(new EarSpeakerYesClickListener(this));
        btnNo.setOnClickListener(new EarSpeakerNoClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is inside the try as well. An exception at any step below skips the
        // remaining steps and is only printed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_test_ear_speaker);
            resultRecorder = new ActivityHelper(this);
            // A stored 0, also the default when the key is missing, picks the factory request. Any
            // other value builds a request with non-personalized extras.
            adsPersonalization = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt(
                    "ads_per_nonper", 0);
            adContainer = findViewById(R.id.ad_view_container);
            adContainer.setVisibility(View.VISIBLE);
            // Posting delays the ad setup until the container has been laid out, so its width can
            // be measured.
            adContainer.post(new Runnable() {

                @Override
                public void run() {
                    // Create a full width banner ad.
                    adView = new AdView(EarSpeakerTestActivity.this);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                    // Replace ad container with new ad view.
                    adContainer.removeAllViews();

                    adContainer.addView(adView);

                    // Calculate the width of the ad from the width of the ad container.
                    DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager()
                            .getDefaultDisplay());
                    float density = displayMetrics.density;
                    float adWidthPixels = adContainer.getWidth();

                    // If the ad hasn't been laid out, default to the full screen width.
                    if (adWidthPixels == 0) {
                        adWidthPixels = displayMetrics.widthPixels;
                    }

                    // Pixels divided by density give the width the adaptive size needs. For
                    // example, 1440 px at density 3.5 gives 411.4, which is truncated to 411.
                    int adWidth = (int) (adWidthPixels / density);

                    // Get Ad size and request Ad.
                    AdSize adSize = AdSize
                            .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                    EarSpeakerTestActivity.this, adWidth);
                    adView.setAdSize(adSize);

                    if (adsPersonalization == 0) {
                        AdRequest adRequest = AdRequestFactory
                                .createAdRequest();
                        adView.loadAd(adRequest);
                    } else {
                        AdsHelper.onBeforeAdRequest();
                        AdRequest request = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class,
                                        getNonPersonalizedAdExtras())
                                .build();
                        adView.loadAd(request);
                    }
                }
            });
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
            yesCard = findViewById(R.id.cardYes);
            noCard = findViewById(R.id.cardNo);
            // Each card records its answer and finishes at once, without the dialog.
            yesCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultRecorder.setEarSpeakerResult(true);
                    finish();
                }
            });
            noCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultRecorder.setEarSpeakerResult(false);
                    finish();
                }
            });
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            Objects.requireNonNull(audioManager);
            // Sets the audio system to normal mode rather than a call mode before playback starts.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            // On this screen the hardware volume keys adjust the voice-call stream, the same
            // stream the player uses.
            this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer = new MediaPlayer();
            // The stream type has to be set before prepare for it to take effect. playTestSound
            // prepares the player only after this line.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // Playback starts right away, so the sound is already playing while the user reads the
            // cards.
            playTestSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if the activity ends before the posted ad setup has run.
        if (adView != null) {
            adView.destroy();
        }
        // Stops playback on destroy, since onPause leaves it playing, and frees the player.
        mediaPlayer.stop();
        // Frees the player's resources. After this the player cannot be used again.
        mediaPlayer.release();
        // dialog is set only after back has been pressed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            // Only the ad pauses here. The sound keeps playing.
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
