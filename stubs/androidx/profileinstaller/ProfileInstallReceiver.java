// Stand-in for AndroidX ProfileInstallReceiver.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Results go to the broadcast's result code (setResultCode). Installing ART profiles is not part
 * of this build, so a received broadcast changes nothing.
 */
public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
