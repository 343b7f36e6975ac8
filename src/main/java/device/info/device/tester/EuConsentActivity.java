/*
 * Checks for a network and, if one is present, clears the stored consent state, asks the User
 * Messaging Platform for fresh consent information, and reports the outcome in a text view as
 * "Available.", "Not Available." or "Failed.". When a form is available, loading it is handed to
 * UserMessagingPlatform together with listeners built around this activity, so those listeners
 * decide what follows. Without a network, nothing is requested and the text view keeps its layout
 * text.
 */
package device.info.device.tester;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.ConsentFormFailureListener;
import unnamed.ConsentFormSuccessListener;

/**
 * Refreshes consent information and, when a consent form is available, hands the activity's
 * ConsentFormSuccessListener and ConsentFormFailureListener on to the form loader.
 */
public class EuConsentActivity extends AppCompatActivity {

    public SharedPreferences mPref;
    public SharedPreferences.Editor mPrefEdit;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    public TextView consentText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eu_consent);

        mPref = getSharedPreferences("pref_ads",MODE_PRIVATE);
        mPrefEdit = mPref.edit();

        consentText = findViewById(R.id.txtConsent);

        int adPerNonPer = mPref.getInt("ads_per_nonper",0);

        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // Each request tags the user as not under the age of consent.
        paramsBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters params = paramsBuilder.build();

        ConnectivityManager conn_mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conn_mgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, so the null check comes
        // first. A network that is still connecting also counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected){
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // reset() clears the stored consent state, so each visit to this screen requests it
            // from scratch instead of reusing an earlier answer.
            consentInformation.reset();
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            if (consentInformation.isConsentFormAvailable()) {
                                consentText.setText("Available.");
                                EuConsentActivity activity = EuConsentActivity.this;
                                ConsentFormSuccessListener successListener = new ConsentFormSuccessListener(activity);
                                ConsentFormFailureListener failureListener = new ConsentFormFailureListener(activity);
                                UserMessagingPlatform.loadConsentForm(activity, successListener, failureListener);
                            }
                            else {
                                consentText.setText("Not Available.");
                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            // On failure the screen only shows "Failed."; formError is not
                            // displayed and the request is not retried.
                            consentText.setText("Failed.");
                        }
                    });
        }
    }
}
