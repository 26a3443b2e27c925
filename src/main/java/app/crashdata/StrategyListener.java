/*
 * Abstract listener with one callback for a changed StrategyBean and one for init with a Context,
 * plus an int level field.
 */
package app.crashdata;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;

public abstract class StrategyListener {

    public int level;

    public abstract void onStrategyChanged(StrategyBean strategyBean);
    public abstract void onInit(Context context);
}
