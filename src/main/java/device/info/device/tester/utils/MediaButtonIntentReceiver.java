/*
 * Only stops the broadcast; it reads no key data from the intent.
 */
package device.info.device.tester.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the headset's media buttons while a headset tester is open: an ordered MEDIA_BUTTON
 * broadcast stops here, so other players do not act on the keys. The screens count the keys
 * themselves in onKeyDown and onKeyUp.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // abortBroadcast is allowed only on an ordered broadcast, hence the check; every other
        // action passes through untouched.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
