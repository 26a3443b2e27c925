/*
 * Reuses five Object fields for four unrelated roles, each set up by one constructor: download
 * request data, the inputs of a Repository built by get, a reveal overlay drawn over a view, and
 * the crash-reporting components. draw, copyPosition, isOpaque and the setters work only in the
 * reveal role and throw ClassCastException in the others. A radius of Float.MAX_VALUE marks a full
 * reveal; setPosition sets it and copyPosition turns it back into a finite radius.
 * UploadResultCallback reaches the crash role's storage through getInstance.
 */
package app.crashdata;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.data.Repository;
import app.inject.InstanceHolder;
import app.inject.Provider;
import app.inject.ValueSource;
import app.log.Logger;
import app.math.GeometryUtil;
import app.provider.LazyValue;
import app.remote.RemoteSource;
import app.reveal.RevealHost;
import app.reveal.RevealState;
import scheduling.Scheduler;
import app.update.DiskCacheStore;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class MarkerOverlay implements Provider {

    /**
     * Holds the name string, the flag InstanceHolder, the reveal Paint or the CrashCatcher,
     * depending on the constructor.
     */
    public final Object paint; 

    /**
     * Holds the DownloadManager, the remote ValueSource, the host as a View, or the CrashStorage.
     */
    public final Object view;
    /**
     * Holds the description, the cache LazyValue, the centered Drawable (null until setDrawable),
     * or the CrashWatcher.
     */
    public Object drawable; 

    /**
     * Holds the download Request, the logger ValueSource, the RevealHost, or the Context.
     */
    public final Object owner;

    /**
     * Holds the title, the scheduler ValueSource, the RevealState (null while no reveal is set),
     * or the NativeCrashHandler.
     */
    public Object position; 

    public  static int sdkId;

    public static MarkerOverlay instance; 

    public MarkerOverlay(DownloadManager manager, DownloadManager.Request request, String name, String title, String description) {
        this.owner = request;
        this.view = manager;
        this.paint = name;
        this.position = title;
        this.drawable = description;
    }

    /**
     * Provider role: the sources are only stored, and nothing is resolved until get.
     */
    public MarkerOverlay(ValueSource loggerSource, ValueSource remoteSource, InstanceHolder flagHolder, ValueSource schedulerSource, LazyValue cacheSource) {
        
        this.owner = loggerSource;
        this.view = remoteSource;
        this.paint = flagHolder;
        this.position = schedulerSource;
        this.drawable = cacheSource;
    }

    /**
     * Reveal layout. setWillNotDraw(false) lets a ViewGroup run its own drawing. A paint color of
     * 0 has zero alpha, so no overlay is drawn until setOverlayColor sets one.
     */
    public MarkerOverlay(RevealHost revealHost) {
        this.owner = (ViewGroup) revealHost;
        View view = (View) revealHost;
        this.view = view;
        view.setWillNotDraw(false);

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ((Paint)this.paint).setColor(0);

    }

    public static synchronized MarkerOverlay getInstance() {
        return instance;
    }

    /**
     * Crash role: each construction writes 1004 into the static sdkId and builds a new
     * CrashStorage and CrashCatcher, while the NativeCrashHandler and CrashWatcher are created
     * only when their static slots are empty and are shared after that.
     */
    public MarkerOverlay(Context context, TaskScheduler scheduler) {
        NativeCrashHandler handler;
        sdkId = 1004;
        // A null context stays null; otherwise the application context replaces it unless
        // getApplicationContext returns null.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if(applicationContext != null) {
                context = applicationContext;
            }
        }
        this.owner = context;
        SettingsManager settings = SettingsManager.getInstance();
        TaskQueue queue = TaskQueue.getInstance();
        CrashConfig.init();
        CrashStorage crashStorage = new CrashStorage(context, queue, settings);
        this.view = crashStorage;
        AppInfoManager appInfo = AppInfoManager.getInstance(context);
        this.paint = new CrashCatcher(context, crashStorage, settings, appInfo);

        // The class lock makes the check and the creation one step, so concurrent constructions
        // agree on one handler; once it exists, a later call's scheduler and storage are ignored.
        synchronized (NativeCrashHandler.class) {
            if (NativeCrashHandler.i == null) {
                NativeCrashHandler.i = new NativeCrashHandler(context, appInfo, scheduler, crashStorage);
            }
            handler = NativeCrashHandler.i;
        }
        this.position = handler;
        // appInfo keeps a reference to the same handler that is stored in position.
        appInfo.nativeCrashHandler = handler;

        if (CrashWatcher.instance == null) {
            CrashWatcher.instance = new CrashWatcher(context, appInfo, scheduler ,crashStorage); 
        }
        this.drawable = CrashWatcher.instance;
    }


    public void draw(Canvas canvas) {
        RevealState position = (RevealState) this.position;
        boolean unrevealed = position == null || position.radius == Float.MAX_VALUE;
        Paint paint = (Paint) this.paint;
        RevealHost host = (RevealHost) this.owner;
        View view = (View) this.view;
        // Both branches draw the same thing: the host's content, then a full-size rect in the
        // paint color unless that color's alpha is zero.
        if (unrevealed) {
            host.drawContent(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.getWidth(), view.getHeight(), paint);
            }
        } else {
            host.drawContent(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, view.getWidth(), view.getHeight(), paint);
            }
        }
        Drawable drawable = (Drawable) this.drawable;
        // Centers the drawable on the reveal center: with centerX 100 and bounds 40 wide, dx is
        // 80. The reverse translate restores the canvas, and without a position nothing is drawn.
        if (drawable != null && this.position != null) {
            Rect bounds = drawable.getBounds();
            float dx = ((RevealState) this.position).centerX - (bounds.width() / 2.0f); 
            float dy = ((RevealState) this.position).centerY - (bounds.height() / 2.0f); 
            canvas.translate(dx, dy);
            drawable.draw(canvas);
            canvas.translate(-dx, -dy); 
        }
    }


    public RevealState copyPosition() {
        RevealState current = (RevealState) this.position;
        if (current == null) {
            return null;
        }
        // The result is a new RevealState, and a Float.MAX_VALUE radius is swapped for the value
        // GeometryUtil.maxCornerDistance gives for the center and the current view size.
        RevealState copy = new RevealState(current);

        if (copy.radius == Float.MAX_VALUE) {
            View view = (View) this.view;
            copy.radius = GeometryUtil.maxCornerDistance(copy.centerX, copy.centerY, view.getWidth(), view.getHeight());
        }
        return copy;
    }


    public boolean isOpaque() {
        RevealHost host = (RevealHost)this.owner;
        // True only when the content is opaque and the reveal is absent or full.
        return host.isContentOpaque() && (this.position == null || ((RevealState) this.position).radius == Float.MAX_VALUE);
    }

    /**
     * Both setters call invalidate, so the view redraws with the new value.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        ((View) this.view).invalidate();
    }

    public void setOverlayColor(int color) {
        ((Paint) this.paint).setColor(color);
        ((View) this.view).invalidate();
    }


    /**
     * null clears the reveal; the first non-null state builds a new RevealState and later ones
     * overwrite its three fields in place, so the caller's object is never stored.
     */
    public void setPosition(RevealState state) {
        View view = (View) this.view;
        if (state == null) {
            this.position = null;
        } else if (this.position == null) {
            this.position = new RevealState(state);
        } else {
            RevealState current = (RevealState) this.position;
            current.centerX = state.centerX;
            current.centerY = state.centerY;
            current.radius = state.radius;
        }
        if (state != null) {
            // A radius within 1.0E-4 of the corner distance counts as full: if that distance is
            // 500, a radius of 499.99995 becomes Float.MAX_VALUE.
            if (state.radius + 1.0E-4f >= GeometryUtil.maxCornerDistance(state.centerX, state.centerY, view.getWidth(), view.getHeight())) {
                ((RevealState) this.position).radius = Float.MAX_VALUE;
            }
        }
        view.invalidate();
    }


    @Override
    public Object get() {
        // Each call builds a new Repository and asks every source for its value again; a null
        // InstanceHolder instance throws NullPointerException when it is unboxed.
        return new Repository((Logger) ((ValueSource)owner).get(),
                (RemoteSource) ((ValueSource)view).get(),
                ((Boolean) ((InstanceHolder) paint).instance).booleanValue(),
                (Scheduler) ((ValueSource)position).get(),
                (DiskCacheStore) ((LazyValue)drawable).get());
    }
}
