// Stand-in for the Bugly SDK's obfuscated broadcast-receiver owner: the shared receiver e, an owner's filter a and context b.
package com.tencent.bugly.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class aq extends BroadcastReceiver {
    public static final aq e = new aq();

    public final IntentFilter a = new IntentFilter();
    public Context b;

    /** The app acts on no SDK broadcast. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
