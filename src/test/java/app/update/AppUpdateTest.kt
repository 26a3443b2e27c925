/*
 * Robolectric tests for the update flow. AppUpdateTask.run is called with different version codes,
 * URLs and descriptions, and each outcome is read from the shadow application's next started
 * service or activity and from the log lines under the "AppUpdate.DownloadManager" tag. A second
 * test downloads a file: URL through an UpdateManager and checks what its store's listener
 * receives. A third test checks ProviderFactory kind 0.
 */
package app.update

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.core.MultiTaskDelegate
import app.provider.ProviderFactory
import app.provider.UpdateRepository
import com.azhon.appupdate.service.DownloadService
import com.azhon.appupdate.view.UpdateDialogActivity
import completable.EmptyCompletable
import config.ProviderConstants
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import updater.UpdateBuilder
import updates.UpdateEvent
import updates.UpdateManager

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
    private val app = shadowOf(activity.application)

    /**
     * Clears the shadow log first, so the list holds only the messages this one run wrote.
     */
    private fun run(code: Int, url: String = "u", description: String = "d"): List<String> {
        ShadowLog.clear()
        AppUpdateTask(activity, "B", "2.1", code, url, description, false).run()
        return ShadowLog.getLogsForTag("AppUpdate.DownloadManager").map { it.msg }
    }

    @Test
    fun runRefusesDownloadsOrAsks() {
        assertEquals(listOf("apkUrl can not be empty!"), run(Int.MIN_VALUE, url = ""))
        // Reading a next-started entry also removes it, so this check starts the following case
        // from an empty queue.
        assertNull(app.nextStartedService ?: app.nextStartedActivity)
        run(Int.MIN_VALUE)
        assertEquals(DownloadService::class.java.name, app.nextStartedService.component!!.className)
        assertEquals("ykf.browser.b.fileProvider", ProviderConstants.authority)
        run(2)
        val dialog = app.nextStartedActivity
        // With code 2 the task opens UpdateDialogActivity, and it does so with
        // FLAG_ACTIVITY_NEW_TASK, where Int.MIN_VALUE went straight to DownloadService.
        assertTrue(dialog.component!!.className == UpdateDialogActivity::class.java.name && dialog.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf("apkDescription can not be empty!"), run(1, description = ""))
        assertNull(app.nextStartedService ?: app.nextStartedActivity)
        assertThrows(NullPointerException::class.java) { AppUpdateTask(activity, "B", null, 1, "u", "d", true).run() }
    }

    @Test
    fun updateEventDownloadsAndTellsListeners() {
        val served = File(activity.cacheDir, "served").apply { writeText("apk") }
        val manager = UpdateManager(UpdateBuilder().apply {
            apkUrl = served.toURI().toString()
            apkName = "a.apk"
            cachePath = activity.cacheDir.path
        })
        val told = mutableListOf<Any?>()
        manager.store.entries += functional.c_2 { told += it }
        (MultiTaskDelegate(26, manager).apply(UpdateEvent()) as a5.a_2).subscribe()
        val intent = told.single() as Intent
        assertEquals("apk", File(intent.data!!.path!!).readText())
        assertSame(EmptyCompletable.INSTANCE, MultiTaskDelegate(26, manager).apply(null))
    }

    @Test
    fun providerFactoryKindZero() {
        val service = UpdateService()
        assertSame(service, (ProviderFactory({ service }, 0).get() as UpdateRepository).service)
    }
}
