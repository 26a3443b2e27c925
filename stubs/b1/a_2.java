// Stand-in for the AndroidX EmojiCompat thread factory (obfuscated b1.a).
package b1;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Makes background-priority threads that carry the given name. */
public final class a_2 implements ThreadFactory {
    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, name);
    }
}
