package app.offline

import android.app.Application
import app.decode.TaskCallable
import app.preferences.UserPreferences
import completable.CombinedOperator
import rx.Single
import single.SingleOperator
import sources.SourceOperator
import app.download.CacheManager
import app.download.DownloadDao
import app.listpage.ListPageReader
import app.theming.ThemeProvider
import app.log.Logger
import app.page.PageFactory

// Builds the page, writes it to its file and emits the file:// URI of that file.
class OfflinePagesProvider(
    val application: Application,
    userPreferences: UserPreferences,
    val manager: CacheManager,
    val listPageReader: ListPageReader,
    val themeProvider: ThemeProvider,
    val logger: Logger,
) : PageFactory {

    /**
     * Innermost operators run first; manager must be a DownloadDao or this cast throws.
     */
    override fun create(): Single<Any?> = SingleOperator(
        CombinedOperator(
            SingleOperator(
                SingleOperator(
                    SourceOperator(
                        4,
                        TaskCallable(
                            10,
                            manager as DownloadDao,
                        ),
                    ),
                    PageStep(this, 0),
                    1,
                ),
                PageStep(this, 1),
                1,
            ),
            3,
            TextFileWriter,
        ),
        FileUriMapper,
        1,
   )

   companion object {
       // Moves the first two hex digits of [i] to the end.
       fun rotateHexBytes(i: Int): String {
           // toHexString omits leading zeros and the split needs at least two digits, so values 0
           // to 15 make substring throw; e.g. 0x00abcdef gives abcdef, returned as cdefab.
           val hex = Integer.toHexString(i)
           return hex.substring(2) + hex.substring(startIndex = 0, endIndex = 2)
       }
   }

}
