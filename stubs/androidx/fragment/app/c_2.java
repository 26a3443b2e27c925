// Stand-in for AndroidX runnables merged as fragment c (kind 2: EmojiCompat's background metadata load).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.adapter.ViewDelegate;

/**
 * Kind 2, the only kind made: {@code first} is the loader (a ViewDelegate holding the application Context),
 * {@code second} the a.a_2 callback, {@code third} the executor this runs on, shut down when
 * done. Emoji fonts come from a font provider app; with none installed the load fails, and
 * reading a provider's font is not part of this build either.
 */
public final class c_2 implements Runnable {
    private final Object first;
    private final Object second;
    private final Object third;

    public c_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        Throwable error;
        try {
            Context context = (Context) ((ViewDelegate) first).target;
            List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(
                    new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
            error = new RuntimeException(providers.isEmpty()
                    ? "EmojiCompat font provider not available on this device."
                    : "Loading emoji fonts from a provider is not supported.");
        } catch (Throwable t) {
            error = t;
        } finally {
            ((ExecutorService) third).shutdown();
        }
        ((a.a_2) second).onFailed(error);
    }
}
