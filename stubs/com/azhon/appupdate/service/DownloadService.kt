// Stand-in for the app-update library's DownloadService.
package com.azhon.appupdate.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import factory.UpdateManagerFactory
import java.io.IOException
import kotlin.concurrent.thread

/** Downloads the current update's APK from its URL into its cache path, then stops. */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = UpdateManagerFactory.current
        if (manager == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        thread(name = "DownloadService") {
            try {
                manager.loader.call()
            } catch (e: IOException) {
                Log.e("AppUpdate.DownloadService", "download failed", e)
            } finally {
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }
}
