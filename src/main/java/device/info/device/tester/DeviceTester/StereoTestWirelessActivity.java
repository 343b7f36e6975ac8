/*
 * Runs a wireless stereo check: one bundled clip plays through a SoundPool on the left channel,
 * the right channel or both, and an ear image swaps to match the button pressed. onCreate shows an
 * adaptive banner ad sized to its container, sets up the toolbar, wires the three buttons and
 * loads the clip. onPause unloads the clip and pauses any stream, and onResume resumes streams and
 * loads the clip again, so soundId changes on every resume. A back press opens a non-cancelable
 * yes/no dialog, and onDestroy dismisses it and releases the ad and the pool.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.WirelessExitCancelListener;
import unnamed.WirelessExitConfirmListener;

public class StereoTestWirelessActivity extends BaseActivity
{
     public static final int INITIAL_VALUE = 0;

     /**
      * Side flags start in the left state; a left tap always ends with leftAllowed true and
      * rightAllowed false, a right tap with the reverse, and the both button leaves them
      * untouched.
      */
     public boolean         leftAllowed    = true;
     public boolean         rightAllowed   = false;
     public AppCompatImageView earImage;
     public SoundPool       soundPool;
     /**
      * Holds the id from the latest load call; it is replaced in onResume after onPause has
      * unloaded the previous sample.
      */
     public int             soundId;
     public Button          bothPlayButton;
     public Button          leftPlayButton;
     public Button          rightPlayButton;
     public ActivityHelper helper;
     /**
      * Kept as a field so onDestroy can dismiss a dialog that is still showing; each back press
      * builds a new dialog and overwrites the reference.
      */
     public Dialog confirmDialog;

     @Override
     public void onBackPressed()
     {
          confirmDialog = new Dialog(this);
          confirmDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
          confirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // Back presses and outside taps cannot close it, so leaving it is up to the YES and NO
          // listeners, which both receive this activity.
          confirmDialog.setCancelable(false);
          confirmDialog.show();

          AppCompatTextView txtTitle    = confirmDialog.findViewById(R.id.txtTitle);
          AppCompatTextView txtMessage  = confirmDialog.findViewById(R.id.txtMessage);
          Button            buttonYES   = confirmDialog.findViewById(R.id.buttonYES);
          Button            buttonNO    = confirmDialog.findViewById(R.id.buttonNO);
          txtTitle.setText("Wireless Stereo Tester");
          txtMessage.setText("LEFT, RIGHT & BOTH Stereos Sound Played Properly Tested?");
          buttonYES.setOnClickListener(new WirelessExitConfirmListener(this));
          buttonNO.setOnClickListener(new WirelessExitCancelListener(this));
     }

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_stereo_test_wireless);
          helper = new ActivityHelper(this);
          // 0 is the stored choice for the plain request path and also the default when the
          // preference has never been written.
          adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);
          adViewContainer = this.findViewById(R.id.ad_view_container);
          adViewContainer.setVisibility(View.VISIBLE);

          // post defers the ad setup to the main thread's queue, by which time the container has
          // usually been measured; the zero-width check below covers the case where it has not.
          adViewContainer.post(new Runnable() {
               @Override
               public void run()
               {
                    adView = new AdView(StereoTestWirelessActivity.this);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);

                    DisplayMetrics outMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());

                    float density = outMetrics.density;

                    float adWidthPixels = adViewContainer.getWidth();
                    // An unmeasured container reports 0, so the full screen width in pixels is
                    // used instead.
                    if (adWidthPixels == 0)
                    {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // The banner API takes dp: for example 1080 px at density 2.75 gives 392.7,
                    // which the cast truncates to 392.
                    int adWidth = (int) (adWidthPixels / density);
                    AdSize adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(StereoTestWirelessActivity.this, adWidth);
                    adView.setAdSize(adaptiveAdSize);

                    // 0 uses the factory's request; any other value builds a request that carries
                    // getAdExtras() as AdMob network extras.
                    if (adsPerNonPer == 0)
                    {
                         AdRequest adRequest = AdRequestFactory.newRequest();
                         adView.loadAd(adRequest);
                    }
                    else
                    {
                         AdsHelper.prepareRequest();
                         AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                         adView.loadAd(adRequest);

                    }
               }
          });
          toolbar = this.findViewById(R.id.toolbar);
          setSupportActionBar(toolbar);
          Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setHomeButtonEnabled(true);
          getSupportActionBar().setDisplayShowTitleEnabled(false);
          toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
          toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

          leftPlayButton  = this.findViewById(R.id.btnLeftAudioPlay);
          bothPlayButton  = this.findViewById(R.id.btnBothAudioPlay);
          rightPlayButton = this.findViewById(R.id.btnRightAudioPlay);

          earImage = this.findViewById(R.id.imgDefaultLeftRightBothWirelessStereo);

          // With one stream allowed, at most one copy of the clip sounds at a time, and media
          // usage ties it to the media volume.
          soundPool   = new SoundPool.Builder().setMaxStreams(1)
                                               .setAudioAttributes(new AudioAttributes.Builder()
                                                                                      .setUsage(AudioAttributes.USAGE_MEDIA)
                                                                                      .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                                                                      .build())
                                               .build();
          soundId = soundPool.load(this,R.raw.musico,1);

          // Shows a toast once a load finishes; onResume swaps this for a listener that does
          // nothing.
          soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
               @Override
               public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
               {
                    Toast.makeText(StereoTestWirelessActivity.this, "Loaded", Toast.LENGTH_SHORT).show();
               }
          });

          leftPlayButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v)
               {
                    earImage.setImageResource(R.drawable.wireless_headphone_left_selected);
                    if(rightAllowed)
                    {
                         leftAllowed      = true;
                         rightAllowed     = false;
                    }

                    // Arguments are id, left volume, right volume, priority, loop and rate: 1 and
                    // 0 sound only the left channel, loop 0 plays once and rate 1 is normal speed.
                    soundPool.play(soundId,1,0,0,0,1);
               }
          });

          bothPlayButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v)
               {
                    earImage.setImageResource(R.drawable.wireless_headphone_both_selected);
                    // Full volume on both channels.
                    soundPool.play(soundId,1,1,0,0,1);
               }
          });

          rightPlayButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    earImage.setImageResource(R.drawable.wireless_headphone_right_selected);
                    if(leftAllowed) {
                         leftAllowed = false;
                         rightAllowed = true;
                    }
                    // Left volume 0 and right 1, so only the right channel sounds.
                    soundPool.play(soundId,0,1,0,0,1);
               }
          });
     }

     @Override
     public void onDestroy()
     {
          super.onDestroy();
          if (adView != null)
          {
               adView.destroy();
          }
          if (confirmDialog != null)
          {
               confirmDialog.dismiss();
          }
          // Release frees the pool's native resources, after which the pool cannot play again; the
          // field is cleared with it.
          soundPool.release();
          soundPool = null;
     }

     @Override
     public void onPause()
     {
          super.onPause();
          if (adView != null)
          {
               adView.pause();
          }
          // The clip is unloaded while paused and loaded again in onResume, and autoPause pauses
          // any stream still playing.
          soundPool.unload(soundId);
          soundPool.autoPause();

     }

     @Override
     public void onResume()
     {
          super.onResume();
          if (adView != null)
          {
               adView.resume();
          }
          soundPool.autoResume();
          // A fresh load gives a new sample id, which the buttons pick up through the field.
          soundId = soundPool.load(this,R.raw.musico,1);
          // Replaces the toast listener from onCreate, so loads after a resume show no "Loaded"
          // toast.
          soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
               @Override
               public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
               {

               }
          });

     }
}
