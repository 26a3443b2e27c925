/*
 * Turns the File handed to apply into a view intent with the APK MIME type. The new-task flag lets
 * the intent start outside an activity. Any value that is not a File throws.
 */
package updates

import android.content.Intent
import android.net.Uri
import functions.MapFunction
import java.io.File
import updater.UpdateBuilder

/** Turns the APK downloaded for [config] into the intent that installs it. */
class UpdateTask(val config: UpdateBuilder) : MapFunction {
    override fun apply(value: Any?): Any? =
        Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(value as File), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
