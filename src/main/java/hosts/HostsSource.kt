/*
 * A blocked-host list whose entries load through a Single.
 */
package hosts

import rx.Single

/** A hosts list to block; [key] changes when the list does. */
interface HostsSource {
    val key: String

    fun load(): Single<List<Entry>>
}
