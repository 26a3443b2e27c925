/*
 * Plain mutable settings that UpdateManager and UpdateTask read, and nothing here checks them. By
 * default strings are empty, versionCode is Int.MIN_VALUE, the icon and colours are -1, the
 * notification and dialog are on, and forced and silent updates are off. application must be
 * assigned before it is read.
 */
package updater

import android.app.Application

/** What one app update downloads, where it keeps it and how it is shown. */
class UpdateBuilder {
    lateinit var application: Application
    var activityName = ""
    var appName = ""
    var apkName = ""
    var versionCode = Int.MIN_VALUE
    var versionName = ""
    var cachePath: String? = null
    var smallIcon = -1
    var description = ""
    var apkUrl = ""
    var notificationTitle = ""
    var extras = arrayListOf<Any?>()
    var showNotification = true
    var showDialog = true
    var forceUpdate = false
    var notificationId = 0
    var colorTop = -1
    var colorBottom = -1
    var colorText = -1
    var colorButton = -1
    var silent = false
}
