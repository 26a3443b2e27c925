// Stand-in for the app-update library's UpdateDialogActivity.
package com.azhon.appupdate.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.azhon.appupdate.service.DownloadService
import factory.UpdateManagerFactory

/** Shows the current update's name and description; update starts the download, cancel closes. */
class UpdateDialogActivity : Activity() {
    /**
     * Unlike the library's update dialog, this screen has no forced-update mode: tapping Update
     * always starts DownloadService and closes the screen. With no current manager it closes at
     * once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = UpdateManagerFactory.current?.config ?: return finish()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(TextView(this).apply { text = "${config.appName} ${config.versionName}" })
        layout.addView(TextView(this).apply { text = config.description })
        layout.addView(Button(this).apply {
            text = "Update"
            setOnClickListener {
                startService(Intent(this@UpdateDialogActivity, DownloadService::class.java))
                finish()
            }
        })
        layout.addView(Button(this).apply {
            text = "Cancel"
            setOnClickListener { finish() }
        })
        setContentView(layout)
    }
}
