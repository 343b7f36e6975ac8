/*
 * Runs a wired earphone check: three tappable rows play a left-only, right-only or both-channel
 * clip through separate MediaPlayers, but only while headset-plug broadcasts have marked a headset
 * as plugged. Each successful tap highlights its row, starts the clip and schedules a task on one
 * shared Timer 700 ms later, handing it this activity. Players are built in onResume and torn down
 * in onPause, the headset receiver is registered in onResume and removed in onStop, and the media
 * button receiver lives from onCreate to onDestroy. Volume, hook and voice-assist keys are
 * consumed, back opens a confirm dialog, and eight key counters survive recreation through the
 * saved-state bundle.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;
import device.info.device.tester.utils.MediaButtonIntentReceiver;

import java.util.Objects;
import java.util.Timer;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.BothEarTimerTask;
import unnamed.DisplayUtils;
import unnamed.EarphoneResetTask;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.RightEarTimerTask;

public class StereoTesterActivity extends BaseActivity {
    /**
     * Default for each counter when its key is missing from the saved bundle.
     */
    public static final int NO_OFFSET = 0;
    public LinearLayout bothLayout;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    public AppCompatTextView bothLabel;
    public AppCompatTextView leftLabel;
    public AppCompatTextView rightLabel;

    public AppCompatImageView bothImage;
    public AppCompatImageView leftImage;
    public AppCompatImageView rightImage;

    public MediaPlayer leftPlayer;
    public MediaPlayer rightPlayer;
    public MediaPlayer bothPlayer;
    public ActivityHelper helper;
    public Dialog confirmDialog;
    /**
     * Gate for all three tap handlers; it starts false, so taps before the first plug broadcast
     * only show a toast. ACTION_HEADSET_PLUG is a sticky broadcast, so registering in onResume
     * delivers the current state right away.
     */
    public boolean headsetPlugged = false;
    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String name = intent.getStringExtra("name");
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // Both extras fall back to -1 when absent.
                int state = intent.getIntExtra("state", -1);
                int microphone = intent.getIntExtra("microphone", -1);

                // State 0 means unplugged and clears the flag; any state other than 0 or 1,
                // including a missing one, leaves the flag as it was.
                switch (state) {
                    case 0:
                        headsetPlugged = false;
                        break;
                    case 1:
                        // For a plugged headset, microphone 0 or 1 sets the flag, while any other
                        // value, such as -1 when the extra is missing, clears it.
                        switch (microphone) {
                            case 0:
                                headsetPlugged = true;
                                break;
                            case 1:
                                headsetPlugged = true;
                                break;
                            default:
                                headsetPlugged = false;
                        }
                        break;
                }
            }
        }
    };
    /**
     * Press and release counters for four keys; each is restored in onCreate and written back in
     * onSaveInstanceState, starting at 0.
     */
    public int volumeUpPresses = 0;
    public int volumeUpReleases = 0;
    public int volumeDownPresses = 0;
    public int volumeDownReleases = 0;
    public int hookPresses = 0;
    public int hookReleases = 0;
    public int voiceAssistPresses = 0;
    public int voiceAssistReleases = 0;
    /**
     * One-stream pool for the tick sample, created at the end of onCreate and released in
     * onDestroy.
     */
    public SoundPool tickPool;
    /**
     * Registered in onCreate, with the media button event receiver, and unregistered in onDestroy.
     */
    public MediaButtonIntentReceiver mediaButtonIntentReceiver;
    /** One timer thread runs every highlight reset task; onDestroy cancels it. */
    public final Timer resetTimer = new Timer();



    /**
     * Frees each player that exists and nulls its field, so later taps see null and rebuild
     * instead of calling start on a released player.
     */
    public final void stopPlayers() {
        if (leftPlayer != null) {
            // stop is only called on a playing player; reset and release follow either way.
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
     * MediaPlayer.create returns a prepared player, so the tap handlers can call start directly.
     * The left clip is set to volume 1 and 0 and the right clip to 0 and 1, while the both clip
     * keeps full volume on both channels.
     */
    public final void createPlayers() {
        // Each blank player is released before MediaPlayer.create replaces it.
        this.leftPlayer = new MediaPlayer();
        this.leftPlayer.release();
        this.leftPlayer = MediaPlayer.create(this, R.raw.left);
        leftPlayer.setVolume(1, 0);
        this.rightPlayer = new MediaPlayer();
        this.rightPlayer.release();
        this.rightPlayer = MediaPlayer.create(this, R.raw.right);
        rightPlayer.setVolume(0, 1);
        this.bothPlayer = new MediaPlayer();
        this.bothPlayer.release();
        this.bothPlayer = MediaPlayer.create(this, R.raw.both);
    }


    @Override
    public void onBackPressed() {
        confirmDialog = new Dialog(this);
        confirmDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close it; leaving it is up to the two listeners,
        // which receive this activity.
        confirmDialog.setCancelable(false);
        confirmDialog.show();

        AppCompatTextView txtTitle = confirmDialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = confirmDialog.findViewById(R.id.txtMessage);
        Button buttonYES = confirmDialog.findViewById(R.id.buttonYES);
        Button buttonNO = confirmDialog.findViewById(R.id.buttonNO);
        txtTitle.setText("Stereo Tester");
        txtMessage.setText("LEFT, RIGHT & BOTH Stereos Sound Played Properly Tested?");
        buttonYES.setOnClickListener(new ExitConfirmListener(this));
        buttonNO.setOnClickListener(new ExitCancelListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stereo_tester_activity_main);
        helper = new ActivityHelper(this);
        // 0, the default when nothing is stored, selects the plain request path in the ad setup.
        adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);

        //----------Ads-------
        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.setVisibility(View.VISIBLE);
        // Deferred to the main thread's queue so the container is usually measured before its
        // width is read.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(StereoTesterActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

                DisplayMetrics outMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());

                float density = outMetrics.density;

                float adWidthPixels = adViewContainer.getWidth();
                // An unmeasured container reports 0, so the screen width stands in; for example
                // 1080 px at density 2.75 gives a 392 dp banner after truncation.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);
                AdSize adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(StereoTesterActivity.this, adWidth);
                adView.setAdSize(adaptiveAdSize);

                // 0 uses the factory request; any other value sends getAdExtras() as AdMob network
                // extras.
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.newRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareRequest();
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                    adView.loadAd(adRequest);
                }
            }
        });
        //-------end Ads-----------

        toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        bothLayout = this.findViewById(R.id.linBothEarPhone);
        leftLayout = this.findViewById(R.id.linLeftEarPhone);
        rightLayout = this.findViewById(R.id.linRightEarPhone);

        bothLabel = this.findViewById(R.id.txtBothEarPhone);
        leftLabel = this.findViewById(R.id.txtLeftEarPhone);
        rightLabel = this.findViewById(R.id.txtRightEarPhone);

        bothImage = this.findViewById(R.id.imgBothEarPhone);
        leftImage = this.findViewById(R.id.imgLeftEarPhone);
        rightImage = this.findViewById(R.id.imgRightEarPhone);



        // The same receiver instance is kept in a field because onDestroy must pass this exact
        // object to unregisterReceiver.
        IntentFilter mediaFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        mediaButtonIntentReceiver = new MediaButtonIntentReceiver();

        // From API 33 a runtime receiver takes an export flag; RECEIVER_EXPORTED lets broadcasts
        // from outside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mediaButtonIntentReceiver, mediaFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mediaButtonIntentReceiver, mediaFilter);
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Registered by component name; onDestroy builds an equal ComponentName to undo it.
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        filter.setPriority(1000);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only a recreated activity has a bundle; the keys must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            volumeUpPresses = savedInstanceState.getInt("AD", NO_OFFSET);
            volumeUpReleases = savedInstanceState.getInt("AR", NO_OFFSET);
            volumeDownPresses = savedInstanceState.getInt("BD", NO_OFFSET);
            volumeDownReleases = savedInstanceState.getInt("BR", NO_OFFSET);
            hookPresses = savedInstanceState.getInt("CD", NO_OFFSET);
            hookReleases = savedInstanceState.getInt("CR", NO_OFFSET);
            voiceAssistPresses = savedInstanceState.getInt("DD", NO_OFFSET);
            voiceAssistReleases = savedInstanceState.getInt("DR", NO_OFFSET);
        }
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a plugged headset nothing is highlighted or played.
                if (headsetPlugged) {
                    leftImage.setImageResource(R.drawable.earphone_left_selected);
                    // Highlight colour for the tapped row's label.
                    leftLabel.setTextColor(Color.parseColor("#2CB1E1"));
                    if (leftPlayer != null) {
                        leftPlayer.start();
                        // The task runs 700 ms after start() on the Timer's background thread, not
                        // on the UI thread. Every tap uses the same Timer.
                        resetTimer.schedule(new EarphoneResetTask(StereoTesterActivity.this), 700);
                    } else {
                        // With no player the tap only rebuilds all three players; nothing plays
                        // until the next tap.
                        createPlayers();
                    }
                } else {
                    // The flag is always false in this branch, so the message ends with "false".
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged " + headsetPlugged, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headsetPlugged) {
                    rightImage.setImageResource(R.drawable.earphone_right_selected);
                    rightLabel.setTextColor(Color.parseColor("#2CB1E1"));
                    if (rightPlayer != null) {
                        rightPlayer.start();
                        // Same 700 ms delay as the left row, on the same shared timer thread.
                        resetTimer.schedule(new RightEarTimerTask(StereoTesterActivity.this), 700);
                    } else {
                        leftImage.setImageResource(R.drawable.earphone_left_selected);
                        createPlayers();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        bothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headsetPlugged) {
                    bothImage.setImageResource(R.drawable.earphone_both_selected);
                    bothLabel.setTextColor(Color.parseColor("#2CB1E1"));
                    if (bothPlayer != null) {
                        bothPlayer.start();
                        // Same 700 ms delay on the shared timer.
                        resetTimer.schedule(new BothEarTimerTask(StereoTesterActivity.this), 700);
                    } else {
                        rightImage.setImageResource(R.drawable.earphone_right_selected);
                        createPlayers();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Headphone is not plugged", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
        });
        // Sonification content type on the media usage, so the tick follows media volume.
        AudioAttributes audioAttributesTick = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One stream at most, so only one tick sounds at a time.
        tickPool = new SoundPool.Builder().setAudioAttributes(audioAttributesTick).setMaxStreams(1).build();
        tickPool.load(this, R.raw.tick, 1);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // Cleared so nothing still holding this activity sees a plugged headset after teardown.
        headsetPlugged = false;
        stopPlayers();
        // Cancelling ends the timer thread and discards pending reset tasks; a Timer cannot
        // schedule again after cancel, so no tap may run after this.
        resetTimer.cancel();
        // Undoes the registration from onCreate with the same receiver instance.
        unregisterReceiver(mediaButtonIntentReceiver);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(
                new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName()));
        // Null check keeps a repeated teardown from releasing twice.
        if (tickPool != null) {
            tickPool.release();
            tickPool = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so default handling such as changing the volume does
        // not run for them.
        switch (keyCode) {
            default:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOICE_ASSIST:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                return true;
            // A back key-down goes through onBackPressed and its confirm dialog.
            case KeyEvent.KEYCODE_BACK: {
                onBackPressed();
                return true;
            }

        }
        // Returning false lets other keys keep their default handling.
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Releasing all three players stops any clip that is playing and frees them while the
        // activity is not visible.
        stopPlayers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Rebuilds the players released in onPause.
        createPlayers();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // Registered on the application context; onStop must unregister from that same context.
        getApplicationContext().registerReceiver(headsetReceiver, filter);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Each key must match the one read back in onCreate.
        savedInstanceState.putInt("AD", volumeUpPresses);
        savedInstanceState.putInt("AR", volumeUpReleases);
        savedInstanceState.putInt("BD", volumeDownPresses);
        savedInstanceState.putInt("BR", volumeDownReleases);
        savedInstanceState.putInt("CD", hookPresses);
        savedInstanceState.putInt("CR", hookReleases);
        savedInstanceState.putInt("DD", voiceAssistPresses);
        savedInstanceState.putInt("DR", voiceAssistReleases);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the registration from onResume on the same application context.
        getApplicationContext().unregisterReceiver(headsetReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the matching key-up events for the keys onKeyDown consumes; back key-ups fall
        // through and return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_VOICE_ASSIST:
                return true;
            default:
                break;
        }
        return false;

    }

}
