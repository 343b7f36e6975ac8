/*
 * Runs the headset test screen: a sticky headset-plug receiver shows whether a cable and a
 * microphone are present, and key callbacks count presses and releases of four headset keys.
 * Counters live in fields, mirror matching text views, and survive recreation through the
 * instance-state bundle. Left, right and both-channel players are rebuilt in onResume and released
 * in onPause and onDestroy. The back key or back press opens a non-cancelable dialog whose answer
 * is written as a boolean preference before the activity finishes. An adaptive banner ad is also
 * built after the container is posted.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;
import device.info.device.tester.utils.MediaButtonIntentReceiver;

import java.util.Objects;

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;

public class HeadsetTesterActivity extends BaseActivity {

    /**
     * Rebuilt in every onResume and released in onPause, so each is null while the screen is
     * paused or after destroy.
     */
    public MediaPlayer leftPlayer, rightPlayer, bothPlayer;
    public Dialog dialog;
    public ActivityHelper prefs;
    /**
     * Each counter backs one text view (AD/AR volume up, BD/BR volume down, CD/CR hook, DD/DR
     * voice assist) and is saved and restored under that same two-letter key.
     */
    public int volumeUpPresses = 0; // variable to store the count
    public int volumeUpReleases = 0;
    public int volumeDownPresses = 0;
    public int volumeDownReleases = 0;
    public int hookPresses = 0;
    public int hookReleases = 0;
    public int voiceAssistPresses = 0;
    public int voiceAssistReleases = 0;
    /**
     * Default passed to Bundle.getInt, so a counter missing from the saved state restarts at zero.
     */
    public static final int NO_FLAG = 0;
    public SoundPool tickSound;
    /**
     * Registered in onCreate, with the media button event receiver, and unregistered in onDestroy.
     */
    public MediaButtonIntentReceiver mediaButtonReceiver;
    /**
     * Updates the cable text, microphone text and type icon from the plug broadcast, looking views
     * up on each call rather than caching them.
     */
    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ImageView typeIconIV = findViewById(R.id.TypeIconIV);
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Both extras default to -1 when absent, which sends a missing value to the
                // "cannot determine" branches below.
                int state = intent.getIntExtra("state", -1);
                int microphoneState = intent.getIntExtra("microphone", -1);
                TextView tvCableState = findViewById(R.id.tvCableState);
                TextView tvMicState = findViewById(R.id.tvMicState);
                // state 0 means unplugged and 1 means plugged; any other value, including the -1
                // default, shows the error icon for both texts.
                switch (state) {
                    case 0:
                        tvCableState.setText(R.string.no);
                        tvMicState.setText(R.string.insert_cable);
                        typeIconIV.setImageResource(R.drawable.no_cable);
                        break;
                    case 1:
                        tvCableState.setText(R.string.yes);
                        // Only checked once plugged: microphone 0 and 1 choose different icons,
                        // anything else reports that the microphone cannot be determined.
                        switch (microphoneState) {
                            case 0:
                                typeIconIV.setImageResource(R.drawable.device_test_wireless_stereo);
                                tvMicState.setText(R.string.no);
                                break;
                            case 1:
                                typeIconIV.setImageResource(R.drawable.headset_module);
                                tvMicState.setText(R.string.yes);
                                break;
                            default:
                                typeIconIV.setImageResource(R.drawable.error);
                                tvMicState.setText(R.string.cannot_determine);
                        }
                        break;
                    default:
                        typeIconIV.setImageResource(R.drawable.error);
                        tvCableState.setText(R.string.cannot_determine);
                        tvMicState.setText(R.string.cannot_determine);

                }
            }
        }
    };


    /**
     * Called from both onPause and onDestroy; the null checks and nulling each field make a second
     * call a no-op.
     */
    public final void releaseMediaPlayers() {
        if (leftPlayer != null) {
            // stop is only valid on a playing player, so it is guarded; reset then release frees
            // the native resources.
            if (leftPlayer.isPlaying()) {
                leftPlayer.stop();
            }
            leftPlayer.reset();
            leftPlayer.release();
            leftPlayer = null;
        }

        if (rightPlayer != null) {
            if (rightPlayer.isPlaying()) {
                rightPlayer.stop();
            }
            rightPlayer.reset();
            rightPlayer.release();
            rightPlayer = null;
        }

        if (bothPlayer != null) {
            if (bothPlayer.isPlaying()) {
                bothPlayer.stop();
            }
            bothPlayer.reset();
            bothPlayer.release();
            bothPlayer = null;
        }

    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field so onDestroy can dismiss
     * it.
     */
    public void showConfirmDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel disabled, only YES or NO can close the dialog, so every exit records a
        // result.
        dialog.setCancelable(false);
        dialog.show();
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button buttonYES = dialog.findViewById(R.id.buttonYES);
        Button buttonNO = dialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Headset Keys Tester");
        txtMessage.setText(
                "Are The headset volume keys, hook, Audio Cable connection & Microphone Detection Properly Tested?");

        buttonYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result is stored under "deviceTestHeadsetTester"; YES writes true and NO
                // writes false.
                prefs.editor.putBoolean("deviceTestHeadsetTester", true);
                // commit writes synchronously, so the value is stored before finish tears the
                // activity down.
                prefs.editor.commit();
                finish();
            }
        });

        buttonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.editor.putBoolean("deviceTestHeadsetTester", false);
                prefs.editor.commit();
                finish();
            }
        });

    }


    /**
     * Back press is routed to the confirmation dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headset_tester_activity_main);
        prefs = new ActivityHelper(this);

        // Read ad preference
        SharedPreferences sharedPreferences = this.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // 0 selects the plain ad request below; any other stored value selects the request with
        // network extras.
        adsPerNonPer = sharedPreferences.getInt("ads_per_nonper", 0);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);

        // Posting defers the banner setup to the UI queue, so the container has usually been laid
        // out and has a width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create  AdView programmatically.
                adView = new AdView(HeadsetTesterActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Anchored adaptive banner as wide as the container, or the screen if not laid out yet
                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // The width is converted to dp for the adaptive size, for example a 1080 px
                // container at density 2.625 gives (int) 411.4 = 411 dp.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        HeadsetTesterActivity.this, (int) (adWidthPixels / density));
                adView.setAdSize(adSize);

                // Basic ad request
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.newAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    // Ad request with network extras
                    AdsHelper.createExtras();
                    // Extras come from getAdExtras and are attached for the AdMob adapter.
                    adView.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build());
                }

            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws right away if setSupportActionBar left no action bar, so later
        // calls need no check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(HeadsetTesterActivity.this, R.drawable.menu_icon_white));

        //Headset Pult Click Controller
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonReceiver = new MediaButtonIntentReceiver();
        // From API 33 the overload with an export flag is used; RECEIVER_EXPORTED allows
        // broadcasts from outside the app to reach the receiver.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaButtonReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mediaButtonReceiver, filter);
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The same component name must be passed to the unregister call in onDestroy.
        am.registerMediaButtonEventReceiver(
                new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName()));

        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        mediaFilter.setPriority(1000);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


        // Restore the counters when the activity is recreated
        if (savedInstanceState != null) {
            // Restore the values of your text views
            volumeUpPresses = savedInstanceState.getInt("AD", NO_FLAG);
            // These keys must match those written in onSaveInstanceState, or the counters restart
            // at zero.
            volumeUpReleases = savedInstanceState.getInt("AR", NO_FLAG);
            volumeDownPresses = savedInstanceState.getInt("BD", NO_FLAG);
            volumeDownReleases = savedInstanceState.getInt("BR", NO_FLAG);
            hookPresses = savedInstanceState.getInt("CD", NO_FLAG);
            hookReleases = savedInstanceState.getInt("CR", NO_FLAG);
            voiceAssistPresses = savedInstanceState.getInt("DD", NO_FLAG);
            voiceAssistReleases = savedInstanceState.getInt("DR", NO_FLAG);

            // Set the values of your text views
            TextView tvAD = findViewById(R.id.tvAD);
            TextView tvAR = findViewById(R.id.tvAR);
            TextView tvBD = findViewById(R.id.tvBD);
            TextView tvBR = findViewById(R.id.tvBR);
            TextView tvCD = findViewById(R.id.tvCD);
            TextView tvCR = findViewById(R.id.tvCR);
            TextView tvDD = findViewById(R.id.tvDD);
            TextView tvDR = findViewById(R.id.tvDR);

            // The restored counts are written back to the text views because the new layout starts
            // with its own default text.
            tvAD.setText("" + volumeUpPresses);
            tvAR.setText("" + volumeUpReleases);
            tvBD.setText("" + volumeDownPresses);
            tvBR.setText("" + volumeDownReleases);
            tvCD.setText("" + hookPresses);
            tvCR.setText("" + hookReleases);
            tvDD.setText("" + voiceAssistPresses);
            tvDR.setText("" + voiceAssistReleases);
        }

        // One stream at a time, with media usage and sonification content type.
        SoundPool.Builder builder = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setMaxStreams(1);

        tickSound = builder.build();
        // Loading is asynchronous, so the tick is only playable once the SoundPool has finished
        // loading it.
        tickSound.load(this, R.raw.tick, 1);
    }

    @Override
    public void onDestroy() {
        // The ad, dialog, players, SoundPool and media button receivers are torn down here. The
        // players and SoundPool are nulled so later release calls skip them.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        releaseMediaPlayers();
        // Paired with the registration in onCreate; the media button registration with
        // AudioManager is undone with the same component name.
        unregisterReceiver(mediaButtonReceiver);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName()));

        // Release the SoundPool object
        if (tickSound != null) {
            tickSound.release(); // Release SoundPool resources
            tickSound = null;

        }

    }


    /**
     * Returning true marks the key as consumed, so handled keys skip default handling; unlisted
     * keys return false and keep it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remote image shows the pressed key until onKeyUp restores the plain image.
        ImageView pultIV = findViewById(R.id.pultIV);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                pultIV.setImageResource(R.drawable.headset_remote_hor_plus);
                TextView tvAD = findViewById(R.id.tvAD);
                // A held key that auto-repeats delivers further down events, so a press count can
                // exceed the release count, for example 5 down to 1 up.
                volumeUpPresses++; // increment the count
                tvAD.setText("" + volumeUpPresses); // update the TextView
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                pultIV.setImageResource(R.drawable.headset_remote_hor_minus);
                TextView tvBD = findViewById(R.id.tvBD);
                volumeDownPresses++; // increment the count
                tvBD.setText("" + volumeDownPresses); // update the TextView

                break;
            }
            case KeyEvent.KEYCODE_HEADSETHOOK: {
                pultIV.setImageResource(R.drawable.headset_remote_hor_hook);
                TextView tvCD = findViewById(R.id.tvCD);
                hookPresses++; // increment the count
                tvCD.setText("" + hookPresses); // update the TextView
                break;
            }
            case KeyEvent.KEYCODE_VOICE_ASSIST: {
                pultIV.setImageResource(R.drawable.headset_remote_hor);
                TextView tvDD = findViewById(R.id.tvDD);
                voiceAssistPresses++; // increment the count
                tvDD.setText("" + voiceAssistPresses); // update the TextView
                break;
            }
            // Back is handled here too and opens the same dialog as onBackPressed.
            case KeyEvent.KEYCODE_BACK: {
                showConfirmDialog();
                return true;
            }
            default: {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts releases for the same four keys, each in its own counter and text view, returning
     * true for those and false otherwise.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ImageView pultIV = findViewById(R.id.pultIV);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // Every handled release resets the remote image to the neutral picture.
                pultIV.setImageResource(R.drawable.headset_remote_hor);
                TextView tvAR = findViewById(R.id.tvAR);
                volumeUpReleases++; // increment the count
                tvAR.setText("" + volumeUpReleases); // update the TextView
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                pultIV.setImageResource(R.drawable.headset_remote_hor);
                TextView tvBR = findViewById(R.id.tvBR);
                volumeDownReleases++; // increment the count
                tvBR.setText("" + volumeDownReleases); // update the TextView
                break;
            }
            case KeyEvent.KEYCODE_HEADSETHOOK: {
                pultIV.setImageResource(R.drawable.headset_remote_hor);
                TextView tvCR = findViewById(R.id.tvCR);
                hookReleases++; // increment the count
                tvCR.setText("" + hookReleases); // update the TextView
                break;
            }
            case KeyEvent.KEYCODE_VOICE_ASSIST: {
                pultIV.setImageResource(R.drawable.headset_remote_hor);
                TextView tvDR = findViewById(R.id.tvDR);
                voiceAssistReleases++; // increment the count
                tvDR.setText("" + voiceAssistReleases); // update the TextView
                break;
            }
            default: {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Players are freed whenever the screen leaves the foreground and rebuilt in onResume.
        releaseMediaPlayers();
    }

    /**
     * Recreates the three players and registers the plug receiver on the application context each
     * time the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        leftPlayer = new MediaPlayer();
        // MediaPlayer.create returns a player that is already prepared; the blank one made above
        // is released before it is replaced.
        leftPlayer.release();
        leftPlayer = MediaPlayer.create(this, R.raw.left);
        // Left volume 1 and right volume 0 play this clip only in the left channel; the right
        // player below does the opposite.
        leftPlayer.setVolume(1f, 0f);

        rightPlayer = new MediaPlayer();
        rightPlayer.release();
        rightPlayer = MediaPlayer.create(this, R.raw.right);
        rightPlayer.setVolume(0f, 1f);

        bothPlayer = new MediaPlayer();
        bothPlayer.release();
        // Volume is left at its default, so this clip plays in both channels.
        bothPlayer = MediaPlayer.create(this, R.raw.both);

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver gets the current plug state
        // as soon as it is registered.
        getApplicationContext().registerReceiver(headsetReceiver, filter);
    }

    /**
     * Writes all eight counters under the keys read back in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current values of your text views
        outState.putInt("AD", volumeUpPresses);
        outState.putInt("AR", volumeUpReleases);
        outState.putInt("BD", volumeDownPresses);
        outState.putInt("BR", volumeDownReleases);
        outState.putInt("CD", hookPresses);
        outState.putInt("CR", hookReleases);
        outState.putInt("DD", voiceAssistPresses);
        outState.putInt("DR", voiceAssistReleases);
    }

    /**
     * Undoes the application-context registration made in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        getApplicationContext().unregisterReceiver(headsetReceiver);
    }

}
