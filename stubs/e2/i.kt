// Stand-in for an image loader's shrunk Fetcher interface.
package e2

fun interface i {
    /** Brings the data in and tells where it came from. */
    suspend fun fetch(): app.decode.h_2
}
