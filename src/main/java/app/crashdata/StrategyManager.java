/*
 * A lazily created singleton. strategy is volatile, so a strategy set on one thread is seen by
 * readers on others. context and listeners are plain fields that callers set and change directly.
 */
package app.crashdata;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

import java.util.ArrayList;

/**
 * Holds the loaded upload strategy (see LocalCrashTask mode 0) and the listeners told of it.
 */
public final class StrategyManager {
    private static StrategyManager instance;

    public Context context;
    public volatile StrategyBean strategy;
    public final ArrayList<StrategyListener> listeners = new ArrayList<>();

    public static synchronized StrategyManager getInstance() {
        if (instance == null) {
            instance = new StrategyManager();
        }
        return instance;
    }

    public StrategyBean getStrategy() {
        return strategy;
    }
}
