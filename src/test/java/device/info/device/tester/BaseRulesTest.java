/*
 * Robolectric tests of two BaseActivity rules: the extras its ad requests carry, and how
 * PermissionHelper reports a permission through an InfoTask callback. Answer records which
 * callback fired. finishingWhenAdShows wraps an interstitial's full-screen callback so other
 * screen tests can check that the ad appears while the activity is still open. The permission test
 * runs three cases in order: already granted, asked then denied, and asked then granted on a fresh
 * activity.
 */
package device.info.device.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import device.info.device.tester.permissions.PermissionHelper;
import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.InfoTask;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /** Records what PermissionHelper reported. */
    static class Answer extends InfoTask {
        String result;

        @Override
        public void onGranted() {
            result = "granted";
        }

        @Override
        public void onDenied(Context context, ArrayList<String> denied) {
            result = "denied " + denied;
        }
    }

    /** Runs back and tells whether the screen was already finishing when the interstitial showed. */
    public static boolean finishingWhenAdShows(Activity activity, InterstitialAd ad, Runnable back) {
        // The ad's current callback is kept so the wrapper forwards both show and dismiss to it,
        // and the screen's own dismiss handling still runs.
        FullScreenContentCallback screens = ad.fullScreenContentCallback;
        // A one-element array, so the anonymous callback can write it; it starts true, so an ad
        // that never shows also yields true.
        boolean[] finishing = {true};
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Sampled at the moment the ad shows, before forwarding, so it tells whether back
                // had already finished the activity.
                finishing[0] = activity.isFinishing();
                screens.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                screens.onAdDismissedFullScreenContent();
            }
        });
        // The show callback must fire synchronously inside back.run, or the initial true is
        // returned.
        back.run();
        return finishing[0];
    }

    @Test
    public void adRequestIsPlainOrNonPersonalized() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // The factory's request has no npa key, while the activity's extras add npa "1", the
        // non-personalized form.
        assertNull(AdRequestFactory.createAdRequest().networkExtras.getString("npa"));
        AdRequest npa = new AdRequest.Builder()
                .addNetworkExtrasBundle(com.google.ads.mediation.admob.AdMobAdapter.class, activity.getAdExtras()).build();
        assertEquals("1", npa.networkExtras.getString("npa"));
    }

    @Test
    public void permissionHelperAnswersFromTheGrantOrTheRequest() {
        Application app = RuntimeEnvironment.getApplication();
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);

        // Granted up front, so the answer arrives synchronously as onGranted, with no system
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Answer held = new Answer();
        PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, null, held);
        assertEquals("granted", held.result);

        ShadowActivity shadow = shadowOf(activity);
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        Answer asked = new Answer();
        PermissionHelper.requestPermission(activity, phone[0], null, asked);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(phone[0], request.requestedPermissions[0]);
        // Nothing is reported until the result comes back.
        assertNull(asked.result);
        // The result goes through the activity's onRequestPermissionsResult with the request's own
        // code, and onDenied lists the denied names, giving "denied
        // [android.permission.READ_PHONE_STATE]".
        activity.onRequestPermissionsResult(request.requestCode, phone, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("denied [" + phone[0] + "]", asked.result);

        // A new screen: the framework allows one open request per activity.
        activity = Robolectric.setupActivity(BaseActivity.class);
        Answer again = new Answer();
        PermissionHelper.requestPermission(activity, phone[0], null, again);
        request = shadowOf(activity).getLastRequestedPermission();
        // The grant is set on the application before the result is delivered, so a check of the
        // real permission state agrees with the GRANTED code.
        shadowOf(app).grantPermissions(phone[0]);
        activity.onRequestPermissionsResult(request.requestCode, phone, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", again.result);
    }
}
