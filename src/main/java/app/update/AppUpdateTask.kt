/*
 * Builds an update configuration from the constructor's values and turns it into a manager through
 * UpdateManagerFactory. It validates the manager's URL, APK name and icon, logging and returning
 * on the first failure. It then sets the file-provider authority. After that it either starts
 * DownloadService directly, opens UpdateDialogActivity when the offered version code exceeds the
 * installed one, or otherwise only looks up the latest-version string.
 */
package app.update

import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.azhon.appupdate.service.DownloadService
import com.azhon.appupdate.view.UpdateDialogActivity
import config.ProviderConstants
import factory.UpdateManagerFactory
import updater.UpdateBuilder
import ykf.browser.b.R

private const val TAG = "AppUpdate.DownloadManager"

class AppUpdateTask(
    val activity: FragmentActivity,
    val appName: String?,
    val versionName: String?,
    val versionCode: Int,
    val apkUrl: String?,
    val description: String?,
    val silent: Boolean
) : Runnable {

    override fun run() {
        val appUpdateConfig = UpdateBuilder().apply {
            application = activity.application
            activityName = activity::class.java.name
            appName = ""
            apkName = ""
            versionCode = Int.MIN_VALUE
            versionName = ""
            // Uses the application assigned two lines earlier, and is null when no external cache
            // directory is available.
            cachePath = application.externalCacheDir?.path
            smallIcon = -1
            description = ""
            apkUrl = ""
            notificationTitle = ""
            extras = arrayListOf()
            showNotification = true
            showDialog = true
            forceUpdate = true
            notificationId = 0x3F3
            colorTop = -1
            colorBottom = -1
            colorText = -1
            colorButton = -1

            // These !! assertions throw NullPointerException if the task was built with a null
            // appName, versionName, apkUrl or description.
            this.appName = this@AppUpdateTask.appName!!
            // A versionName of "2.3" gives "bbrowser_2.3.apk", which passes the .apk suffix check
            // later.
            apkName = "bbrowser_" + this@AppUpdateTask.versionName + ".apk"
            smallIcon = R.mipmap.ic_launcher
            this.versionCode = this@AppUpdateTask.versionCode
            this.versionName = this@AppUpdateTask.versionName!!
            apkUrl = this@AppUpdateTask.apkUrl!!
            description = this@AppUpdateTask.description!!
            silent = this@AppUpdateTask.silent
            showNotification = true
        }

        val manager = UpdateManagerFactory.create(appUpdateConfig)
        if (manager.apkUrl.isEmpty()) {
            Log.e(TAG, "apkUrl can not be empty!")
            return
        }
        val apkName = manager.apkName
        if (apkName.isEmpty()) {
            Log.e(TAG, "apkName can not be empty!")
            return
        }
        if (!apkName.endsWith(".apk")) {
            Log.e(TAG, "apkName must endsWith .apk!")
            return
        }
        if (manager.smallIcon == -1) {
            Log.e(TAG, "smallIcon can not be empty!")
            return
        }
        val context = manager.context
        // Derived from the package name: for example, "com.example" gives
        // "com.example.fileProvider".
        ProviderConstants.authority = context.packageName + ".fileProvider"
        val newVersionCode = manager.versionCode
        // Int.MIN_VALUE is also the builder's default, and a manager carrying it skips the
        // installed-version comparison.
        if (newVersionCode == Int.MIN_VALUE) {
            context.startService(Intent(context, DownloadService::class.java))
            return
        }
        // An empty description is only logged, and the flow continues.
        if (manager.description.isEmpty()) {
            Log.e(TAG, "apkDescription can not be empty!")
        }
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // API 28 and later expose the full long version code, while older releases fall back to
        // the int field.
        val installedVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
        // The comparison is done as Long: an offered 12 against an installed 11 opens the dialog,
        // while 11 against 11 falls through.
        if (newVersionCode.toLong() > installedVersionCode) {
            context.startActivity(
                Intent(context, UpdateDialogActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        // The latest-version message is looked up but not shown.
        context.resources.getString(R.string.app_update_latest_version)
    }
}
