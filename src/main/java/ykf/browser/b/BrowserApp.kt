/*
 * Runs once per process. onCreate starts crash reports and posts their periodic upload, opens the
 * bookmark database, seeds default bookmarks on the first start only, then loads the hosts list
 * and watches the hosts settings. loadHosts builds fresh suppliers and sources on every call and
 * replaces adBlocker at once, while the list itself loads on the shared worker pool. Screens read
 * bookmarkModel and adBlocker from here, so onCreate must have run first.
 */
package ykf.browser.b

import adblock.BloomFilterAdBlocker
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import app.adapter.Dispatcher
import app.core.MultiTaskDelegate
import app.crashdata.MarkerOverlay
import app.crashdata.PeriodicUploader
import app.crashdata.ScheduledTask
import app.crashdata.TaskScheduler
import app.database.hosts.HostsDatabase
import app.decode.TaskCallable
import app.log.Logger
import app.preferences.UserPreferences
import app.provider.ProviderFactory
import bookmarks.BookmarkDatabase
import di.ApplicationHolder
import disposables.Subscription
import hosts.AssetsHostsSource
import hosts.FileHostsSourceFactory
import hosts.HostsSource
import hosts.HostsSourceFactory
import hosts.UrlHostsSourceFactory
import okhttp3.OkHttpClient
import reactive.ResultObserver
import rx.Single
import settings.SettingsComponent
import storage.StorageComponent

/** Sets up once what the browser's classes share: crash reports and their uploads, bookmarks and the ad blocker. */
class BrowserApp : Application() {
    /**
     * Set in onCreate and kept for the life of the process; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookmarkModel: BookmarkDatabase
    lateinit var adBlocker: BloomFilterAdBlocker

    /** A new hosts source chosen in the settings is loaded at once (the preferences hold their listeners weakly). */
    private val hostsChanged = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key?.startsWith("hosts") == true) loadHosts() }

    override fun onCreate() {
        super.onCreate()
        // This TaskScheduler is app.crashdata.TaskScheduler, not tasks.TaskScheduler. The overlay
        // is stored before the upload is posted because the uploader is handed
        // MarkerOverlay.instance.
        MarkerOverlay.instance = MarkerOverlay(this, TaskScheduler.getInstance())
        TaskScheduler.getInstance().post(ScheduledTask(PeriodicUploader(MarkerOverlay.instance), 0))
        bookmarkModel = BookmarkDatabase(this)
        val state = getSharedPreferences("app", MODE_PRIVATE)
        // A missing key reads as true, so a fresh install takes this branch. The flag is written
        // false only after the default bookmarks call returns.
        if (state.getBoolean(FIRST_START, true)) {
            // The default bookmarks go in once, on the very first start.
            (MultiTaskDelegate(11, this).apply(0L) as a5.a_2).d()
            state.edit().putBoolean(FIRST_START, false).apply()
        }
        loadHosts()
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(hostsChanged)
    }

    /** Loads the hosts list the preferences choose into [adBlocker], on a worker thread. */
    fun loadHosts() {
        // Each call reads the preferences afresh and builds its own logger, components and
        // sources, so nothing is shared with an earlier load.
        val prefs = UserPreferences(PreferenceManager.getDefaultSharedPreferences(this))
        val logger = Logger()
        val storage = StorageComponent().apply { loggerProvider = supply(logger) }
        val settings = SettingsComponent().apply {
            okHttpClientProvider = supply(Single.create<OkHttpClient> { it.success(OkHttpClient()) })
            loggerProvider = supply(logger)
            preferencesProvider = supply(prefs)
            applicationHolder = ApplicationHolder(this@BrowserApp)
        }
        val factory = HostsSourceFactory(prefs, AssetsHostsSource(assets, ProviderFactory(supply(prefs), 3), logger),
            FileHostsSourceFactory(storage), UrlHostsSourceFactory(settings))
        val blocker = BloomFilterAdBlocker(logger, HostsDatabase(this))
        // The new blocker is published before its list loads, so requests made meanwhile are
        // checked against it while it fills.
        adBlocker = blocker
        tasks.TaskScheduler.INSTANCE.execute {
            val source = TaskCallable(6, factory).call() as HostsSource
            // Success and subscription are ignored. A failure is only logged and leaves the new
            // blocker in place.
            source.load().flatMap { Dispatcher(20, blocker, source, false).apply(it) as Single<*> }.subscribe(object : ResultObserver {
                override fun onSubscribe(subscription: Subscription) {}
                override fun onSuccess(value: Any?) {}
                override fun onError(error: Throwable) {
                    Log.e("BrowserApp", "Hosts list not loaded", error)
                }
            })
        }
    }

    private companion object {
        const val FIRST_START = "firstStart"

        /**
         * Wraps a fixed value, so get() returns the same object every time.
         */
        fun <T> supply(value: T) = object : y4.b_2<T> {
            override fun get() = value
        }
    }
}
